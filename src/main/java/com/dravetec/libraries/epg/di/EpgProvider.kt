package com.dravetec.libraries.epg.di

import com.dravetec.libraries.epg.domain.usecase.GetProgramsDataUseCase

/**
 * The EPG use cases other libraries build their own definitions from.
 */
object EpgProvider {
    fun getPrograms() = GetProgramsDataUseCase()
}
