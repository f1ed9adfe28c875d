/*
 * Keeps a Brightcove video view's closed captions in line with two stored preferences, an on/off
 * flag and a locale. On construction it reads the language codes in the current video's
 * captionSources property. It then enables captions for the stored locale when the flag is set and
 * that locale is one of those codes, and disables them otherwise. Enabling and disabling each
 * write both preferences, switch the view's captioning and emit the matching event. Enabling also
 * picks the caption source for the locale and asks the player to show it.
 */
package com.dravetec.microapp.video_player.player.captions

import android.net.Uri
import android.util.Pair

import c.b.r.c.f as PreferenceRepository

import com.dravetec.microapp.video_player.di.VideoPlayerKoinComponent
import com.dravetec.microapp.video_player.player.controls.MenuItemType
import com.brightcove.player.captioning.BrightcoveCaptionFormat
import com.brightcove.player.event.Emits
import com.brightcove.player.model.Video
import com.brightcove.player.view.BaseVideoView

import org.koin.core.component.inject

@Emits(events = [CaptionsHelper.DID_CAPTIONS_ENABLED, CaptionsHelper.DID_CAPTIONS_DISABLED])
class CaptionsHelper(private val videoView: BaseVideoView) : VideoPlayerKoinComponent {
    private val preferenceRepository: PreferenceRepository by inject()
    /**
     * Set only as a side effect of getSelectedCaptionsLocaleOrNull: the stored locale when it is
     * in availableLanguages, otherwise null.
     */
    private var currentLanguage: String? = null
    var availableLanguages: List<String> = emptyList()
        private set

    /**
     * Order matters: availableLanguages must be filled before handleCaptionsState, because the
     * stored locale is honoured only when it appears in that list; with the list still empty,
     * captions would always end up disabled.
     */
    init {
        availableLanguages = parseAvailableLanguages()
        handleCaptionsState()
    }

    companion object {
        const val DEFAULT_CAPTIONS_LOCALE = "en-US"
        private const val CAPTION_SOURCES_PROPERTY_KEY = "captionSources"

        const val DID_CAPTIONS_ENABLED = "didCaptionsEnabled"
        const val DID_CAPTIONS_DISABLED = "didCaptionsDisabled"
    }

    /**
     * Stores MenuItemType.NONE.type() as the locale, so later lookups report NONE unless a caption
     * language equals that value.
     */
    fun disableClosedCaptions() {
        saveCaptionsLocale(MenuItemType.NONE.type())
        setCaptionsEnabled(false)
        videoView.setClosedCaptioningEnabled(false)
        videoView.eventEmitter.emit(DID_CAPTIONS_DISABLED)
    }

    /**
     * The locale is stored even when the video has no source for it; selectCaption then finds
     * nothing, and only the flag, the view state and the event take effect.
     */
    fun enableCaptions(locale: String) {
        saveCaptionsLocale(locale)
        setCaptionsEnabled(true)
        videoView.setClosedCaptioningEnabled(true)
        val currentVideo = videoView.currentVideo
        selectCaption(currentVideo, locale)
        videoView.eventEmitter.emit(DID_CAPTIONS_ENABLED)
    }

    fun getSelectedLocale(): String {
        return getSelectedCaptionsLocaleOrNull() ?: MenuItemType.NONE.type()
    }

    /**
     * Returns the first caption source whose format language equals languageCode, or null when the
     * video, its properties or a list-typed captionSources entry is missing, or when nothing
     * matches.
     */
    private fun getCaptionsForLanguageCode(video: Video?, languageCode: String): Pair<Uri, BrightcoveCaptionFormat>? {
        val properties = video?.properties

        return if ((video != null) && (properties != null)) {
            properties[CAPTION_SOURCES_PROPERTY_KEY]
        } else {
            null
        }.let {
            if (it != null && it is List<*>) {
                (it as? List<Pair<Uri, BrightcoveCaptionFormat>>)?.find { pair ->
                    pair.second.language() == languageCode
                }
            } else {
                null
            }
        }
    }

    private fun getCaptionsListFromVideo(video: Video): List<Pair<Uri, BrightcoveCaptionFormat>>? {
        val captionsField = video.properties[CAPTION_SOURCES_PROPERTY_KEY]
        val captionsFieldList: List<Pair<Uri, BrightcoveCaptionFormat>>? =
            if (validateCaptionSourcesField(captionsField)) {
                captionsField as List<Pair<Uri, BrightcoveCaptionFormat>>?
            } else {
                null
            }

        val captionsList = captionsFieldList?.map { it.second.language() }?.toList()
        return captionsFieldList
    }

    private fun getCaptionsLocale(): String {
        return preferenceRepository.a("closed_captions_locale", DEFAULT_CAPTIONS_LOCALE).b(DEFAULT_CAPTIONS_LOCALE)
    }

    /**
     * Exact, case-sensitive linear search. For example, with languages [en-US, es], a stored es
     * yields es, while a stored fr, or the stored NONE value, yields null.
     */
    private fun getSelectedCaptionsLocaleOrNull(): String? {
        val savedLocale = getCaptionsLocale()
        var availableLocale = false
        for (i in availableLanguages.indices) {
            if (availableLanguages[i] == savedLocale) {
                currentLanguage = availableLanguages[i]
                availableLocale = true
                break
            }
        }
        if (!availableLocale) {
            currentLanguage = null
        }

        return currentLanguage
    }

    /**
     * Runs once from init and always writes the preferences: with the flag set, a stored fr and
     * only [en-US, es] available, it ends in disableClosedCaptions, which overwrites the stored
     * locale with NONE.
     */
    private fun handleCaptionsState() {
        val localeToSet = getSelectedCaptionsLocaleOrNull()

        if (isCaptionsEnabled() && localeToSet != null) {
            enableCaptions(localeToSet)
        } else {
            disableClosedCaptions()
        }
    }

    private fun isCaptionsEnabled(): Boolean {
        return preferenceRepository.a("closed_captions", false).b(false)
    }

    /**
     * Keeps source order and any duplicate codes, skips null languages, and returns an empty list
     * when captionSources is absent or holds a non-Pair element.
     */
    private fun parseAvailableLanguages(): List<String> {
        val video = videoView.currentVideo
        val result = ArrayList<String>()

        getCaptionsListFromVideo(video)?.map {
            val language = it.second?.language()
            if (language != null) {
                result.add(language)
            }
        }

        return result
    }

    private fun saveCaptionsLocale(locale: String) {
        preferenceRepository.b("closed_captions_locale", locale)
    }

    private fun selectCaption(video: Video, language: String) {
        val preset = getCaptionsForLanguageCode(video, language)
        if (preset != null && preset.first != Uri.EMPTY) {
            val captionFormat = preset.first.toString()

            if (!captionFormat.contains("brightcove://")) {
                videoView.closedCaptioningController
                    .loadCaptionsService
                    .loadCaptions(preset.first, preset.second.type())
            }

            videoView.eventEmitter.emit("selectClosedCaptionTrack", HashMap<String, Any>().apply {
                put("captionFormat", preset.second)
                put("captionUri", preset.first)
            })
        }
    }

    private fun setCaptionsEnabled(enabled: Boolean) {
        preferenceRepository.b("closed_captions", enabled)
    }

    /**
     * Counts list elements that are not a Pair; a value that is not a List passes with a count of
     * zero.
     */
    private fun validateCaptionSourcesField(captionsField: Any?): Boolean {
        var countError = 0
        if (captionsField is List<*>) {
            captionsField.forEach {
                if (it !is Pair<*, *>) {
                    countError++
                }
            }
        }
        return countError == 0
    }
}
