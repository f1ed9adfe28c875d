/*
 * Holds one immutable record of analytics values for a screen, content item or click, with nested
 * records for parent, page, route and content details, so a tracker can walk from an item up to
 * its containers. @JvmOverloads gives Java callers constructors that leave out trailing arguments.
 * The record travels as Serializable and as Parcelable, and its Parcel form is simply the
 * Java-serialized object. productName is the only mutable value and sits outside the constructor,
 * so copy, equals, hashCode and toString ignore it. The top-level AnalyticsMetadataModel function
 * copies an item's metadata with the given parent: null metadata under parent P yields an
 * otherwise empty record whose parent is P, and any parent the metadata already had is replaced,
 * even by null.
 */
package com.dravetec.core.analytics.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * What the trackers report about a screen, a piece of content or a click. Every field is optional; the first
 * ones follow AnalyticsMetadataBuilder's order. The content compiler fills nid, title, showTitle, genres and nielsen.
 */
data class AnalyticsMetadataModel @JvmOverloads constructor(
    val contentIndex: Int? = null,
    val contentId: String? = null,
    val contentTitle: String? = null,
    val contentSeries: String? = null,
    val seasonNumber: String? = null,
    val episodeNumber: String? = null,
    val genre: String? = null,
    val language: String? = null,
    val videoType: String? = null,
    val tags: List<String>? = null,
    val pageName: String? = null,
    val siteSection: String? = null,
    val pageType: String? = null,
    val pageUrl: String? = null,
    val referrer: String? = null,
    val userId: String? = null,
    val profileId: String? = null,
    val durationSeconds: Int? = null,
    val playerName: String? = null,
    val playerVersion: String? = null,
    val appVersion: String? = null,
    val loggedIn: Boolean? = null,
    val trialUser: Boolean? = null,
    val platform: String? = null,
    val adBlockerEnabled: Boolean? = null,
    val kidsProfile: Boolean? = null,
    val premiumUser: Boolean? = null,
    val bitrate: Int? = null,
    val startTime: Long? = null,
    val endTime: Long? = null,
    val watchTime: Long? = null,
    val bufferTime: Long? = null,
    val playTime: Long? = null,
    val nielsen: Nielsen? = null,
    val comscore: Comscore? = null,
    val isLive: Boolean? = null,
    val brand: String? = null,
    val market: String? = null,
    val deviceId: String? = null,
    val adCount: Int? = null,
    val sessionId: String? = null,
    val frameRate: Int? = null,
    val placeholderTime: Long? = null,
    val parentAnalyticsMetadata: AnalyticsMetadataModel? = null,
    val currentAnalyticsMetadata: AnalyticsMetadataModel? = null,
    val pageMetaData: AnalyticsMetadataModel? = null,
    val routeMetadata: AnalyticsMetadataModel? = null,
    val parent: AnalyticsMetadataModel? = null,
    val contentDetails: AnalyticsMetadataModel? = null,
    val contentType: String? = null,
    val nid: String? = null,
    val title: String? = null,
    val showTitle: String? = null,
    val genres: List<String>? = null,
    val affiliatedSubscriptionType: String? = null,
    val description: String? = null,
    val label: String? = null,
    val providerID: String? = null,
    val entityID: String? = null,
    val videoUrl: String? = null,
    val videoParentTitle: String? = null,
    val episodeTitle: String? = null,
    val showName: String? = null,
    val videoTitle: String? = null,
    val elementType: String? = null,
    val clickAction: String? = null,
    val clickLabel: String? = null,
    val clickEndpoint: String? = null,
    val clickText: String? = null,
    val navigationMode: String? = null,
    val navigationName: String? = null,
    val navigationPosition: String? = null,
    val navigationTitle: String? = null,
    val componentName: String? = null,
    val videoChannel: String? = null,
    val videoDuration: String? = null,
    val authPlaybackEnd: String? = null,
    val authPlaybackStart: String? = null,
    val unauthPlaybackEnd: String? = null,
    val unauthPlaybackStart: String? = null,
    val premiereDate: String? = null,
    val typeOfContent: String? = null,
    val watchlistAction: String? = null,
    val seriesName: String? = null,
    val seriesNid: String? = null,
    val object_name: String? = null,
    val ctatype: String? = null,
    val linksourcetype: String? = null,
    val linkurl: String? = null,
    val assetname: String? = null,
    val contentActionType: String? = null,
    val contentInteractionType: String? = null,
    val contentInteractionValue: String? = null,
    val contentInteractionName: String? = null,
    val isAdBlocked: Boolean? = null,
    val isNavigation: Boolean? = null,
    val isFullEpisode: Boolean? = null,
    val isRelatedToShow: Boolean? = null,
    val isWatchlistButton: Boolean? = null,
    val autoplay: Boolean? = null,
    val isMenuAction: Boolean? = null,
    val timestampSeconds: Int? = null,
    val elementName: String? = null,
    val tno: Int? = null,
    val seriesTno: Int? = null,
    val videoId: String? = null,
    val isContentVideo: Boolean? = null,
    val entitlementStartDate: Long? = null,
    val entitlementEndDate: Long? = null,
    val fallOffWindowStartDate: Long? = null,
    val fallOffWindowEndDate: Long? = null,
    val availabilityBegin: Long? = null,
    val availabilityEnd: Long? = null,
    val freeAvailabilityBegin: Long? = null,
    val freeAvailabilityEnd: Long? = null,
    val playbackInstanceId: String? = null,
    val externalContentId: String? = null,
    val externalContentReferer: String? = null,
    val adobePass: String? = null,
    val adobeRequest: String? = null,
    val playbackQuality: Int? = null,
    val assetId: String? = null,
    val streamId: String? = null,
    val watchlistCategory: String? = null,
    val clickCategory: String? = null,
    val itemName: String? = null,
    val isPlayClick: Boolean? = null,
    val listCategory: String? = null,
    val listTitle: String? = null,
    val nodeId: Int? = null,
    val trackFocus: Boolean? = null,
    val pageSubType: String? = null,
    val seriesTitle: String? = null,
    val assetTitle: String? = null,
    val duration: String? = null,
    val channel: String? = null,
    val showProgress: Boolean? = null,
) : Serializable, Parcelable {
    /** The playback flag (isAdBlocked, as a stored download's metadata is mapped back), as the downloads read it. */
    val isPlayback: Boolean? get() = isAdBlocked
    // Reads the same isAdBlocked value as isPlayback and has no field of its own.
    val isPlayable: Boolean? get() = isAdBlocked

    /** The plan a purchase button reports, copied from the selected plan card. */
    var productName: String? = null

    // Returns 0 because the parcel carries no file descriptors.
    override fun describeContents(): Int = 0

    /** Cards carry their metadata in a Parcel as the serialized form. */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeSerializable(this)

    // The name CREATOR is what Android looks up to rebuild a Parcelable; it reverses writeToParcel
    // by reading the serialized object back.
    companion object CREATOR : Parcelable.Creator<AnalyticsMetadataModel> {
        // The cast fails when the parcel's next value is not an AnalyticsMetadataModel, and a null
        // value fails it too, since the target type is non-null.
        override fun createFromParcel(parcel: Parcel): AnalyticsMetadataModel =
            parcel.readSerializable() as AnalyticsMetadataModel

        // Returns an array of the given size with every slot null, as Parcelable.Creator expects
        // for typed array reads.
        override fun newArray(size: Int): Array<AnalyticsMetadataModel?> = arrayOfNulls(size)
    }

    // Must stay Serializable: the outer model is written whole with Java serialization, and every
    // non-null nested value has to serialize with it.
    data class Nielsen(
        val mdapi: String? = null,
        val adLoadType: String? = null,
        val type: String? = null,
    ) : Serializable

    // Serializable for the same reason as Nielsen, since it is a field of the serialized model.
    data class Comscore(val classificationType: String? = null) : Serializable
}

/**
 * The metadata a server item carries, under the metadata of the screen or list it sits in.
 */
fun AnalyticsMetadataModel(
    metadata: AnalyticsMetadataModel?,
    parent: AnalyticsMetadataModel?,
): AnalyticsMetadataModel = (metadata ?: AnalyticsMetadataModel()).copy(parent = parent)
