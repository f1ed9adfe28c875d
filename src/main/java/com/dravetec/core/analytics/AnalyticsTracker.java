package com.dravetec.core.analytics;

import com.dravetec.core.analytics.model.AdType;
import com.dravetec.core.analytics.model.AnalyticsMetadataModel;
import com.dravetec.core.analytics.model.AuthActionType;

/**
 * Callers depend on this surface, so adding a method here requires every implementation to add it
 * too.
 */
public interface AnalyticsTracker {
    void clickEventsProcessing(AnalyticsMetadataModel analyticsMetadataModel, boolean flag, Integer rowIndex, Integer itemIndex);

    void logExceptionEvent(String message, Throwable throwable);

    void onAdPause();

    void onMediaSeekStarted();

    void onVideoCompleted();

    void screenViewEvent(AnalyticsMetadataModel analyticsMetadataModel, String screenName);

    void trackAdBreakEnd(AnalyticsMetadataModel analyticsMetadataModel);

    void trackAdBreakStart(AnalyticsMetadataModel analyticsMetadataModel);

    void trackAdClick(AnalyticsMetadataModel analyticsMetadataModel);

    void trackAdEvent(AdType adType, long time, String name);

    void trackAdImpression(AnalyticsMetadataModel analyticsMetadataModel);

    void trackAdProgress(long position, AdType adType, long duration);

    void trackAdSkip(AnalyticsMetadataModel analyticsMetadataModel, boolean skipped);

    void trackAppExit();

    void trackAppLaunch();

    void trackAutoplayToggle(boolean enabled);

    void trackBackgrounded();

    void trackBannerClick(AnalyticsMetadataModel analyticsMetadataModel);

    void trackBufferEvent(long start, long end);

    void trackBuffering();

    void trackBufferingEnd();

    void trackCarouselView(AnalyticsMetadataModel analyticsMetadataModel);

    void trackCardClick(AnalyticsMetadataModel analyticsMetadataModel);

    void trackClickEvent(AnalyticsMetadataModel analyticsMetadataModel, boolean flag, Integer rowIndex, Integer itemIndex);

    void trackContentClick(AnalyticsMetadataModel analyticsMetadataModel);

    void trackContentImpression(AnalyticsMetadataModel analyticsMetadataModel);

    void trackCustomEvent(String name, String type, String value);

    void trackDeepLink(String url);

    void trackDialogEvent(PlaybackState playbackState);

    void trackExperiment(AdsViewWrapper adsViewWrapper);

    void trackForeground();

    void trackFullscreenChange(boolean fullscreen);

    void trackImpression(AnalyticsMetadataModel analyticsMetadataModel);

    void trackLogin(String provider);

    void trackLogout();

    void trackMediaEvent(AuthActionType authActionType);

    void trackMuteChange(boolean muted);

    void trackNavigation(String route);

    void trackPause();

    void trackPermission(String permission, boolean granted);

    void trackPlayEnd();

    void trackPlayStart();

    void trackPlaybackError(AuthActionType authActionType);

    void trackPlaybackProgress(long position, long duration, float progress, boolean live, Long startTime, boolean completed);

    void trackPlaybackStart();

    void trackPlayerEvent(AuthActionType authActionType);

    void trackProfileSwitch(String profileId);

    void trackPurchase(String name, String type, String value);

    void trackReplay();

    void trackResolution(int width, int height);

    void trackResume();

    void trackRestore();

    void trackRefresh();

    void trackScreenView(String name);

    void trackSearch(String query);

    void trackSeekTo(long position);

    void trackSessionEnd();

    void trackSessionStart();

    void trackSettingsOpen();

    void trackSkip();

    void trackSocialShare(String name, String type, String value);

    void trackTabSelect(String tab);

    void trackTileClick(AnalyticsMetadataModel analyticsMetadataModel);

    void trackTimeSpent(long duration);

    void trackUserAction(ChainedAnalytics chainedAnalytics);

    void trackVideoStart(AnalyticsMetadataModel analyticsMetadataModel);

    String getSessionId();

    void logException(Throwable throwable, String message);

    public static final class DefaultImpls {
        /**
         * Fills in defaults chosen by bits in mask, then calls the real method; a non-null marker
         * is rejected with UnsupportedOperationException.
         */
        public static void clickEventsProcessing$default(AnalyticsTracker analyticsTracker, AnalyticsMetadataModel analyticsMetadataModel, boolean flag, Integer rowIndex, Integer itemIndex, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: clickEventsProcessing");
            }
            // Bit 2 resets flag to false; bit 1 is never checked because the metadata model has no
            // default.
            if ((mask & 2) != 0) {
                flag = false;
            }
            // Bits 4 and 8 replace rowIndex and itemIndex with null, so mask 12 drops both
            // indexes.
            analyticsTracker.clickEventsProcessing(analyticsMetadataModel, flag, (mask & 4) != 0 ? null : rowIndex, (mask & 8) != 0 ? null : itemIndex);
        }

        /**
         * Same pattern as clickEventsProcessing$default, applied to screenViewEvent.
         */
        public static void screenViewEvent$default(AnalyticsTracker analyticsTracker, AnalyticsMetadataModel analyticsMetadataModel, String screenName, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: screenViewEvent");
            }
            // Both parameters may default, so mask 3 calls screenViewEvent with two nulls.
            if ((mask & 1) != 0) {
                analyticsMetadataModel = null;
            }
            if ((mask & 2) != 0) {
                screenName = null;
            }
            analyticsTracker.screenViewEvent(analyticsMetadataModel, screenName);
        }
    }
}
