/*
 * Defines the contract for a video player UI: a factory that inflates or creates the player
 * component and its separate control sets, plus the interfaces each set exposes as views, button
 * models and state setters. The control sets cover on-demand playback, livestreams, ads, the
 * resume/restart overlay and up-next. The inflate methods receive a parent ViewGroup, while the
 * overlay and up-next factories receive only a Context. The only behaviour implemented here is the
 * default loading toggle of the resume/restart overlay.
 */
package com.dravetec.microapp.video_player.player.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.mediarouter.app.MediaRouteButton;

import com.dravetec.components.animatedButton.CountDownButton;
import com.dravetec.components.button.Button;
import com.dravetec.components.button.model.ButtonModel;
import com.dravetec.components.icon.Icon;
import com.dravetec.components.image.Image;
import com.dravetec.components.list.ListComponent;
import com.dravetec.components.list.model.ListModel;
import com.dravetec.components.loader.Loader;
import com.dravetec.components.progress_view.ProgressBar;
import com.dravetec.components.swimlane.HorizontalSwimlane;
import com.dravetec.components.text.Text;
import com.dravetec.microapp.video_player.databinding.ProgressSeekbarLayoutBinding;
import com.dravetec.microapp.video_player.model.AdBreakInfo;
import com.dravetec.microapp.video_player.model.SkipIntroModel;
import com.dravetec.microapp.video_player.model.style.ControlsStyle;
import com.dravetec.microapp.video_player.player.components.DurationBar;
import com.dravetec.microapp.video_player.player.components.VideoPlayerWrapper;
import com.dravetec.microapp.video_player.player.ui.base.BaseVideoPlayerComponent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface VideoPlayerUi {

    /**
     * Reports which of the two LoaderMode arrangements the implementation uses.
     */
    LoaderMode getLoaderMode();

    /**
     * Unlike the control factories below, which get only the container, this also receives a
     * LayoutInflater.
     */
    VideoPlayerComponent inflateVideoPlayerComponent(LayoutInflater inflater, ViewGroup container);

    VideoControls inflateVideoControls(ViewGroup container);

    LivestreamControls inflateLiveStreamControls(ViewGroup container);

    AdControls inflateAdControls(ViewGroup container);

    /**
     * Built from a Context rather than inflated into a given container.
     */
    ResumeRestartOverlay createRestartResumeOverlay(Context context);

    UpNextControls createUpNextControls(Context context);

    interface VideoPlayerComponent {

        /**
         * Takes a boxed Boolean, so callers may pass null as well as true or false.
         */
        void handleUserInteractedWithControls(Boolean isResumed);

        void setStatePaused();

        void setStatePlaying();

        void setSkipButtonVisibility(boolean visible);

        void setSkipButtonMarginBottom(int marginBottom);

        void setActionsListener(BaseVideoPlayerComponent.UIActionsListener uiActionsListener);

        /**
         * Paired with isUpNextVisible below, which reports the visibility these two calls change.
         */
        void showUpNext();
        void hideUpNext();

        /**
         * Returns the UpNextControls type from the player components package, not the nested
         * UpNextControls interface declared later in this file.
         */
        com.dravetec.microapp.video_player.player.components.up_next.UpNextControls getUpNextControls();

        ViewGroup getAdFrame();

        Button getCloseBtn();

        ConstraintLayout getRootView();

        View getLayout();

        WebView getWebView();

        FrameLayout getResumeRestartOverlay();

        boolean isUpNextVisible();

        boolean isUpNextButtonEnded();

        void setupSkipButton(SkipIntroModel data);

        void setupSkipButtonClickLister(Function0<Unit> listener);

        /**
         * Mobile and OTT end cards take different ListModel types: this one takes the imported
         * list model plus a title and subtitle, while the OTT variant takes the list_of_lists.ott
         * model alone.
         */
        void showMobileEndCard(ListModel listModel, String title, String subtitle);

        void showOttEndCard(com.dravetec.components.list_of_lists.ott.model.ListModel listModel);

        void hideEndCard();

        VideoPlayerWrapper getVideoPlayerWrapper();

        FragmentContainerView getContainer();

        void release();

        Text getEndCardTitle();

        Text getEndCardSubtitle();

        ListComponent getEndCardList();

        HorizontalSwimlane getEndCardSwimlane();

        void handleInteractedControlCC();

        void handleWatchCreditsClick();

        void hideIfShowingCC();

        void showUpNextIfClickCC();
    }

    /**
     * DEFAULT and RESUME_RESTART are the only loader modes an implementation can return.
     */
    enum LoaderMode {
        DEFAULT,
        RESUME_RESTART
    }

    /**
     * Controls for on-demand playback: main transport buttons, duration bar, metadata block and
     * top-bar buttons, with separate paused and playing setters for the TV action button.
     */
    interface VideoControls {
        MainControls getMainControls();

        ViewGroup getRootView();

        DurationBar getDurationBar();

        MetaData getMetaData();

        MediaRouteButton getChromeCastView();

        Button getCloseBtn();

        View getMenu();

        void setMenuIcon(boolean isMenuVisible);

        Button getTvActionView();

        void setTvActionBtnPausedState();

        void setTvActionBtnPlayingState();

        ButtonModel getTvActionBtnModel();

        ButtonModel getCloseBtnModel();

        /**
         * Takes four strings, one more than the livestream variant, which has no season/episode
         * value.
         */
        void updateMetadata(String seriesTitle, String episodeDescription, String seasonEpisodeValue, String contentLabel);
    }

    /**
     * Livestream controls have a progress seekbar binding and live icon instead of a duration bar,
     * plus text views for the schedule time and time to end.
     */
    interface LivestreamControls {
        ViewGroup getRootView();

        ProgressSeekbarLayoutBinding getProgressLayout();

        Icon getLiveView();

        MediaRouteButton getChromeCastView();

        Button getCloseView();

        View getMenu();

        Button getMenuView();

        void setLiveIcon();

        void setMenuIcon(boolean isMenuVisible);

        ButtonModel getCloseBtnModel();

        MetaData getMetaData();

        Text getScheduleTimeView();

        Text getTimeToEndView();

        void updateMetadata(String title, String subTitle, String videoLabel);
    }

    interface AdControls {
        View getRootView();

        View getMenu();

        boolean canHideAdControls();

        DurationBar getDurationBar();

        MediaRouteButton getChromeCastView();

        Button getCloseBtn();

        ButtonModel getCloseBtnModel();

        ButtonModel getPlayBtnModel();

        ButtonModel getPauseBtnModel();

        /**
         * Takes the full-screen flag together with visibility, so an implementation can make a
         * different choice for each screen mode.
         */
        void changeVisibility(boolean isVisible, boolean isFullScreen);

        View getAdCountdown();

        Button getSkipBtn();

        Button getPlayPauseBtn();

        void setAdInfo(AdBreakInfo adBreakInfo);

        void setCountdownProgress(long progress);

        /**
         * Ad duration and ad break duration are both given in milliseconds, while setCurrentTime
         * takes a current and a total value together.
         */
        void setAdDuration(long millis);

        void setAdBreakDuration(long millis);

        void setCurrentTime(long current, long total);

        void applyAdCountDownStyle(ControlsStyle style);
    }

    /**
     * Countdown lifecycle for the next episode: configure the length in seconds, start it with a
     * callback, pause or resume it, cancel it, and read the current timer value.
     */
    interface UpNextControls {
        /**
         * Takes a boxed Long, so null can be passed.
         */
        void configureWatchNextCountDownTimerInSeconds(Long timerInSeconds);

        Text getNextEpisodeTitle();

        CountDownButton getWatchNextBtn();

        Button getWatchCreditsBtn();

        ViewGroup getRootView();

        void startWatchNextCountDown(com.dravetec.microapp.video_player.player.components.up_next.UpNextControls .UpNextActionsCallback actionsCallback);
        void cancelWatchNextCountDown();

        void resumeWatchNextCountDown();
        void pauseWatchNextCountDown();

        long currentTimerNextCountDown();
    }

    interface MetaData {
        ViewGroup getRootView();

        Text getShowTitleView();

        Text getEpisodeTitleView();
        Text getVideoLabelView();
    }

    /**
     * Each transport button is exposed both as a view and as its ButtonModel.
     */
    interface MainControls {
        ViewGroup getRootView();
        Button getRewindView();

        ButtonModel getRewindBtnModel();

        Button getPlayPauseView();

        ButtonModel getPlayPauseBtnModel();

        Button getForwardView();

        ButtonModel getForwardBtnModel();

        void setPaused();

        void setPlaying();
    }

    /**
     * isLoading reports the state, and enableLoadingMode switches it; DefaultImpls below supplies
     * a shared implementation of the switch.
     */
    interface ResumeRestartOverlay {
        ViewGroup getRootView();
        Image getBackgroundView();
        Button getRestartView();
        Button getResumeView();
        Loader getLoader();
        Text getEpisodeTitleView();
        Text getVideoLabelView();
        ProgressBar getProgressBarView();
        boolean isLoading();
        void enableLoadingMode(boolean isLoading);

        /**
         * Static helper that takes the overlay as $this, so implementations can delegate
         * enableLoadingMode to it.
         */
        final class DefaultImpls {
            public static void enableLoadingMode(ResumeRestartOverlay $this, boolean isLoading) {
                // Each view is null-checked, so an overlay without a restart button, resume button
                // or loader still works and the missing view is skipped.
                Button restartButton = $this.getRestartView();
                if (restartButton != null) {
                    // INVISIBLE rather than GONE hides the buttons but keeps their space, so the
                    // layout does not shift when the loader takes their place.
                    restartButton.setVisibility(isLoading ? View.INVISIBLE : View.VISIBLE);
                }
                Button resumeButton = $this.getResumeView();
                if (resumeButton != null) {
                    resumeButton.setVisibility(isLoading ? View.INVISIBLE : View.VISIBLE);
                }
                Loader loader = $this.getLoader();
                if (loader != null) {
                    // The loader takes the opposite state to the buttons: isLoading true shows the
                    // loader and hides both buttons, false does the reverse.
                    loader.setVisibility(isLoading ? View.VISIBLE : View.INVISIBLE);
                }
                // Focus moves to the resume button only when leaving loading mode, once the
                // buttons are visible again; the restart button never gets focus here.
                if (!isLoading) {
                    Button button = $this.getResumeView();
                    if (button != null) {
                        button.requestFocus();
                    }
                }
            }
        }
    }
}
