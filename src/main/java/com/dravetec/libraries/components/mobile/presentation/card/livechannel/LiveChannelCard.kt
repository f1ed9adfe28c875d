package com.dravetec.libraries.components.mobile.presentation.card.livechannel

import androidx.compose.runtime.Composable
import com.dravetec.libraries.base.presentation.PresentationState
import com.dravetec.libraries.base.presentation.model.payload.CardMetadata
import com.dravetec.libraries.components.mobile.presentation.CardType
import com.dravetec.libraries.components.mobile.presentation.MobileComponent
import com.dravetec.libraries.components.shared.presentation.images.models.ImageSource

class LiveChannelCard(
    override val key: String,
    override val cardMetadata: CardMetadata?,
    val image: ImageSource,
    val liveBadgeText: String,
    val networkLogo: ImageSource,
    val airingTimeText: String?,
    val startTime: Long?,
    val endTime: Long?,
    val title: String?,
    val description: String?,
    val ttsSpeechText: String?,
) : MobileComponent(
    type = CardType.LIVE_CHANNEL_CARD,
    key = key,
) {

    @Composable
    override fun ComposeSelf(onEvent: (PresentationState) -> Unit) {
        LiveChannelCardContent(
            data = this,
            onEvent = onEvent,
        )
    }

    /**
     * Every property compared here must also be mixed into hashCode, so that equal cards always
     * hash alike; a property added to the constructor needs a line in both methods.
     */
    @Suppress("CyclomaticComplexMethod")
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A null other also fails this check, so equals(null) returns false.
        if (other !is LiveChannelCard) return false
        if (key != other.key) return false
        if (cardMetadata != other.cardMetadata) return false
        if (image != other.image) return false
        if (liveBadgeText != other.liveBadgeText) return false
        if (networkLogo != other.networkLogo) return false
        if (airingTimeText != other.airingTimeText) return false
        if (startTime != other.startTime) return false
        if (endTime != other.endTime) return false
        if (title != other.title) return false
        if (description != other.description) return false
        if (ttsSpeechText != other.ttsSpeechText) return false
        return true
    }

    override fun hashCode(): Int {
        // Each step computes 31 * result + fieldHash, with Int overflow wrapping silently; for
        // example, a key hash of 1 and a null cardMetadata give 31 after the next line.
        var result = key.hashCode()
        // A null optional property contributes 0, which matches equals, where two nulls compare
        // equal.
        result = 31 * result + (cardMetadata?.hashCode() ?: 0)
        result = 31 * result + image.hashCode()
        result = 31 * result + liveBadgeText.hashCode()
        result = 31 * result + networkLogo.hashCode()
        result = 31 * result + (airingTimeText?.hashCode() ?: 0)
        result = 31 * result + (startTime?.hashCode() ?: 0)
        result = 31 * result + (endTime?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (ttsSpeechText?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "LiveChannelCard(" +
                "key=$key, " +
                "cardMetadata=$cardMetadata, " +
                "image=$image, " +
                "liveBadgeText=$liveBadgeText, " +
                "networkLogo=$networkLogo, " +
                "airingTimeText=$airingTimeText, " +
                "startTime=$startTime, " +
                "endTime=$endTime, " +
                "title=$title, " +
                "description=$description, " +
                "ttsSpeechText=$ttsSpeechText" +
                ")"
    }
}
