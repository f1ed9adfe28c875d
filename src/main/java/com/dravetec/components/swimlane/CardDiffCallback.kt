/*
 * Lets the paging diff match swimlane card models by their analytics value and compare their
 * contents by equality.
 */
package com.dravetec.components.swimlane

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import com.dravetec.components.card.model.BaseOttCardModel

internal class CardDiffCallback : DiffUtil.ItemCallback<BaseOttCardModel>() {
    override fun areItemsTheSame(oldItem: BaseOttCardModel, newItem: BaseOttCardModel): Boolean {
        // Two items whose analytics are both null count as the same item.
        return oldItem.analytics == newItem.analytics
    }

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: BaseOttCardModel, newItem: BaseOttCardModel): Boolean {
        return oldItem == newItem
    }
}
