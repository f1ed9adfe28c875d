/*
 * Use case typed to return a Cursor for nullable params, holding a reset repository.
 */
package com.dravetec.domain.usecase

import android.database.Cursor
import com.dravetec.core.base_domain.usecase.BaseUseCase
import com.dravetec.domain.repository.ResetRepository

class DetailsResponse(
    private val catalogRepository: ResetRepository,
) : BaseUseCase<Cursor, Any?>()
