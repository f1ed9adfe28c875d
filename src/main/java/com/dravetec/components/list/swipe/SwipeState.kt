package com.dravetec.components.list.swipe

/**
 * Whether a swiped row shows its action.
 */
enum class SwipeState {
    GONE, RIGHT_VISIBLE
}
