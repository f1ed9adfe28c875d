/*
 * CardTitles supplies one optional spoken title per card kind, and ListOfLists hands it to every
 * ListOfListsAdapter it builds. Each getter returns String?, so null means that kind has no title.
 */
package com.dravetec.components.list_of_lists.mobile.model

/**
 * The spoken titles of the rows of a list of lists, one per card type.
 */
interface CardTitles {
    /**
     * All 31 methods are abstract, so every implementation must answer each of them.
     */
    fun spotlight(): String?
    fun hero(): String?
    fun genre(): String?
    fun poster(): String?
    fun eyebrow(): String?
    fun text(): String?
    fun options(): String?
    fun thumb(): String?
    fun circle(): String?
    fun collection(): String?
    fun carousel(): String?
    fun provider(): String?
    fun image(): String?
    fun promoHero(): String?
    fun filmHeroDetail(): String?
    fun square(): String?
    fun subheadings(): String?
    fun purchase(): String?
    fun schedule(): String?
    fun section(): String?
    fun info(): String?
    fun toggle(): String?
    fun infoDetail(): String?
    fun link(): String?
    fun feature(): String?
    fun extendedDescription(): String?
    fun reviewText(): String?
    fun credit(): String?
    fun about(): String?
    fun liveEpg(): String?
    fun subtitle(): String?
}
