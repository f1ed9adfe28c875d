package com.dravetec.libraries.content_compiler.data.models;

import com.dravetec.core.analytics.model.AnalyticsMetadataModel;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Mutable builder with public fields; only a few have setters, and the rest are assigned directly.
 * build reads the current values each time it is called, so it can be called more than once.
 */
public final class ContentDetailsBuilder {
    public String id;
    public String type;
    public Integer index;
    public String name;
    public String description;
    public String imageUrl;
    public TextDto status;
    public Map<String, ButtonDto> itemsById;
    public List<ButtonDto> buttons;
    public List<ButtonDto> secondaryButtons;
    public List<ButtonDto> tertiaryButtons;
    public ImageDto primaryRail;
    public ImageDto secondaryRail;
    public ImageDto tertiaryRail;
    public String link;
    public ProgressInfo progress;
    public String rating;
    public Integer seasonNumber;
    public RatingInfo ratingInfo;
    public String title;
    public Boolean isLive;
    public String subtitle;
    public String token;
    public String layout;
    public Integer episodeNumber;
    public String sectionId;
    public NavigationModel navigation;
    public Boolean isFavorite;
    public Boolean isLocked;
    public ScheduleInfo schedule;
    public List<String> tags;
    public String metadata;
    public String network;
    public String genre;
    /**
     * Starts at 0.0 instead of null, as createdAt and updatedAt start at 0L, so these three reach
     * the model as zero when never set.
     */
    public Double duration = 0.0;
    public Boolean isPremium;
    public String contentType;
    public AnalyticsMetadataModel analytics;
    public CallbackModel callback;
    public Map<String, String> properties;
    public ContentModel content;
    public List<GenreInfo> genres;
    public CreditsInfo credits;
    public Integer releaseYear;
    public Boolean isDownloadable;
    public DateInfo startDate;
    public DateInfo endDate;
    public Integer position;
    public Boolean isNew;
    public String seriesId;
    public Boolean isWatched;
    public String seasonId;
    public String videoId;
    public Boolean isAutoPlay;
    public Boolean isPlayable;
    public DownloadInfo download;
    public String parentId;
    public String parentType;
    public EntitlementInfo entitlement;
    public String externalId;
    public Boolean isSeries;
    public Long startTime;
    public Long endTime;
    public Long airTime;
    public AvailabilityInfo availability;
    public Long expirationTime;
    public Boolean hasCaptions;
    public Boolean hasAudioDescription;
    public Boolean isExpired;
    public Boolean isRestricted;
    public Boolean isLastWatched;
    public TtsModel tts;
    public String deepLink;
    public String shareUrl;
    public Integer rank;
    public String accessibilityLabel;
    public Long createdAt = 0L;
    public Long updatedAt = 0L;

    /**
     * Arguments follow the constructor's order, not field order: updatedAt goes before createdAt,
     * and swapping them swaps the two timestamps in the model. The three ints after the two nulls
     * are default masks covering 32 parameters each. 49152 sets bits 14 and 15 of the third mask,
     * which are parameters 78 and 79, the two nulls.
     */
    @NotNull
    public final ContentDetailsModel build() {
        // Kotlin default-arguments constructor: the two trailing values use their defaults
        return new ContentDetailsModel(
                this.id, this.type, this.index, this.name, this.description, this.imageUrl, this.status,
                this.itemsById, this.buttons, this.secondaryButtons, this.tertiaryButtons, this.primaryRail,
                this.secondaryRail, this.tertiaryRail, this.link, this.progress, this.rating, this.seasonNumber,
                this.ratingInfo, this.title, this.isLive, this.subtitle, this.token, this.layout,
                this.episodeNumber, this.sectionId, this.navigation, this.isFavorite, this.isLocked,
                this.schedule, this.tags, this.metadata, this.network, this.genre, this.duration,
                this.isPremium, this.contentType, this.analytics, this.callback, this.properties,
                this.content, this.genres, this.credits, this.releaseYear, this.isDownloadable,
                this.startDate, this.endDate, this.position, this.isNew, this.seriesId, this.isWatched,
                this.seasonId, this.videoId, this.isAutoPlay, this.isPlayable, this.download,
                this.parentId, this.parentType, this.entitlement, this.externalId, this.isSeries,
                this.startTime, this.endTime, this.airTime, this.availability, this.expirationTime,
                this.hasCaptions, this.hasAudioDescription, this.isExpired, this.isRestricted,
                this.isLastWatched, this.tts, this.deepLink, this.shareUrl, this.rank,
                this.accessibilityLabel, this.updatedAt, this.createdAt,
                null, null, 0, 0, 49152, null
        );
    }

    public final void setAnalytics(@Nullable AnalyticsMetadataModel analytics) {
        this.analytics = analytics;
    }

    /**
     * Takes a non-null map, unlike the other setters, yet the field is still null until set or
     * assigned directly.
     */
    public final void setItemsById(@NotNull Map<String, ButtonDto> itemsById) {
        this.itemsById = itemsById;
    }

    public final void setPrimaryRail(@Nullable ImageDto primaryRail) {
        this.primaryRail = primaryRail;
    }

    public final void setTitle(@Nullable String title) { this.title = title; }

    public final void setId(@Nullable String id) { this.id = id; }

    public final void setVideoId(@Nullable String videoId) { this.videoId = videoId; }

    public final void setStatus(@Nullable TextDto status) { this.status = status; }
}
