package com.dravetec.base.extensions

/** A card of a list fills the row's width and takes the height its content needs. */
fun com.dravetec.components.list.base.BaseListComponent.CardType.toLayoutParams(): androidx.recyclerview.widget.RecyclerView.LayoutParams =
    androidx.recyclerview.widget.RecyclerView.LayoutParams(
        android.view.ViewGroup.LayoutParams.MATCH_PARENT,
        android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
    )
