package com.dravetec.core.mapping

/**
 * Turns a data object into a model; subclasses write fromDto, callers use the convert family.
 */
abstract class Mapper<DTO, out MODEL> {
    /**
     * Subclasses write one of the two forms, each falling back on the other. The parameter form is internal so
     * that the two do not share a JVM signature.
     */
    internal open fun fromDto(dto: DTO): MODEL = dto.fromDto()

    open fun DTO.fromDto(): MODEL = fromDto(this)

    fun convert(dto: DTO): MODEL = fromDto(dto)

    fun convertNullable(dto: DTO?): MODEL? = dto?.let { fromDto(it) }

    fun convertList(list: List<DTO>): List<MODEL> = list.map { fromDto(it) }

    /**
     * Null elements are dropped; a null list gives null.
     */
    fun convertNullableList(list: List<DTO?>?): List<MODEL>? = list?.mapNotNull { convertNullable(it) }
}
