/*
 * Collects analytics values in public mutable fields, set either directly or through the few
 * setters below, and then turns them into an AnalyticsMetadataModel in one constructor call.
 * Fields that were never assigned stay null and reach the model as null. The exception is
 * placeholderTime, which is fixed at 0L and is always passed as the last argument. The builder
 * does no checks, so the same instance can be changed and built again.
 */
package com.dravetec.core.analytics.model;

import java.util.List;

public final class AnalyticsMetadataBuilder {

    // --- Page/content ---
    public String contentId, contentTitle, contentSeries, videoType, language, genre, seasonNumber, episodeNumber;
    public Integer contentIndex;

    public List<String> tags;

    // --- page info ---
    public String pageName, pageUrl, pageType, siteSection, referrer;

    // --- user info ---
    public String userId, profileId;
    public Boolean loggedIn, trialUser, kidsProfile;

    // --- player meta ---
    public String playerName, playerVersion, platform, appVersion;

    // --- playback ---
    public Long playTime, watchTime, bufferTime, startTime, endTime;
    /**
     * This field is final and initialised to 0L, so every model built here gets 0 in the last
     * constructor position, whatever the other time fields hold.
     */
    public final Long placeholderTime = 0L;
    public Integer durationSeconds, bitrate, frameRate, adCount;
    public AnalyticsMetadataModel.Comscore comscoreData;
    public AnalyticsMetadataModel.Nielsen nielsenData;
    public Boolean adBlockerEnabled, premiumUser, liveStream;
    public String brand, market, deviceId, sessionId;

    public AnalyticsMetadataModel build() {
        // The arguments follow the model constructor's parameter order, not the order the fields
        // are declared in. Many neighbouring parameters are Strings, Integers or Longs, so the
        // compiler only checks types here. Swapping two of them, for example pageName and
        // siteSection, would still compile but would put each value in the other's slot.
        return new AnalyticsMetadataModel(
                contentIndex,
                contentId,
                contentTitle,
                contentSeries,
                seasonNumber,
                episodeNumber,
                genre,
                language,
                videoType,
                tags,
                pageName,
                siteSection,
                pageType,
                pageUrl,
                referrer,
                userId,
                profileId,
                durationSeconds,
                playerName,
                playerVersion,
                appVersion,
                loggedIn,
                trialUser,
                platform,
                adBlockerEnabled,
                kidsProfile,
                premiumUser,
                bitrate,
                startTime,
                endTime,
                watchTime,
                bufferTime,
                playTime,
                nielsenData,
                comscoreData,
                liveStream,
                brand,
                market,
                deviceId,
                adCount,
                sessionId,
                frameRate,
                placeholderTime
        );
    }

    /**
     * Each setter only assigns its field, exactly as a direct write to the public field would.
     * Only eight fields have setters.
     */
    public final void setSiteSection(String siteSection) {
        this.siteSection = siteSection;
    }

    public final void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public final void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public final void setReferrer(String referrer) {
        this.referrer = referrer;
    }

    public final void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public final void setContentSeries(String contentSeries) {
        this.contentSeries = contentSeries;
    }

    public final void setLoggedIn(Boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public final void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }
}
