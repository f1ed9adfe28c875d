package com.dravetec.libraries.base.base

/**
 * All helpers, mapItem included, call convertItem and never convert.
 */
interface Converter2<in SRC, out DST> {
    fun convert(item: SRC): DST

    fun convertItem(item: SRC): DST

    fun mapItem(item: SRC): DST =
        convertItem(item)

    /** Apply converter to each item in a list */
    fun convertList(srcList: List<SRC>): List<DST> =
        srcList.map { convertItem(it) }

    /**
     * Null input gives null without calling convertItem.
     */
    fun convertIfNotNull(item: SRC?): DST? =
        item?.let { convertItem(it) }

    fun convertListIfNotNull(list: List<SRC>?): List<DST>? =
        list?.map { convertItem(it) }

    fun <K> convertMapValues(map: Map<K, SRC>?): Map<K, DST>? =
        map?.mapValues { convertItem(it.value) }
}
