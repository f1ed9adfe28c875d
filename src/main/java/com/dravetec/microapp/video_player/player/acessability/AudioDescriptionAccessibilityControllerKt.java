package com.dravetec.microapp.video_player.player.acessability;

import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public final class AudioDescriptionAccessibilityControllerKt {

    /**
     * The pattern is anchored at the start and is case-sensitive. For example, "en-us" matches
     * whole, "en-US" yields only "en" because the region is uppercase, and "EN-US" does not match.
     */
    private static final Regex LANGUAGE_LOCALE_REGEX = new Regex("^[a-z]{2}(\\-[a-z]{2})?");

    /**
     * The leading space and the parentheses are part of the suffix, so a locale needs this exact
     * text to count as audio description.
     */
    private static final String LOCALE_AD_SUFFIX = " (description)";

    /**
     * Extracts the leading two-letter language code of a locale string, together with an
     * optional lowercase two-letter region.
     * Example:
     * "en-US" -> "en"
     * "en" -> "en"
     *
     * @param trackLocale The locale string from which to extract the language.
     * @return The language part of the locale string or an empty string if not found.
     */
    static final String extractLanguageFromTrackLocale(String trackLocale) {
        MatchResult matchResult = LANGUAGE_LOCALE_REGEX.find(trackLocale, 0);
        // When there is no match, an empty string comes back instead of null, so callers always
        // receive a non-null value.
        return matchResult != null ? matchResult.getValue() : "";
    }

    /**
     * Checks if the provided locale string represents an audio description locale.
     * Example:
     * "en-US (description)" -> true
     * "fr" -> false
     *
     * @param trackLocale The locale string to check.
     * @return True if the locale is an audio description locale, false otherwise.
     */
    static final boolean isADLocale(String trackLocale) {
        return StringsKt.endsWith(trackLocale, LOCALE_AD_SUFFIX, false);
    }
}
