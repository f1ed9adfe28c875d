/*
 * Converts SRC values to DST singly, in lists, in nullables and as map values, all through
 * convertItem. convert, convertItem and toModel default to one another in a cycle, so an
 * implementation must override at least one of them.
 */
package com.dravetec.libraries.base.base

interface Converter2<in SRC, out DST> {
    fun convert(item: SRC): DST = item.convertItem()

    fun SRC.convertItem(): DST = toModel(this)

    fun toModel(item: SRC): DST = convert(item)

    fun mapItem(item: SRC): DST =
        item.convertItem()

    /** Apply converter to each item in a list */
    fun convertList(srcList: List<SRC>): List<DST> =
        srcList.map { it.convertItem() }

    fun convertIfNotNull(item: SRC?): DST? =
        item?.let { it.convertItem() }

    fun convertListIfNotNull(list: List<SRC>?): List<DST>? =
        list?.map { it.convertItem() }

    fun <K> convertMapValues(map: Map<K, SRC>?): Map<K, DST>? =
        map?.mapValues { it.value.convertItem() }
}
