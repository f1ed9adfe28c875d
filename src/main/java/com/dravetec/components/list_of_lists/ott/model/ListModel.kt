package com.dravetec.components.list_of_lists.ott.model

/** A TV list of cards: its title and its cards' models. */
data class ListModel(
    val title: String? = null,
    val items: List<Any> = emptyList(),
)
