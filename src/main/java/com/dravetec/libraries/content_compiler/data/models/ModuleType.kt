/*
 * Known module kinds. Each constant carries its type string in lowercase with hyphens, for example
 * LIST_OF_LISTS holds list-of-lists and TAB_BAR holds tab-bar.
 */
package com.dravetec.libraries.content_compiler.data.models

enum class ModuleType(val type: String) {
    PAGE("page"),
    LIST("list"),
    LIST_OF_LISTS("list-of-lists"),
    TAB_BAR("tab-bar"),
    CATEGORY_PICKER("category-picker"),
    CATEGORY("category"),
    ACCOUNT("account"),
    ACTION("action"),
    AUTH("auth"),
    DETAILS("details"),
    SEARCH("search"),
    VIDEO_PLAYER("video-player"),
    UP_NEXT("up-next"),
    END_CARD("end-card"),
}
