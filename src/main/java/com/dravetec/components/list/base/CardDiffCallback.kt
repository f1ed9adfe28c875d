/*
 * Lets DiffUtil match card models by their analytics value and compare their contents with equals.
 */
package com.dravetec.components.list.base

import androidx.recyclerview.widget.DiffUtil

import com.dravetec.components.card.model.BaseMobileCardModel

/**
 * [DiffUtil.ItemCallback] with default [BaseMobileCardModel] diff comparison
 *
 */
class CardItemDiffCallback : DiffUtil.ItemCallback<BaseMobileCardModel>() {

    /**
     * Cards with equal analytics count as the same item even if other fields differ;
     * areContentsTheSame then decides whether to rebind.
     */
    override fun areItemsTheSame(
        oldItem: BaseMobileCardModel,
        newItem: BaseMobileCardModel,
    ) = oldItem.analytics == newItem.analytics

    override fun areContentsTheSame(
        oldItem: BaseMobileCardModel,
        newItem: BaseMobileCardModel,
    ) = oldItem == newItem
}
