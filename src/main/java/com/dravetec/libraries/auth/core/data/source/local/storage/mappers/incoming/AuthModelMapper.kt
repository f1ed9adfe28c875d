/*
 * Picks a storage mapper for an incoming auth user model by its runtime type and converts the
 * model into an AuthStorageModel. Each branch builds a new per-type mapper with this class's
 * sourceId, so every result, the NoAuthStorageModel fallback included, carries that same id.
 */
package com.dravetec.libraries.auth.core.data.source.local.storage.mappers.incoming

import com.dravetec.core.m15.auth.model.WelvaTorMvpdUser
import com.dravetec.core.m15.auth.model.WelvaTorNativeUser
import com.dravetec.core.m15.auth.model.M15Model
import com.dravetec.core.m15.auth.model.TveMvpdUser
import com.dravetec.core.m15.auth.model.UnAuthUser
import com.dravetec.libraries.auth.core.data.source.local.storage.model.AuthStorageModel
import com.dravetec.libraries.auth.core.data.source.local.storage.model.NoAuthStorageModel
import com.dravetec.libraries.base.base.Converter2

/**
 * The when checks its branches in order, so a model that matched more than one listed type would
 * take the first matching branch.
 */
class AuthModelMapper(private val sourceId: Int) : Converter2<M15Model?, AuthStorageModel> {
    /**
     * A null model, M15NoAuth and any other model become NoAuthStorageModel.
     */
    override fun toModel(model: M15Model?): AuthStorageModel = when (model) {
        is UnAuthUser -> UnauthMapper(sourceId).convert(model)
        is WelvaTorNativeUser -> WelvaTorNativeMapper(sourceId).convert(model)
        is WelvaTorMvpdUser -> WelvaTorMvpdMapper(sourceId).convert(model)
        is TveMvpdUser -> TveMvpdMapper(sourceId).convert(model)
        else -> NoAuthStorageModel(sourceId)
    }
}
