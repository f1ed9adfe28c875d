/*
 * Mutable builder whose state lives in public fields, set directly or through the few setters,
 * that turns that state into a ContentDetailsModel. Callers fill in whichever fields they have,
 * then call build(). build() reads only a subset of the fields and passes each by reference into a
 * long positional constructor. Every call reads the current field values, so one builder can
 * produce several models as its fields change.
 */
package com.dravetec.libraries.content_compiler.data.models;

import com.dravetec.core.analytics.model.AnalyticsMetadataModel;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Nearly every field starts null and stays null unless set, except for the three numeric defaults
 * below.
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
    public String rating;
    public Integer seasonNumber;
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
    public List<String> tags;
    public String metadata;
    public String network;
    public String genre;
    /**
     * Starts at 0.0 rather than null; build() does not pass it to the model.
     */
    public Double duration = 0.0;
    public Boolean isPremium;
    public String contentType;
    public AnalyticsMetadataModel analytics;
    public CallbackModel callback;
    public Map<String, String> properties;
    public ContentModel content;
    public Integer releaseYear;
    public Boolean isDownloadable;
    public Integer position;
    public Boolean isNew;
    public String seriesId;
    public Boolean isWatched;
    public String seasonId;
    public String videoId;
    public Boolean isAutoPlay;
    public Boolean isPlayable;
    public String parentId;
    public String parentType;
    public String externalId;
    public Boolean isSeries;
    public Long startTime;
    public Long endTime;
    public Long airTime;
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
    /**
     * Like updatedAt, starts at 0 rather than null; build() does not pass either timestamp to the
     * model.
     */
    public Long createdAt = 0L;
    public String slug;
    public Long updatedAt = 0L;

    /**
     * Arguments follow the model constructor's order; the fields with a counterpart there are
     * passed and the others reach the model as null. Each call builds a new model from the current
     * values.
     */
    @NotNull
    public final ContentDetailsModel build() {
        // The second argument prefers contentType and falls back to type. For example, contentType
        // "live" with type "movie" gives "live", while a null contentType with type "movie" gives
        // "movie". When both are null it is null. Only the listed fields reach the model, so
        // values such as description, imageUrl, rating or duration set here do not appear in the
        // result. Positions matter: moving one argument shifts every field after it.
        return new ContentDetailsModel(
                this.id, this.contentType != null ? this.contentType : this.type, null, null, this.layout, null,
                this.status, this.itemsById, this.buttons, this.secondaryButtons, this.tertiaryButtons,
                this.primaryRail, this.secondaryRail, this.navigation, this.name, null, this.parentId, null, null,
                this.title, null, null, this.videoId, null, null, null, null, null, null, null, null, null, null,
                null, null, null, this.analytics, this.callback, this.properties, this.content, null, null, null,
                null, null, null, null, this.isRestricted, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, null, this.tts, null,
                this.network, null, null, null, this.slug, this.deepLink, null, null, this.isLive, null, null, null, null
        );
    }

    public final void setAnalytics(@Nullable AnalyticsMetadataModel analytics) {
        this.analytics = analytics;
    }

    /**
     * The parameter is marked NotNull, but the field itself may still be null if this setter is
     * never called. It may also have been assigned null directly, since the field is public.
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
