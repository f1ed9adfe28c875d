/*
 * Draws a link card as a tappable column: a headline with the link text and a placeholder icon,
 * framed by two thin dividers. A remembered press flag is set on press and cleared on release or
 * cancel. While the flag is set, the text and icon take the theme's primary color. A completed tap
 * sends a LinkCardEvent that wraps the card to onEvent.
 */
package com.dravetec.libraries.components.mobile.presentation.card.linkcard

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.unit.dp
import com.dravetec.libraries.base.presentation.PresentationState
import com.dravetec.libraries.components.mobile.MobileDrawableIds
import com.dravetec.libraries.components.mobile.presentation.CardEvent
import com.dravetec.libraries.components.mobile.presentation.icon.AMCNIcon
import com.dravetec.libraries.components.mobile.presentation.text.headlineLarge

@Composable
fun Content(linkCard: LinkCard, padding: LinkCardPadding, onEvent: ((state: PresentationState) -> Unit)?) {
    // A null linkText skips the whole layout, so the card takes no space and fires no events.
    linkCard.linkText?.let {
        // Remembered so the press flag survives recomposition; it drives both colors below.
        val pressed = remember { mutableStateOf(false) }

        Column(modifier = Modifier
            .pointerInput(Unit) {
                // tryAwaitRelease returns true only when the pointer lifts normally, not when the
                // gesture is cancelled, so a cancelled press shows the highlight but fires no
                // event.
                detectTapGestures(onPress = {
                    try {
                        pressed.value = true
                        if (tryAwaitRelease()) {
                            onEvent?.invoke(CardEvent.LinkCardEvent(linkCard))
                        }
                    } finally {
                        pressed.value = false
                    }
                })
            }
            .clearAndSetSemantics {
                contentDescription = linkCard.ttsSpeechText ?: ""
            }
            .padding(start = padding.getStart(), end = padding.getStart()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {
            LinkCardDivider()
            Row(modifier = Modifier
                .padding(vertical = padding.getEnd()),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically) {
                val textColor =
                    if (pressed.value) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface
                val iconColor =
                    if (pressed.value) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface

                headlineLarge(
                    text = it,
                    modifier = Modifier.padding(end = padding.getTop()),
                    textColor)
                AMCNIcon(MobileDrawableIds.PLACEHOLDER_IMAGE, tint = iconColor)
            }
            LinkCardDivider()
        }
    }
}

@Composable
fun LinkCardDivider() {
    HorizontalDivider(
        modifier = Modifier.fillMaxWidth(),
        thickness = 1.dp,
        color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.2F)
    )
}
