package com.dravetec.libraries.base.base

/**
 * A mapper from SRC to DST. Implementers override one of convertItem, toModel or mapItem; the
 * others and the helpers go through it.
 */
interface Converter<SRC, DST> {

    fun convertItem(item: SRC): DST = item.toModel()

    fun SRC.toModel(): DST = mapItem()

    fun SRC.mapItem(): DST = convertItem(this)

    fun convert(item: SRC): DST = convertItem(item)

    fun convertOrNull(item: SRC?): DST? = item?.let { convertItem(it) }

    fun covertToList(list: List<SRC>?): List<DST>? = list?.map { convertItem(it) }

    fun <K> convertToMap(map: Map<K, SRC>?): Map<K, DST>? = map?.mapValues { convertItem(it.value) }

    fun List<SRC>?.convertListIfNotNull(): List<DST>? = this?.map { convertItem(it) }
}

/** A null item gives null without calling the converter. */
fun <SRC, DST> Converter<SRC, DST>.mapItem(item: SRC?): DST? = item?.let { convertItem(it) }
