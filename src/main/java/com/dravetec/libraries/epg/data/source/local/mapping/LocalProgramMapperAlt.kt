package com.dravetec.libraries.epg.data.source.local.mapping

import com.dravetec.libraries.base.base.Converter2
import com.dravetec.libraries.epg.data.entities.Program
import com.dravetec.libraries.epg.data.source.local.db.entities.ProgramEntity

/**
 * A program looked up on its own, which may be missing: no stored row gives no program.
 */
internal class LocalProgramMapperAlt(
    private val programMapper: LocalProgramMapper,
) : Converter2<ProgramEntity?, Program?> {
    override fun ProgramEntity?.convertItem() = this?.let { programMapper.mapItem(it) }
}
