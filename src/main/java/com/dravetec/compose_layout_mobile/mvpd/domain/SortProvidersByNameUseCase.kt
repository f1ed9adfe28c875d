/*
 * Sorts providers by name and converts the sorted list into an AMCNList through the injected
 * mapper.
 */
package com.dravetec.compose_layout_mobile.mvpd.domain

import com.dravetec.compose_layout_mobile.mvpd.picker.mapping.MvpdListMapper
import com.dravetec.core.base_domain.usecase.BaseUseCase
import com.dravetec.domain.model.mvpd.MvpdInfo
import com.dravetec.libraries.components.mobile.presentation.list.AMCNList

internal class SortProvidersByNameUseCase(
    private val mvpdSearchItemDataMapper: MvpdListMapper,
) : BaseUseCase<AMCNList, List<MvpdInfo>>() {
    override fun execute(params: List<MvpdInfo>): AMCNList =
        mvpdSearchItemDataMapper.convert(params.sortedWith(ProviderNameComparator()))

    private class ProviderNameComparator : Comparator<MvpdInfo> {
        override fun compare(
            firstProvider: MvpdInfo,
            secondProvider: MvpdInfo,
        ): Int = compareValues(firstProvider.name, secondProvider.name)
    }
}
