/*
 * Stores downloaded assets in one SQLite table through Room: bindEntity writes each
 * DownloadAssetEntity as 160 columns, and readEntity rebuilds the entity from a row. Inserts go
 * through the insertion adapter inside a transaction. Single-column updates and deletes go through
 * update, which binds its arguments by type and commits in its own transaction. Reads acquire a
 * RoomSQLiteQuery with queryOf and hand it to queryList, which turns every row into an entity and
 * then releases the query, so each query object serves one read. Suspending reads run through
 * CoroutinesRoom.execute, and observeDownloads reruns its query whenever the table changes.
 */
package com.dravetec.downloads.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dravetec.downloads.db.entities.BadgeEntity;
import com.dravetec.downloads.db.entities.CardSizeEntity;
import com.dravetec.downloads.db.entities.DownloadAssetEntity;
import com.dravetec.downloads.db.entities.HeadLinesEntity;
import com.dravetec.downloads.db.entities.ImagesEntity;
import com.dravetec.downloads.db.entities.ListColumnsEntity;
import com.dravetec.downloads.db.entities.MetaDataEntity;
import com.dravetec.downloads.db.entities.NavigationEntity;
import com.dravetec.downloads.db.entities.PropertiesEntity;
import com.dravetec.downloads.db.entities.TextEntity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Room implementation of DownloadDao (in the shape Room's annotation processor generates) over the
 * single download_assets table: the embedded properties, texts, badges, images, headlines,
 * columns, navigation, analytics metadata and card sizes are flattened into its columns, and an
 * embedded object reads back as null when all of its columns are null.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DownloadDao_Impl implements DownloadDao {
    // The one database that every statement, transaction and query here goes through; Room also
    // watches it for table changes on behalf of observeDownloads.
    private final RoomDatabase __db;

    // Built once in the constructor and reused for every insert, which lets Room keep the compiled
    // INSERT between calls instead of compiling it each time.
    private final EntityInsertionAdapter<DownloadAssetEntity> __insertionAdapterOfDownloadAssetEntity;

    // The database is required at construction, and the insertion adapter is tied to it from the
    // start.
    public DownloadDao_Impl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        // Room's adapter asks createQuery for the SQL once and calls bind for each entity it
        // inserts.
        this.__insertionAdapterOfDownloadAssetEntity = new EntityInsertionAdapter<DownloadAssetEntity>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // OR REPLACE: when a new row breaks a uniqueness constraint, SQLite deletes the
                // clashing row first, so saving an asset again rewrites all of its columns instead
                // of failing. bindEntity binds in the order of this column list, from id at
                // position 1 to expired at position 160.
                return "INSERT OR REPLACE INTO `download_assets` (`id`,`bcId`,`downloadedAt`,`playbackStartedAt`,`playbackJson`,`size`,`token`,`parentId`,`type`,`pageType`,`contentType`,`nId`,`iconKey`,`layout`,`videoCategory`,`textTitle`,`showTitle`,`subtitle`,`seasonEpisodeNumber`,`episodeTitle`,`description`,`videoNickname`,`originalAirDate`,`airingTime`,`startDate`,`endDate`,`airing`,`startTime`,`endTime`,`badgeType`,`badgeTitle`,`badgeIcon`,`badgeUrl`,`logicalCTA`,`header`,`link`,`flag`,`subhead`,`tvContentRating`,`runtime`,`availabilityMessage`,`genre`,`top_badgeType`,`top_badgeTitle`,`top_badgeIcon`,`top_badgeUrl`,`bottom_left_badgeType`,`bottom_left_badgeTitle`,`bottom_left_badgeIcon`,`bottom_left_badgeUrl`,`bottom_right_badgeType`,`bottom_right_badgeTitle`,`bottom_right_badgeIcon`,`bottom_right_badgeUrl`,`bottomDescription`,`image`,`featured`,`bgWhite`,`bgDark`,`title`,`slot1_slotText`,`slot1_hasTitleDivider`,`slot2_slotText`,`slot2_hasTitleDivider`,`slot_description_slotText`,`slot_description_hasTitleDivider`,`headlines_badge_badgeType`,`headlines_badge_badgeTitle`,`headlines_badge_badgeIcon`,`headlines_badge_badgeUrl`,`parentKey`,`columns`,`mobilePortrait`,`tabletPortrait`,`tabletLandscape`,`ott`,`mode`,`isFullScreenMode`,`orientation`,`videoId`,`adConfigId`,`nextVideoNid`,`childKey`,`microAppType`,`navNid`,`navEndpoint`,`fullScreen`,`navAction`,`hasDivider`,`overrideHeader`,`genres`,`shortName`,`filter`,`isPrimary`,`cardType`,`metadata_id`,`metadata_videoId`,`metadata_url`,`metadata_pageType`,`metadata_episodeNumber`,`metadata_seasonNumber`,`metadata_showName`,`metadata_title`,`metadata_contentType`,`metadata_genres`,`metadata_elementType`,`metadata_action`,`metadata_label`,`metadata_clickthroughUrl`,`metadata_itemText`,`metadata_listMode`,`metadata_listTitle`,`metadata_listPosition`,`metadata_navigationTitle`,`metadata_componentName`,`metadata_navComponentName`,`metadata_isPlayback`,`metadata_isNavigation`,`metadata_channel`,`metadata_isLive`,`metadata_isFullVideo`,`metadata_isRelatedToShow`,`metadata_duration`,`metadata_authPlaybackEnd`,`metadata_authPlaybackStart`,`metadata_unauthPlaybackEnd`,`metadata_unauthPlaybackStart`,`metadata_premiereDate`,`metadata_nielsenSummaryTypeCode`,`metadata_adLoadType`,`metadata_type`,`metadata_classificationType`,`metadata_isWatchlistButton`,`metadata_typeOfContent`,`metadata_watchlistAction`,`metadata_seriesName`,`metadata_seriesNid`,`mobile_width`,`mobile_height`,`tablet_portrait_width`,`tablet_portrait_height`,`tablet_landscape_width`,`tablet_landscape_height`,`ott_width`,`ott_height`,`listWidth`,`blurredBackground`,`imagePoster2x3`,`imageWidePoster16x9`,`column`,`authRequired`,`indicatorType`,`clickType`,`action`,`introStartTime`,`introEndTime`,`enabledOffline`,`endpoint`,`listId`,`expired`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final DownloadAssetEntity entity) {
                // All binding lives in bindEntity, where each column's index sits beside the value
                // it takes.
                bindEntity(statement, entity);
            }
        };
    }

    // Binds one entity to positions 1 through 160, in the column order of the INSERT. An absent
    // nullable value binds NULL, a Boolean binds 1 or 0, and each nested object is reached only
    // through its non-null parent. Example: an entity whose properties is null binds NULL to every
    // column from 10 to 157, while id, bcId, downloadedAt, playbackStartedAt, playbackJson, size,
    // token, parentId, type, endpoint, listId and expired are still bound from the entity itself.
    private static void bindEntity(final SupportSQLiteStatement statement, final DownloadAssetEntity entity) {
        // id, downloadedAt, size and expired are primitives, so they are bound without a null
        // branch and never stored as NULL.
        statement.bindLong(1, entity.getId());
        final String _v1 = entity.getBcId();
        // Every nullable column follows this shape: a null value binds NULL, and any other value
        // is bound at the column's position.
        if (_v1 == null) { statement.bindNull(2); } else { statement.bindString(2, _v1); }
        statement.bindLong(3, entity.getDownloadedAt());
        final Long _v2 = entity.getPlaybackStartedAt();
        // A nullable Long: null binds NULL, and a value such as 1700 binds as the integer 1700.
        if (_v2 == null) { statement.bindNull(4); } else { statement.bindLong(4, _v2); }
        final String _v3 = entity.getPlaybackJson();
        if (_v3 == null) { statement.bindNull(5); } else { statement.bindString(5, _v3); }
        // size is a primitive long and always gets a value, 0 included.
        statement.bindLong(6, entity.getSize());
        final String _v4 = entity.getToken();
        if (_v4 == null) { statement.bindNull(7); } else { statement.bindString(7, _v4); }
        // Integer values widen to long for bindLong; for example, parentId 12 binds as 12 at
        // position 8.
        final Integer _v5 = entity.getParentId();
        if (_v5 == null) { statement.bindNull(8); } else { statement.bindLong(8, _v5); }
        final String _v6 = entity.getType();
        if (_v6 == null) { statement.bindNull(9); } else { statement.bindString(9, _v6); }
        // Columns 10 to 157 all come from properties, and each getter below first checks _v7, so a
        // null properties object turns all of them into NULL.
        final PropertiesEntity _v7 = entity == null ? null : entity.getProperties();
        final String _v8 = (_v7 == null ? null : _v7.getPageType());
        if (_v8 == null) { statement.bindNull(10); } else { statement.bindString(10, _v8); }
        final String _v9 = (_v7 == null ? null : _v7.getContentType());
        if (_v9 == null) { statement.bindNull(11); } else { statement.bindString(11, _v9); }
        // nId is an Integer and is bound through bindLong like the other whole numbers.
        final Integer _v10 = (_v7 == null ? null : _v7.getNId());
        if (_v10 == null) { statement.bindNull(12); } else { statement.bindLong(12, _v10); }
        final String _v11 = (_v7 == null ? null : _v7.getIconKey());
        if (_v11 == null) { statement.bindNull(13); } else { statement.bindString(13, _v11); }
        final String _v12 = (_v7 == null ? null : _v7.getLayout());
        if (_v12 == null) { statement.bindNull(14); } else { statement.bindString(14, _v12); }
        final String _v13 = (_v7 == null ? null : _v7.getVideoCategory());
        if (_v13 == null) { statement.bindNull(15); } else { statement.bindString(15, _v13); }
        // The text fields fill columns 16 to 55, including the four badges nested inside them; a
        // null text object makes all of those columns NULL.
        final TextEntity _v14 = _v7 == null ? null : _v7.getTextFields();
        final String _v15 = (_v14 == null ? null : _v14.getTextTitle());
        if (_v15 == null) { statement.bindNull(16); } else { statement.bindString(16, _v15); }
        final String _v16 = (_v14 == null ? null : _v14.getShowTitle());
        if (_v16 == null) { statement.bindNull(17); } else { statement.bindString(17, _v16); }
        final String _v17 = (_v14 == null ? null : _v14.getSubtitle());
        if (_v17 == null) { statement.bindNull(18); } else { statement.bindString(18, _v17); }
        final String _v18 = (_v14 == null ? null : _v14.getSeasonEpisodeNumber());
        if (_v18 == null) { statement.bindNull(19); } else { statement.bindString(19, _v18); }
        final String _v19 = (_v14 == null ? null : _v14.getEpisodeTitle());
        if (_v19 == null) { statement.bindNull(20); } else { statement.bindString(20, _v19); }
        final String _v20 = (_v14 == null ? null : _v14.getDescription());
        if (_v20 == null) { statement.bindNull(21); } else { statement.bindString(21, _v20); }
        final String _v21 = (_v14 == null ? null : _v14.getVideoNickname());
        if (_v21 == null) { statement.bindNull(22); } else { statement.bindString(22, _v21); }
        final String _v22 = (_v14 == null ? null : _v14.getOriginalAirDate());
        if (_v22 == null) { statement.bindNull(23); } else { statement.bindString(23, _v22); }
        final String _v23 = (_v14 == null ? null : _v14.getAiringTime());
        if (_v23 == null) { statement.bindNull(24); } else { statement.bindString(24, _v23); }
        final String _v24 = (_v14 == null ? null : _v14.getStartDate());
        if (_v24 == null) { statement.bindNull(25); } else { statement.bindString(25, _v24); }
        final String _v25 = (_v14 == null ? null : _v14.getEndDate());
        if (_v25 == null) { statement.bindNull(26); } else { statement.bindString(26, _v25); }
        final String _v26 = (_v14 == null ? null : _v14.getAiring());
        if (_v26 == null) { statement.bindNull(27); } else { statement.bindString(27, _v26); }
        final String _v27 = (_v14 == null ? null : _v14.getStartTime());
        if (_v27 == null) { statement.bindNull(28); } else { statement.bindString(28, _v27); }
        final String _v28 = (_v14 == null ? null : _v14.getEndTime());
        if (_v28 == null) { statement.bindNull(29); } else { statement.bindString(29, _v28); }
        // The main badge takes the unprefixed columns 30 to 33 in the order type, title, icon,
        // url, the same order used for every badge.
        final BadgeEntity _v29 = _v14 == null ? null : _v14.getBadge();
        final String _v30 = (_v29 == null ? null : _v29.getBadgeType());
        if (_v30 == null) { statement.bindNull(30); } else { statement.bindString(30, _v30); }
        final String _v31 = (_v29 == null ? null : _v29.getBadgeTitle());
        if (_v31 == null) { statement.bindNull(31); } else { statement.bindString(31, _v31); }
        final String _v32 = (_v29 == null ? null : _v29.getBadgeIcon());
        if (_v32 == null) { statement.bindNull(32); } else { statement.bindString(32, _v32); }
        final String _v33 = (_v29 == null ? null : _v29.getBadgeUrl());
        if (_v33 == null) { statement.bindNull(33); } else { statement.bindString(33, _v33); }
        final String _v34 = (_v14 == null ? null : _v14.getLogicalCTA());
        if (_v34 == null) { statement.bindNull(34); } else { statement.bindString(34, _v34); }
        final String _v35 = (_v14 == null ? null : _v14.getHeader());
        if (_v35 == null) { statement.bindNull(35); } else { statement.bindString(35, _v35); }
        final String _v36 = (_v14 == null ? null : _v14.getLink());
        if (_v36 == null) { statement.bindNull(36); } else { statement.bindString(36, _v36); }
        final String _v37 = (_v14 == null ? null : _v14.getFlag());
        if (_v37 == null) { statement.bindNull(37); } else { statement.bindString(37, _v37); }
        final String _v38 = (_v14 == null ? null : _v14.getSubhead());
        if (_v38 == null) { statement.bindNull(38); } else { statement.bindString(38, _v38); }
        final String _v39 = (_v14 == null ? null : _v14.getTvContentRating());
        if (_v39 == null) { statement.bindNull(39); } else { statement.bindString(39, _v39); }
        final String _v40 = (_v14 == null ? null : _v14.getRuntime());
        if (_v40 == null) { statement.bindNull(40); } else { statement.bindString(40, _v40); }
        final String _v41 = (_v14 == null ? null : _v14.getAvailabilityMessage());
        if (_v41 == null) { statement.bindNull(41); } else { statement.bindString(41, _v41); }
        final String _v42 = (_v14 == null ? null : _v14.getGenre());
        if (_v42 == null) { statement.bindNull(42); } else { statement.bindString(42, _v42); }
        // The top-left badge is stored under the top_ prefix at columns 43 to 46; the two bottom
        // badges follow at 47 to 50 and 51 to 54.
        final BadgeEntity _v43 = _v14 == null ? null : _v14.getTopLeftBadge();
        final String _v44 = (_v43 == null ? null : _v43.getBadgeType());
        if (_v44 == null) { statement.bindNull(43); } else { statement.bindString(43, _v44); }
        final String _v45 = (_v43 == null ? null : _v43.getBadgeTitle());
        if (_v45 == null) { statement.bindNull(44); } else { statement.bindString(44, _v45); }
        final String _v46 = (_v43 == null ? null : _v43.getBadgeIcon());
        if (_v46 == null) { statement.bindNull(45); } else { statement.bindString(45, _v46); }
        final String _v47 = (_v43 == null ? null : _v43.getBadgeUrl());
        if (_v47 == null) { statement.bindNull(46); } else { statement.bindString(46, _v47); }
        final BadgeEntity _v48 = _v14 == null ? null : _v14.getBottomLeftBadge();
        final String _v49 = (_v48 == null ? null : _v48.getBadgeType());
        if (_v49 == null) { statement.bindNull(47); } else { statement.bindString(47, _v49); }
        final String _v50 = (_v48 == null ? null : _v48.getBadgeTitle());
        if (_v50 == null) { statement.bindNull(48); } else { statement.bindString(48, _v50); }
        final String _v51 = (_v48 == null ? null : _v48.getBadgeIcon());
        if (_v51 == null) { statement.bindNull(49); } else { statement.bindString(49, _v51); }
        final String _v52 = (_v48 == null ? null : _v48.getBadgeUrl());
        if (_v52 == null) { statement.bindNull(50); } else { statement.bindString(50, _v52); }
        final BadgeEntity _v53 = _v14 == null ? null : _v14.getBottomRightBadge();
        final String _v54 = (_v53 == null ? null : _v53.getBadgeType());
        if (_v54 == null) { statement.bindNull(51); } else { statement.bindString(51, _v54); }
        final String _v55 = (_v53 == null ? null : _v53.getBadgeTitle());
        if (_v55 == null) { statement.bindNull(52); } else { statement.bindString(52, _v55); }
        final String _v56 = (_v53 == null ? null : _v53.getBadgeIcon());
        if (_v56 == null) { statement.bindNull(53); } else { statement.bindString(53, _v56); }
        final String _v57 = (_v53 == null ? null : _v53.getBadgeUrl());
        if (_v57 == null) { statement.bindNull(54); } else { statement.bindString(54, _v57); }
        final String _v58 = (_v14 == null ? null : _v14.getBottomDescription());
        if (_v58 == null) { statement.bindNull(55); } else { statement.bindString(55, _v58); }
        // Images take columns 56 to 59, straight after the last text column.
        final ImagesEntity _v59 = _v7 == null ? null : _v7.getImagesEntity();
        final String _v60 = (_v59 == null ? null : _v59.getImage());
        if (_v60 == null) { statement.bindNull(56); } else { statement.bindString(56, _v60); }
        final String _v61 = (_v59 == null ? null : _v59.getFeatured());
        if (_v61 == null) { statement.bindNull(57); } else { statement.bindString(57, _v61); }
        final String _v62 = (_v59 == null ? null : _v59.getBgWhite());
        if (_v62 == null) { statement.bindNull(58); } else { statement.bindString(58, _v62); }
        final String _v63 = (_v59 == null ? null : _v59.getBgDark());
        if (_v63 == null) { statement.bindNull(59); } else { statement.bindString(59, _v63); }
        final String _v64 = (_v7 == null ? null : _v7.getTitle());
        if (_v64 == null) { statement.bindNull(60); } else { statement.bindString(60, _v64); }
        // Headlines fill columns 61 to 70: three slots, each a text plus a divider flag, then
        // their own badge under the headlines_badge_ prefix.
        final HeadLinesEntity _v65 = _v7 == null ? null : _v7.getHeadLines();
        final HeadLinesEntity.SlotEntity _v66 = _v65 == null ? null : _v65.getSlot1();
        final String _v67 = (_v66 == null ? null : _v66.getSlotText());
        if (_v67 == null) { statement.bindNull(61); } else { statement.bindString(61, _v67); }
        final Boolean _v68 = (_v66 == null ? null : _v66.getHasTitleDivider());
        // A Boolean is stored as 1 or 0 and a null stays NULL, so true, false and absent all
        // survive the round trip; readEntity maps any non-zero value back to true.
        if (_v68 == null) { statement.bindNull(62); } else { statement.bindLong(62, _v68 ? 1 : 0); }
        final HeadLinesEntity.SlotEntity _v69 = _v65 == null ? null : _v65.getSlot2();
        final String _v70 = (_v69 == null ? null : _v69.getSlotText());
        if (_v70 == null) { statement.bindNull(63); } else { statement.bindString(63, _v70); }
        final Boolean _v71 = (_v69 == null ? null : _v69.getHasTitleDivider());
        if (_v71 == null) { statement.bindNull(64); } else { statement.bindLong(64, _v71 ? 1 : 0); }
        final HeadLinesEntity.SlotEntity _v72 = _v65 == null ? null : _v65.getDescription();
        final String _v73 = (_v72 == null ? null : _v72.getSlotText());
        if (_v73 == null) { statement.bindNull(65); } else { statement.bindString(65, _v73); }
        final Boolean _v74 = (_v72 == null ? null : _v72.getHasTitleDivider());
        if (_v74 == null) { statement.bindNull(66); } else { statement.bindLong(66, _v74 ? 1 : 0); }
        // The headlines badge is a separate BadgeEntity from the text section's badge and has its
        // own four columns, 67 to 70.
        final BadgeEntity _v75 = _v65 == null ? null : _v65.getBadge();
        final String _v76 = (_v75 == null ? null : _v75.getBadgeType());
        if (_v76 == null) { statement.bindNull(67); } else { statement.bindString(67, _v76); }
        final String _v77 = (_v75 == null ? null : _v75.getBadgeTitle());
        if (_v77 == null) { statement.bindNull(68); } else { statement.bindString(68, _v77); }
        final String _v78 = (_v75 == null ? null : _v75.getBadgeIcon());
        if (_v78 == null) { statement.bindNull(69); } else { statement.bindString(69, _v78); }
        final String _v79 = (_v75 == null ? null : _v75.getBadgeUrl());
        if (_v79 == null) { statement.bindNull(70); } else { statement.bindString(70, _v79); }
        final String _v80 = (_v7 == null ? null : _v7.getParentKey());
        if (_v80 == null) { statement.bindNull(71); } else { statement.bindString(71, _v80); }
        // columns is a plain value of properties; the per-device counts come next from
        // ListColumnsEntity.
        final Integer _v81 = (_v7 == null ? null : _v7.getColumns());
        if (_v81 == null) { statement.bindNull(72); } else { statement.bindLong(72, _v81); }
        // Four per-device column counts at positions 73 to 76, each NULL when its value or the
        // whole object is null.
        final ListColumnsEntity _v82 = _v7 == null ? null : _v7.getListColumns();
        final Integer _v83 = (_v82 == null ? null : _v82.getMobilePortrait());
        if (_v83 == null) { statement.bindNull(73); } else { statement.bindLong(73, _v83); }
        final Integer _v84 = (_v82 == null ? null : _v82.getTabletPortrait());
        if (_v84 == null) { statement.bindNull(74); } else { statement.bindLong(74, _v84); }
        final Integer _v85 = (_v82 == null ? null : _v82.getTabletLandscape());
        if (_v85 == null) { statement.bindNull(75); } else { statement.bindLong(75, _v85); }
        final Integer _v86 = (_v82 == null ? null : _v82.getOtt());
        if (_v86 == null) { statement.bindNull(76); } else { statement.bindLong(76, _v86); }
        final String _v87 = (_v7 == null ? null : _v7.getMode());
        if (_v87 == null) { statement.bindNull(77); } else { statement.bindString(77, _v87); }
        // Stored as 1, 0 or NULL, like every Boolean property below.
        final Boolean _v88 = (_v7 == null ? null : _v7.isFullScreenMode());
        if (_v88 == null) { statement.bindNull(78); } else { statement.bindLong(78, _v88 ? 1 : 0); }
        final String _v89 = (_v7 == null ? null : _v7.getOrientation());
        if (_v89 == null) { statement.bindNull(79); } else { statement.bindString(79, _v89); }
        final String _v90 = (_v7 == null ? null : _v7.getVideoId());
        if (_v90 == null) { statement.bindNull(80); } else { statement.bindString(80, _v90); }
        final String _v91 = (_v7 == null ? null : _v7.getAdConfigId());
        if (_v91 == null) { statement.bindNull(81); } else { statement.bindString(81, _v91); }
        final Integer _v92 = (_v7 == null ? null : _v7.getNextVideoNid());
        if (_v92 == null) { statement.bindNull(82); } else { statement.bindLong(82, _v92); }
        final String _v93 = (_v7 == null ? null : _v7.getChildKey());
        if (_v93 == null) { statement.bindNull(83); } else { statement.bindString(83, _v93); }
        // Navigation takes columns 84 to 88, with fullScreen stored as 1 or 0.
        final NavigationEntity _v94 = _v7 == null ? null : _v7.getNavigation();
        final String _v95 = (_v94 == null ? null : _v94.getMicroAppType());
        if (_v95 == null) { statement.bindNull(84); } else { statement.bindString(84, _v95); }
        final String _v96 = (_v94 == null ? null : _v94.getNavNid());
        if (_v96 == null) { statement.bindNull(85); } else { statement.bindString(85, _v96); }
        final String _v97 = (_v94 == null ? null : _v94.getNavEndpoint());
        if (_v97 == null) { statement.bindNull(86); } else { statement.bindString(86, _v97); }
        final Boolean _v98 = (_v94 == null ? null : _v94.getFullScreen());
        if (_v98 == null) { statement.bindNull(87); } else { statement.bindLong(87, _v98 ? 1 : 0); }
        final String _v99 = (_v94 == null ? null : _v94.getNavAction());
        if (_v99 == null) { statement.bindNull(88); } else { statement.bindString(88, _v99); }
        // hasDivider and overrideHeader are Booleans held directly on properties rather than in a
        // nested object.
        final Boolean _v100 = (_v7 == null ? null : _v7.getHasDivider());
        if (_v100 == null) { statement.bindNull(89); } else { statement.bindLong(89, _v100 ? 1 : 0); }
        final Boolean _v101 = (_v7 == null ? null : _v7.getOverrideHeader());
        if (_v101 == null) { statement.bindNull(90); } else { statement.bindLong(90, _v101 ? 1 : 0); }
        final String _v102 = (_v7 == null ? null : _v7.getGenres());
        if (_v102 == null) { statement.bindNull(91); } else { statement.bindString(91, _v102); }
        final String _v103 = (_v7 == null ? null : _v7.getShortName());
        if (_v103 == null) { statement.bindNull(92); } else { statement.bindString(92, _v103); }
        final String _v104 = (_v7 == null ? null : _v7.getFilter());
        if (_v104 == null) { statement.bindNull(93); } else { statement.bindString(93, _v104); }
        final Boolean _v105 = (_v7 == null ? null : _v7.isPrimary());
        if (_v105 == null) { statement.bindNull(94); } else { statement.bindLong(94, _v105 ? 1 : 0); }
        final String _v106 = (_v7 == null ? null : _v7.getCardType());
        if (_v106 == null) { statement.bindNull(95); } else { statement.bindString(95, _v106); }
        // Metadata fills columns 96 to 137 strictly by position. readEntity passes the same
        // columns back to the MetaDataEntity constructor in the same order, so the two lists have
        // to change together.
        final MetaDataEntity _v107 = _v7 == null ? null : _v7.getMetadata();
        final String _v108 = (_v107 == null ? null : _v107.getEntityID());
        if (_v108 == null) { statement.bindNull(96); } else { statement.bindString(96, _v108); }
        final String _v109 = (_v107 == null ? null : _v107.getVideoUrl());
        if (_v109 == null) { statement.bindNull(97); } else { statement.bindString(97, _v109); }
        final String _v110 = (_v107 == null ? null : _v107.getVideoParentTitle());
        if (_v110 == null) { statement.bindNull(98); } else { statement.bindString(98, _v110); }
        final String _v111 = (_v107 == null ? null : _v107.getEpisodeTitle());
        if (_v111 == null) { statement.bindNull(99); } else { statement.bindString(99, _v111); }
        final String _v112 = (_v107 == null ? null : _v107.getEpisodeNumber());
        if (_v112 == null) { statement.bindNull(100); } else { statement.bindString(100, _v112); }
        final String _v113 = (_v107 == null ? null : _v107.getSeasonNumber());
        if (_v113 == null) { statement.bindNull(101); } else { statement.bindString(101, _v113); }
        final String _v114 = (_v107 == null ? null : _v107.getShowName());
        if (_v114 == null) { statement.bindNull(102); } else { statement.bindString(102, _v114); }
        final String _v115 = (_v107 == null ? null : _v107.getVideoTitle());
        if (_v115 == null) { statement.bindNull(103); } else { statement.bindString(103, _v115); }
        final String _v116 = (_v107 == null ? null : _v107.getContentType());
        if (_v116 == null) { statement.bindNull(104); } else { statement.bindString(104, _v116); }
        final String _v117 = (_v107 == null ? null : _v107.getGenres());
        if (_v117 == null) { statement.bindNull(105); } else { statement.bindString(105, _v117); }
        final String _v118 = (_v107 == null ? null : _v107.getElementType());
        if (_v118 == null) { statement.bindNull(106); } else { statement.bindString(106, _v118); }
        final String _v119 = (_v107 == null ? null : _v107.getClickAction());
        if (_v119 == null) { statement.bindNull(107); } else { statement.bindString(107, _v119); }
        final String _v120 = (_v107 == null ? null : _v107.getClickLabel());
        if (_v120 == null) { statement.bindNull(108); } else { statement.bindString(108, _v120); }
        final String _v121 = (_v107 == null ? null : _v107.getClickEndpoint());
        if (_v121 == null) { statement.bindNull(109); } else { statement.bindString(109, _v121); }
        final String _v122 = (_v107 == null ? null : _v107.getClickText());
        if (_v122 == null) { statement.bindNull(110); } else { statement.bindString(110, _v122); }
        final String _v123 = (_v107 == null ? null : _v107.getNavigationMode());
        if (_v123 == null) { statement.bindNull(111); } else { statement.bindString(111, _v123); }
        final String _v124 = (_v107 == null ? null : _v107.getNavigationName());
        if (_v124 == null) { statement.bindNull(112); } else { statement.bindString(112, _v124); }
        final String _v125 = (_v107 == null ? null : _v107.getNavigationPosition());
        if (_v125 == null) { statement.bindNull(113); } else { statement.bindString(113, _v125); }
        final String _v126 = (_v107 == null ? null : _v107.getNavigationTitle());
        if (_v126 == null) { statement.bindNull(114); } else { statement.bindString(114, _v126); }
        final String _v127 = (_v107 == null ? null : _v107.getPageType());
        if (_v127 == null) { statement.bindNull(115); } else { statement.bindString(115, _v127); }
        final String _v128 = (_v107 == null ? null : _v107.getComponentName());
        if (_v128 == null) { statement.bindNull(116); } else { statement.bindString(116, _v128); }
        // The metadata Booleans at 117, 118 and 120 to 122 are stored as 1 or 0.
        final Boolean _v129 = (_v107 == null ? null : _v107.isPlayback());
        if (_v129 == null) { statement.bindNull(117); } else { statement.bindLong(117, _v129 ? 1 : 0); }
        final Boolean _v130 = (_v107 == null ? null : _v107.isNavigation());
        if (_v130 == null) { statement.bindNull(118); } else { statement.bindLong(118, _v130 ? 1 : 0); }
        final String _v131 = (_v107 == null ? null : _v107.getVideoChannel());
        if (_v131 == null) { statement.bindNull(119); } else { statement.bindString(119, _v131); }
        final Boolean _v132 = (_v107 == null ? null : _v107.isLive());
        if (_v132 == null) { statement.bindNull(120); } else { statement.bindLong(120, _v132 ? 1 : 0); }
        final Boolean _v133 = (_v107 == null ? null : _v107.isFullEpisode());
        if (_v133 == null) { statement.bindNull(121); } else { statement.bindLong(121, _v133 ? 1 : 0); }
        final Boolean _v134 = (_v107 == null ? null : _v107.isRelatedToShow());
        if (_v134 == null) { statement.bindNull(122); } else { statement.bindLong(122, _v134 ? 1 : 0); }
        final String _v135 = (_v107 == null ? null : _v107.getVideoDuration());
        if (_v135 == null) { statement.bindNull(123); } else { statement.bindString(123, _v135); }
        final String _v136 = (_v107 == null ? null : _v107.getAuthPlaybackEnd());
        if (_v136 == null) { statement.bindNull(124); } else { statement.bindString(124, _v136); }
        final String _v137 = (_v107 == null ? null : _v107.getAuthPlaybackStart());
        if (_v137 == null) { statement.bindNull(125); } else { statement.bindString(125, _v137); }
        final String _v138 = (_v107 == null ? null : _v107.getUnauthPlaybackEnd());
        if (_v138 == null) { statement.bindNull(126); } else { statement.bindString(126, _v138); }
        final String _v139 = (_v107 == null ? null : _v107.getUnauthPlaybackStart());
        if (_v139 == null) { statement.bindNull(127); } else { statement.bindString(127, _v139); }
        final String _v140 = (_v107 == null ? null : _v107.getPremiereDate());
        if (_v140 == null) { statement.bindNull(128); } else { statement.bindString(128, _v140); }
        // The Nielsen part is three columns, 129 to 131, inside the metadata block.
        final MetaDataEntity.Nielsen _v141 = _v107 == null ? null : _v107.getNielsen();
        final String _v142 = (_v141 == null ? null : _v141.getNielsenSummaryTypeCode());
        if (_v142 == null) { statement.bindNull(129); } else { statement.bindString(129, _v142); }
        final String _v143 = (_v141 == null ? null : _v141.getAdLoadType());
        if (_v143 == null) { statement.bindNull(130); } else { statement.bindString(130, _v143); }
        final String _v144 = (_v141 == null ? null : _v141.getType());
        if (_v144 == null) { statement.bindNull(131); } else { statement.bindString(131, _v144); }
        // Comscore holds only the classification type, at column 132.
        final MetaDataEntity.Comscore _v145 = _v107 == null ? null : _v107.getComscore();
        final String _v146 = (_v145 == null ? null : _v145.getClassificationType());
        if (_v146 == null) { statement.bindNull(132); } else { statement.bindString(132, _v146); }
        final Boolean _v147 = (_v107 == null ? null : _v107.isWatchlistButton());
        if (_v147 == null) { statement.bindNull(133); } else { statement.bindLong(133, _v147 ? 1 : 0); }
        final String _v148 = (_v107 == null ? null : _v107.getTypeOfContent());
        if (_v148 == null) { statement.bindNull(134); } else { statement.bindString(134, _v148); }
        final String _v149 = (_v107 == null ? null : _v107.getWatchlistAction());
        if (_v149 == null) { statement.bindNull(135); } else { statement.bindString(135, _v149); }
        final String _v150 = (_v107 == null ? null : _v107.getSeriesName());
        if (_v150 == null) { statement.bindNull(136); } else { statement.bindString(136, _v150); }
        final String _v151 = (_v107 == null ? null : _v107.getSeriesNid());
        if (_v151 == null) { statement.bindNull(137); } else { statement.bindString(137, _v151); }
        // Card sizes fill columns 138 to 145 as width then height for mobile, tablet portrait,
        // tablet landscape and ott, in that order.
        final CardSizeEntity _v152 = _v7 == null ? null : _v7.getCardSize();
        final CardSizeEntity.CardSizeSpec _v153 = _v152 == null ? null : _v152.getMobile();
        final Integer _v154 = (_v153 == null ? null : _v153.getWidth());
        if (_v154 == null) { statement.bindNull(138); } else { statement.bindLong(138, _v154); }
        final Integer _v155 = (_v153 == null ? null : _v153.getHeight());
        if (_v155 == null) { statement.bindNull(139); } else { statement.bindLong(139, _v155); }
        final CardSizeEntity.CardSizeSpec _v156 = _v152 == null ? null : _v152.getTabletPortrait();
        final Integer _v157 = (_v156 == null ? null : _v156.getWidth());
        if (_v157 == null) { statement.bindNull(140); } else { statement.bindLong(140, _v157); }
        final Integer _v158 = (_v156 == null ? null : _v156.getHeight());
        if (_v158 == null) { statement.bindNull(141); } else { statement.bindLong(141, _v158); }
        final CardSizeEntity.CardSizeSpec _v159 = _v152 == null ? null : _v152.getTabletLandscape();
        final Integer _v160 = (_v159 == null ? null : _v159.getWidth());
        if (_v160 == null) { statement.bindNull(142); } else { statement.bindLong(142, _v160); }
        final Integer _v161 = (_v159 == null ? null : _v159.getHeight());
        if (_v161 == null) { statement.bindNull(143); } else { statement.bindLong(143, _v161); }
        final CardSizeEntity.CardSizeSpec _v162 = _v152 == null ? null : _v152.getOtt();
        final Integer _v163 = (_v162 == null ? null : _v162.getWidth());
        if (_v163 == null) { statement.bindNull(144); } else { statement.bindLong(144, _v163); }
        final Integer _v164 = (_v162 == null ? null : _v162.getHeight());
        if (_v164 == null) { statement.bindNull(145); } else { statement.bindLong(145, _v164); }
        // listWidth at 146 is back on properties itself, after the card-size block.
        final Integer _v165 = (_v7 == null ? null : _v7.getListWidth());
        if (_v165 == null) { statement.bindNull(146); } else { statement.bindLong(146, _v165); }
        final Boolean _v166 = (_v7 == null ? null : _v7.getBlurredBackground());
        if (_v166 == null) { statement.bindNull(147); } else { statement.bindLong(147, _v166 ? 1 : 0); }
        final String _v167 = (_v7 == null ? null : _v7.getImagePoster2x3());
        if (_v167 == null) { statement.bindNull(148); } else { statement.bindString(148, _v167); }
        final String _v168 = (_v7 == null ? null : _v7.getImageWidePoster16x9());
        if (_v168 == null) { statement.bindNull(149); } else { statement.bindString(149, _v168); }
        // column at 150 is a single Integer, separate from the columns count at 72.
        final Integer _v169 = (_v7 == null ? null : _v7.getColumn());
        if (_v169 == null) { statement.bindNull(150); } else { statement.bindLong(150, _v169); }
        final Boolean _v170 = (_v7 == null ? null : _v7.getAuthRequired());
        if (_v170 == null) { statement.bindNull(151); } else { statement.bindLong(151, _v170 ? 1 : 0); }
        final String _v171 = (_v7 == null ? null : _v7.getIndicatorType());
        if (_v171 == null) { statement.bindNull(152); } else { statement.bindString(152, _v171); }
        final String _v172 = (_v7 == null ? null : _v7.getClickType());
        if (_v172 == null) { statement.bindNull(153); } else { statement.bindString(153, _v172); }
        final String _v173 = (_v7 == null ? null : _v7.getAction());
        if (_v173 == null) { statement.bindNull(154); } else { statement.bindString(154, _v173); }
        // The intro times are Longs and bind as integers, or NULL when absent.
        final Long _v174 = (_v7 == null ? null : _v7.getIntroStartTime());
        if (_v174 == null) { statement.bindNull(155); } else { statement.bindLong(155, _v174); }
        final Long _v175 = (_v7 == null ? null : _v7.getIntroEndTime());
        if (_v175 == null) { statement.bindNull(156); } else { statement.bindLong(156, _v175); }
        // enabledOffline at 157 is the last column taken from properties.
        final Boolean _v176 = (_v7 == null ? null : _v7.getEnabledOffline());
        if (_v176 == null) { statement.bindNull(157); } else { statement.bindLong(157, _v176 ? 1 : 0); }
        // endpoint, listId and expired, at positions 158 to 160, come from the entity itself
        // again, so they are bound even when properties is null.
        final String _v177 = entity.getEndpoint();
        if (_v177 == null) { statement.bindNull(158); } else { statement.bindString(158, _v177); }
        final Integer _v178 = entity.getListId();
        if (_v178 == null) { statement.bindNull(159); } else { statement.bindLong(159, _v178); }
        // expired is a primitive boolean and always binds 1 or 0.
        statement.bindLong(160, entity.getExpired() ? 1 : 0);
    }

    // Rebuilds one entity from the cursor's current row; queryList moves the cursor and calls this
    // once per row. Columns are found by name, so the order of SELECT * does not matter, but a
    // missing column throws IllegalArgumentException from getColumnIndexOrThrow. Leaf values are
    // read first, and each nested object is built once all of its columns and child objects are
    // known, ending with PropertiesEntity and then the entity.
    private static DownloadAssetEntity readEntity(final Cursor c) {
        // Primitive columns are read directly, without an isNull check, matching the primitives
        // that bindEntity never binds as NULL.
        final int _v179 = c.getInt(c.getColumnIndexOrThrow("id"));
        final int _v180_i = c.getColumnIndexOrThrow("bcId");
        // Nullable columns check isNull first, so SQL NULL becomes Java null rather than an empty
        // string or zero.
        final String _v180 = c.isNull(_v180_i) ? null : c.getString(_v180_i);
        final long _v181 = c.getLong(c.getColumnIndexOrThrow("downloadedAt"));
        final int _v182_i = c.getColumnIndexOrThrow("playbackStartedAt");
        // Reads back as null when NULL was stored, unlike the primitive downloadedAt read just
        // before.
        final Long _v182 = c.isNull(_v182_i) ? null : c.getLong(_v182_i);
        final int _v183_i = c.getColumnIndexOrThrow("playbackJson");
        final String _v183 = c.isNull(_v183_i) ? null : c.getString(_v183_i);
        // size is primitive, like id and downloadedAt.
        final long _v184 = c.getLong(c.getColumnIndexOrThrow("size"));
        final int _v185_i = c.getColumnIndexOrThrow("token");
        final String _v185 = c.isNull(_v185_i) ? null : c.getString(_v185_i);
        final int _v186_i = c.getColumnIndexOrThrow("parentId");
        // Integer columns are read as int and boxed; for example, parentId NULL gives null and 12
        // gives 12.
        final Integer _v186 = c.isNull(_v186_i) ? null : c.getInt(_v186_i);
        final int _v187_i = c.getColumnIndexOrThrow("type");
        final String _v187 = c.isNull(_v187_i) ? null : c.getString(_v187_i);
        final int _v188_i = c.getColumnIndexOrThrow("pageType");
        final String _v188 = c.isNull(_v188_i) ? null : c.getString(_v188_i);
        final int _v189_i = c.getColumnIndexOrThrow("contentType");
        final String _v189 = c.isNull(_v189_i) ? null : c.getString(_v189_i);
        final int _v190_i = c.getColumnIndexOrThrow("nId");
        // nId is the first Integer of properties and takes part in that object's null test further
        // down.
        final Integer _v190 = c.isNull(_v190_i) ? null : c.getInt(_v190_i);
        final int _v191_i = c.getColumnIndexOrThrow("iconKey");
        final String _v191 = c.isNull(_v191_i) ? null : c.getString(_v191_i);
        final int _v192_i = c.getColumnIndexOrThrow("layout");
        final String _v192 = c.isNull(_v192_i) ? null : c.getString(_v192_i);
        final int _v193_i = c.getColumnIndexOrThrow("videoCategory");
        final String _v193 = c.isNull(_v193_i) ? null : c.getString(_v193_i);
        final int _v194_i = c.getColumnIndexOrThrow("textTitle");
        final String _v194 = c.isNull(_v194_i) ? null : c.getString(_v194_i);
        final int _v195_i = c.getColumnIndexOrThrow("showTitle");
        final String _v195 = c.isNull(_v195_i) ? null : c.getString(_v195_i);
        final int _v196_i = c.getColumnIndexOrThrow("subtitle");
        final String _v196 = c.isNull(_v196_i) ? null : c.getString(_v196_i);
        final int _v197_i = c.getColumnIndexOrThrow("seasonEpisodeNumber");
        final String _v197 = c.isNull(_v197_i) ? null : c.getString(_v197_i);
        final int _v198_i = c.getColumnIndexOrThrow("episodeTitle");
        final String _v198 = c.isNull(_v198_i) ? null : c.getString(_v198_i);
        final int _v199_i = c.getColumnIndexOrThrow("description");
        final String _v199 = c.isNull(_v199_i) ? null : c.getString(_v199_i);
        final int _v200_i = c.getColumnIndexOrThrow("videoNickname");
        final String _v200 = c.isNull(_v200_i) ? null : c.getString(_v200_i);
        final int _v201_i = c.getColumnIndexOrThrow("originalAirDate");
        final String _v201 = c.isNull(_v201_i) ? null : c.getString(_v201_i);
        final int _v202_i = c.getColumnIndexOrThrow("airingTime");
        final String _v202 = c.isNull(_v202_i) ? null : c.getString(_v202_i);
        final int _v203_i = c.getColumnIndexOrThrow("startDate");
        final String _v203 = c.isNull(_v203_i) ? null : c.getString(_v203_i);
        final int _v204_i = c.getColumnIndexOrThrow("endDate");
        final String _v204 = c.isNull(_v204_i) ? null : c.getString(_v204_i);
        final int _v205_i = c.getColumnIndexOrThrow("airing");
        final String _v205 = c.isNull(_v205_i) ? null : c.getString(_v205_i);
        final int _v206_i = c.getColumnIndexOrThrow("startTime");
        final String _v206 = c.isNull(_v206_i) ? null : c.getString(_v206_i);
        final int _v207_i = c.getColumnIndexOrThrow("endTime");
        final String _v207 = c.isNull(_v207_i) ? null : c.getString(_v207_i);
        final int _v208_i = c.getColumnIndexOrThrow("badgeType");
        final String _v208 = c.isNull(_v208_i) ? null : c.getString(_v208_i);
        final int _v209_i = c.getColumnIndexOrThrow("badgeTitle");
        final String _v209 = c.isNull(_v209_i) ? null : c.getString(_v209_i);
        final int _v210_i = c.getColumnIndexOrThrow("badgeIcon");
        final String _v210 = c.isNull(_v210_i) ? null : c.getString(_v210_i);
        final int _v211_i = c.getColumnIndexOrThrow("badgeUrl");
        final String _v211 = c.isNull(_v211_i) ? null : c.getString(_v211_i);
        // Example: a row with only badgeTitle set to "New" gives BadgeEntity(null, "New", null,
        // null); with all four columns NULL, the text section gets no badge.
        final BadgeEntity _v212 = _v208 == null && _v209 == null && _v210 == null && _v211 == null ? null : new BadgeEntity(_v208, _v209, _v210, _v211);
        final int _v213_i = c.getColumnIndexOrThrow("logicalCTA");
        final String _v213 = c.isNull(_v213_i) ? null : c.getString(_v213_i);
        final int _v214_i = c.getColumnIndexOrThrow("header");
        final String _v214 = c.isNull(_v214_i) ? null : c.getString(_v214_i);
        final int _v215_i = c.getColumnIndexOrThrow("link");
        final String _v215 = c.isNull(_v215_i) ? null : c.getString(_v215_i);
        final int _v216_i = c.getColumnIndexOrThrow("flag");
        final String _v216 = c.isNull(_v216_i) ? null : c.getString(_v216_i);
        final int _v217_i = c.getColumnIndexOrThrow("subhead");
        final String _v217 = c.isNull(_v217_i) ? null : c.getString(_v217_i);
        final int _v218_i = c.getColumnIndexOrThrow("tvContentRating");
        final String _v218 = c.isNull(_v218_i) ? null : c.getString(_v218_i);
        final int _v219_i = c.getColumnIndexOrThrow("runtime");
        final String _v219 = c.isNull(_v219_i) ? null : c.getString(_v219_i);
        final int _v220_i = c.getColumnIndexOrThrow("availabilityMessage");
        final String _v220 = c.isNull(_v220_i) ? null : c.getString(_v220_i);
        final int _v221_i = c.getColumnIndexOrThrow("genre");
        final String _v221 = c.isNull(_v221_i) ? null : c.getString(_v221_i);
        final int _v222_i = c.getColumnIndexOrThrow("top_badgeType");
        final String _v222 = c.isNull(_v222_i) ? null : c.getString(_v222_i);
        final int _v223_i = c.getColumnIndexOrThrow("top_badgeTitle");
        final String _v223 = c.isNull(_v223_i) ? null : c.getString(_v223_i);
        final int _v224_i = c.getColumnIndexOrThrow("top_badgeIcon");
        final String _v224 = c.isNull(_v224_i) ? null : c.getString(_v224_i);
        final int _v225_i = c.getColumnIndexOrThrow("top_badgeUrl");
        final String _v225 = c.isNull(_v225_i) ? null : c.getString(_v225_i);
        // The three prefixed badges follow the same rule, each judged only by its own four
        // columns.
        final BadgeEntity _v226 = _v222 == null && _v223 == null && _v224 == null && _v225 == null ? null : new BadgeEntity(_v222, _v223, _v224, _v225);
        final int _v227_i = c.getColumnIndexOrThrow("bottom_left_badgeType");
        final String _v227 = c.isNull(_v227_i) ? null : c.getString(_v227_i);
        final int _v228_i = c.getColumnIndexOrThrow("bottom_left_badgeTitle");
        final String _v228 = c.isNull(_v228_i) ? null : c.getString(_v228_i);
        final int _v229_i = c.getColumnIndexOrThrow("bottom_left_badgeIcon");
        final String _v229 = c.isNull(_v229_i) ? null : c.getString(_v229_i);
        final int _v230_i = c.getColumnIndexOrThrow("bottom_left_badgeUrl");
        final String _v230 = c.isNull(_v230_i) ? null : c.getString(_v230_i);
        final BadgeEntity _v231 = _v227 == null && _v228 == null && _v229 == null && _v230 == null ? null : new BadgeEntity(_v227, _v228, _v229, _v230);
        final int _v232_i = c.getColumnIndexOrThrow("bottom_right_badgeType");
        final String _v232 = c.isNull(_v232_i) ? null : c.getString(_v232_i);
        final int _v233_i = c.getColumnIndexOrThrow("bottom_right_badgeTitle");
        final String _v233 = c.isNull(_v233_i) ? null : c.getString(_v233_i);
        final int _v234_i = c.getColumnIndexOrThrow("bottom_right_badgeIcon");
        final String _v234 = c.isNull(_v234_i) ? null : c.getString(_v234_i);
        final int _v235_i = c.getColumnIndexOrThrow("bottom_right_badgeUrl");
        final String _v235 = c.isNull(_v235_i) ? null : c.getString(_v235_i);
        final BadgeEntity _v236 = _v232 == null && _v233 == null && _v234 == null && _v235 == null ? null : new BadgeEntity(_v232, _v233, _v234, _v235);
        final int _v237_i = c.getColumnIndexOrThrow("bottomDescription");
        final String _v237 = c.isNull(_v237_i) ? null : c.getString(_v237_i);
        // The null test counts the text columns and the four badge objects, so a row whose only
        // text value is a badge field still gets a TextEntity holding that badge. The arguments
        // follow the column order 16 to 55, with each badge object placed where its first column
        // sits.
        final TextEntity _v238 = _v194 == null && _v195 == null && _v196 == null && _v197 == null && _v198 == null && _v199 == null && _v200 == null && _v201 == null && _v202 == null && _v203 == null && _v204 == null && _v205 == null && _v206 == null && _v207 == null && _v212 == null && _v213 == null && _v214 == null && _v215 == null && _v216 == null && _v217 == null && _v218 == null && _v219 == null && _v220 == null && _v221 == null && _v226 == null && _v231 == null && _v236 == null && _v237 == null ? null : new TextEntity(_v194, _v195, _v196, _v197, _v198, _v199, _v200, _v201, _v202, _v203, _v204, _v205, _v206, _v207, _v212, _v213, _v214, _v215, _v216, _v217, _v218, _v219, _v220, _v221, _v226, _v231, _v236, _v237);
        final int _v239_i = c.getColumnIndexOrThrow("image");
        final String _v239 = c.isNull(_v239_i) ? null : c.getString(_v239_i);
        final int _v240_i = c.getColumnIndexOrThrow("featured");
        final String _v240 = c.isNull(_v240_i) ? null : c.getString(_v240_i);
        final int _v241_i = c.getColumnIndexOrThrow("bgWhite");
        final String _v241 = c.isNull(_v241_i) ? null : c.getString(_v241_i);
        final int _v242_i = c.getColumnIndexOrThrow("bgDark");
        final String _v242 = c.isNull(_v242_i) ? null : c.getString(_v242_i);
        // Built when any of the four image columns is set.
        final ImagesEntity _v243 = _v239 == null && _v240 == null && _v241 == null && _v242 == null ? null : new ImagesEntity(_v239, _v240, _v241, _v242);
        final int _v244_i = c.getColumnIndexOrThrow("title");
        final String _v244 = c.isNull(_v244_i) ? null : c.getString(_v244_i);
        final int _v245_i = c.getColumnIndexOrThrow("slot1_slotText");
        final String _v245 = c.isNull(_v245_i) ? null : c.getString(_v245_i);
        final int _v246_i = c.getColumnIndexOrThrow("slot1_hasTitleDivider");
        // 0 reads as false, any other value as true, and NULL as null.
        final Boolean _v246 = c.isNull(_v246_i) ? null : c.getInt(_v246_i) != 0;
        // A stored false counts as a value: slot1_hasTitleDivider = 0 with NULL text gives
        // SlotEntity(null, false), and the headlines object is then built as well.
        final HeadLinesEntity.SlotEntity _v247 = _v245 == null && _v246 == null ? null : new HeadLinesEntity.SlotEntity(_v245, _v246);
        final int _v248_i = c.getColumnIndexOrThrow("slot2_slotText");
        final String _v248 = c.isNull(_v248_i) ? null : c.getString(_v248_i);
        final int _v249_i = c.getColumnIndexOrThrow("slot2_hasTitleDivider");
        final Boolean _v249 = c.isNull(_v249_i) ? null : c.getInt(_v249_i) != 0;
        final HeadLinesEntity.SlotEntity _v250 = _v248 == null && _v249 == null ? null : new HeadLinesEntity.SlotEntity(_v248, _v249);
        final int _v251_i = c.getColumnIndexOrThrow("slot_description_slotText");
        final String _v251 = c.isNull(_v251_i) ? null : c.getString(_v251_i);
        final int _v252_i = c.getColumnIndexOrThrow("slot_description_hasTitleDivider");
        final Boolean _v252 = c.isNull(_v252_i) ? null : c.getInt(_v252_i) != 0;
        final HeadLinesEntity.SlotEntity _v253 = _v251 == null && _v252 == null ? null : new HeadLinesEntity.SlotEntity(_v251, _v252);
        final int _v254_i = c.getColumnIndexOrThrow("headlines_badge_badgeType");
        final String _v254 = c.isNull(_v254_i) ? null : c.getString(_v254_i);
        final int _v255_i = c.getColumnIndexOrThrow("headlines_badge_badgeTitle");
        final String _v255 = c.isNull(_v255_i) ? null : c.getString(_v255_i);
        final int _v256_i = c.getColumnIndexOrThrow("headlines_badge_badgeIcon");
        final String _v256 = c.isNull(_v256_i) ? null : c.getString(_v256_i);
        final int _v257_i = c.getColumnIndexOrThrow("headlines_badge_badgeUrl");
        final String _v257 = c.isNull(_v257_i) ? null : c.getString(_v257_i);
        final BadgeEntity _v258 = _v254 == null && _v255 == null && _v256 == null && _v257 == null ? null : new BadgeEntity(_v254, _v255, _v256, _v257);
        // Built from the three slots and the headlines badge, and null only when all four are
        // null.
        final HeadLinesEntity _v259 = _v247 == null && _v250 == null && _v253 == null && _v258 == null ? null : new HeadLinesEntity(_v247, _v250, _v253, _v258);
        final int _v260_i = c.getColumnIndexOrThrow("parentKey");
        final String _v260 = c.isNull(_v260_i) ? null : c.getString(_v260_i);
        final int _v261_i = c.getColumnIndexOrThrow("columns");
        // columns is read here but is not part of ListColumnsEntity; it goes to PropertiesEntity
        // directly.
        final Integer _v261 = c.isNull(_v261_i) ? null : c.getInt(_v261_i);
        final int _v262_i = c.getColumnIndexOrThrow("mobilePortrait");
        final Integer _v262 = c.isNull(_v262_i) ? null : c.getInt(_v262_i);
        final int _v263_i = c.getColumnIndexOrThrow("tabletPortrait");
        final Integer _v263 = c.isNull(_v263_i) ? null : c.getInt(_v263_i);
        final int _v264_i = c.getColumnIndexOrThrow("tabletLandscape");
        final Integer _v264 = c.isNull(_v264_i) ? null : c.getInt(_v264_i);
        final int _v265_i = c.getColumnIndexOrThrow("ott");
        final Integer _v265 = c.isNull(_v265_i) ? null : c.getInt(_v265_i);
        // Built when any of the four per-device counts is set; a count of 0 counts as set.
        final ListColumnsEntity _v266 = _v262 == null && _v263 == null && _v264 == null && _v265 == null ? null : new ListColumnsEntity(_v262, _v263, _v264, _v265);
        final int _v267_i = c.getColumnIndexOrThrow("mode");
        final String _v267 = c.isNull(_v267_i) ? null : c.getString(_v267_i);
        final int _v268_i = c.getColumnIndexOrThrow("isFullScreenMode");
        // A stored 0 gives false, which is non-null and so makes properties non-null by itself.
        final Boolean _v268 = c.isNull(_v268_i) ? null : c.getInt(_v268_i) != 0;
        final int _v269_i = c.getColumnIndexOrThrow("orientation");
        final String _v269 = c.isNull(_v269_i) ? null : c.getString(_v269_i);
        final int _v270_i = c.getColumnIndexOrThrow("videoId");
        final String _v270 = c.isNull(_v270_i) ? null : c.getString(_v270_i);
        final int _v271_i = c.getColumnIndexOrThrow("adConfigId");
        final String _v271 = c.isNull(_v271_i) ? null : c.getString(_v271_i);
        final int _v272_i = c.getColumnIndexOrThrow("nextVideoNid");
        final Integer _v272 = c.isNull(_v272_i) ? null : c.getInt(_v272_i);
        final int _v273_i = c.getColumnIndexOrThrow("childKey");
        final String _v273 = c.isNull(_v273_i) ? null : c.getString(_v273_i);
        final int _v274_i = c.getColumnIndexOrThrow("microAppType");
        final String _v274 = c.isNull(_v274_i) ? null : c.getString(_v274_i);
        final int _v275_i = c.getColumnIndexOrThrow("navNid");
        final String _v275 = c.isNull(_v275_i) ? null : c.getString(_v275_i);
        final int _v276_i = c.getColumnIndexOrThrow("navEndpoint");
        final String _v276 = c.isNull(_v276_i) ? null : c.getString(_v276_i);
        final int _v277_i = c.getColumnIndexOrThrow("fullScreen");
        final Boolean _v277 = c.isNull(_v277_i) ? null : c.getInt(_v277_i) != 0;
        final int _v278_i = c.getColumnIndexOrThrow("navAction");
        final String _v278 = c.isNull(_v278_i) ? null : c.getString(_v278_i);
        // Built when any of the five navigation columns is set, fullScreen = 0 included.
        final NavigationEntity _v279 = _v274 == null && _v275 == null && _v276 == null && _v277 == null && _v278 == null ? null : new NavigationEntity(_v274, _v275, _v276, _v277, _v278);
        final int _v280_i = c.getColumnIndexOrThrow("hasDivider");
        final Boolean _v280 = c.isNull(_v280_i) ? null : c.getInt(_v280_i) != 0;
        final int _v281_i = c.getColumnIndexOrThrow("overrideHeader");
        final Boolean _v281 = c.isNull(_v281_i) ? null : c.getInt(_v281_i) != 0;
        final int _v282_i = c.getColumnIndexOrThrow("genres");
        final String _v282 = c.isNull(_v282_i) ? null : c.getString(_v282_i);
        final int _v283_i = c.getColumnIndexOrThrow("shortName");
        final String _v283 = c.isNull(_v283_i) ? null : c.getString(_v283_i);
        final int _v284_i = c.getColumnIndexOrThrow("filter");
        final String _v284 = c.isNull(_v284_i) ? null : c.getString(_v284_i);
        final int _v285_i = c.getColumnIndexOrThrow("isPrimary");
        // Same reading as the other Booleans: non-zero gives true, NULL gives null.
        final Boolean _v285 = c.isNull(_v285_i) ? null : c.getInt(_v285_i) != 0;
        final int _v286_i = c.getColumnIndexOrThrow("cardType");
        final String _v286 = c.isNull(_v286_i) ? null : c.getString(_v286_i);
        final int _v287_i = c.getColumnIndexOrThrow("metadata_id");
        final String _v287 = c.isNull(_v287_i) ? null : c.getString(_v287_i);
        final int _v288_i = c.getColumnIndexOrThrow("metadata_videoId");
        final String _v288 = c.isNull(_v288_i) ? null : c.getString(_v288_i);
        final int _v289_i = c.getColumnIndexOrThrow("metadata_url");
        final String _v289 = c.isNull(_v289_i) ? null : c.getString(_v289_i);
        final int _v290_i = c.getColumnIndexOrThrow("metadata_pageType");
        final String _v290 = c.isNull(_v290_i) ? null : c.getString(_v290_i);
        final int _v291_i = c.getColumnIndexOrThrow("metadata_episodeNumber");
        final String _v291 = c.isNull(_v291_i) ? null : c.getString(_v291_i);
        final int _v292_i = c.getColumnIndexOrThrow("metadata_seasonNumber");
        final String _v292 = c.isNull(_v292_i) ? null : c.getString(_v292_i);
        final int _v293_i = c.getColumnIndexOrThrow("metadata_showName");
        final String _v293 = c.isNull(_v293_i) ? null : c.getString(_v293_i);
        final int _v294_i = c.getColumnIndexOrThrow("metadata_title");
        final String _v294 = c.isNull(_v294_i) ? null : c.getString(_v294_i);
        final int _v295_i = c.getColumnIndexOrThrow("metadata_contentType");
        final String _v295 = c.isNull(_v295_i) ? null : c.getString(_v295_i);
        final int _v296_i = c.getColumnIndexOrThrow("metadata_genres");
        final String _v296 = c.isNull(_v296_i) ? null : c.getString(_v296_i);
        final int _v297_i = c.getColumnIndexOrThrow("metadata_elementType");
        final String _v297 = c.isNull(_v297_i) ? null : c.getString(_v297_i);
        final int _v298_i = c.getColumnIndexOrThrow("metadata_action");
        final String _v298 = c.isNull(_v298_i) ? null : c.getString(_v298_i);
        final int _v299_i = c.getColumnIndexOrThrow("metadata_label");
        final String _v299 = c.isNull(_v299_i) ? null : c.getString(_v299_i);
        final int _v300_i = c.getColumnIndexOrThrow("metadata_clickthroughUrl");
        final String _v300 = c.isNull(_v300_i) ? null : c.getString(_v300_i);
        final int _v301_i = c.getColumnIndexOrThrow("metadata_itemText");
        final String _v301 = c.isNull(_v301_i) ? null : c.getString(_v301_i);
        final int _v302_i = c.getColumnIndexOrThrow("metadata_listMode");
        final String _v302 = c.isNull(_v302_i) ? null : c.getString(_v302_i);
        final int _v303_i = c.getColumnIndexOrThrow("metadata_listTitle");
        final String _v303 = c.isNull(_v303_i) ? null : c.getString(_v303_i);
        final int _v304_i = c.getColumnIndexOrThrow("metadata_listPosition");
        final String _v304 = c.isNull(_v304_i) ? null : c.getString(_v304_i);
        final int _v305_i = c.getColumnIndexOrThrow("metadata_navigationTitle");
        final String _v305 = c.isNull(_v305_i) ? null : c.getString(_v305_i);
        final int _v306_i = c.getColumnIndexOrThrow("metadata_componentName");
        final String _v306 = c.isNull(_v306_i) ? null : c.getString(_v306_i);
        final int _v307_i = c.getColumnIndexOrThrow("metadata_navComponentName");
        final String _v307 = c.isNull(_v307_i) ? null : c.getString(_v307_i);
        final int _v308_i = c.getColumnIndexOrThrow("metadata_isPlayback");
        final Boolean _v308 = c.isNull(_v308_i) ? null : c.getInt(_v308_i) != 0;
        final int _v309_i = c.getColumnIndexOrThrow("metadata_isNavigation");
        final Boolean _v309 = c.isNull(_v309_i) ? null : c.getInt(_v309_i) != 0;
        final int _v310_i = c.getColumnIndexOrThrow("metadata_channel");
        final String _v310 = c.isNull(_v310_i) ? null : c.getString(_v310_i);
        final int _v311_i = c.getColumnIndexOrThrow("metadata_isLive");
        final Boolean _v311 = c.isNull(_v311_i) ? null : c.getInt(_v311_i) != 0;
        final int _v312_i = c.getColumnIndexOrThrow("metadata_isFullVideo");
        final Boolean _v312 = c.isNull(_v312_i) ? null : c.getInt(_v312_i) != 0;
        final int _v313_i = c.getColumnIndexOrThrow("metadata_isRelatedToShow");
        final Boolean _v313 = c.isNull(_v313_i) ? null : c.getInt(_v313_i) != 0;
        final int _v314_i = c.getColumnIndexOrThrow("metadata_duration");
        final String _v314 = c.isNull(_v314_i) ? null : c.getString(_v314_i);
        final int _v315_i = c.getColumnIndexOrThrow("metadata_authPlaybackEnd");
        final String _v315 = c.isNull(_v315_i) ? null : c.getString(_v315_i);
        final int _v316_i = c.getColumnIndexOrThrow("metadata_authPlaybackStart");
        final String _v316 = c.isNull(_v316_i) ? null : c.getString(_v316_i);
        final int _v317_i = c.getColumnIndexOrThrow("metadata_unauthPlaybackEnd");
        final String _v317 = c.isNull(_v317_i) ? null : c.getString(_v317_i);
        final int _v318_i = c.getColumnIndexOrThrow("metadata_unauthPlaybackStart");
        final String _v318 = c.isNull(_v318_i) ? null : c.getString(_v318_i);
        final int _v319_i = c.getColumnIndexOrThrow("metadata_premiereDate");
        final String _v319 = c.isNull(_v319_i) ? null : c.getString(_v319_i);
        final int _v320_i = c.getColumnIndexOrThrow("metadata_nielsenSummaryTypeCode");
        final String _v320 = c.isNull(_v320_i) ? null : c.getString(_v320_i);
        final int _v321_i = c.getColumnIndexOrThrow("metadata_adLoadType");
        final String _v321 = c.isNull(_v321_i) ? null : c.getString(_v321_i);
        final int _v322_i = c.getColumnIndexOrThrow("metadata_type");
        final String _v322 = c.isNull(_v322_i) ? null : c.getString(_v322_i);
        // Null only when all three Nielsen columns are NULL.
        final MetaDataEntity.Nielsen _v323 = _v320 == null && _v321 == null && _v322 == null ? null : new MetaDataEntity.Nielsen(_v320, _v321, _v322);
        final int _v324_i = c.getColumnIndexOrThrow("metadata_classificationType");
        final String _v324 = c.isNull(_v324_i) ? null : c.getString(_v324_i);
        // A single column decides this object: NULL gives no Comscore, and any text gives one.
        final MetaDataEntity.Comscore _v325 = _v324 == null ? null : new MetaDataEntity.Comscore(_v324);
        final int _v326_i = c.getColumnIndexOrThrow("metadata_isWatchlistButton");
        final Boolean _v326 = c.isNull(_v326_i) ? null : c.getInt(_v326_i) != 0;
        final int _v327_i = c.getColumnIndexOrThrow("metadata_typeOfContent");
        final String _v327 = c.isNull(_v327_i) ? null : c.getString(_v327_i);
        final int _v328_i = c.getColumnIndexOrThrow("metadata_watchlistAction");
        final String _v328 = c.isNull(_v328_i) ? null : c.getString(_v328_i);
        final int _v329_i = c.getColumnIndexOrThrow("metadata_seriesName");
        final String _v329 = c.isNull(_v329_i) ? null : c.getString(_v329_i);
        final int _v330_i = c.getColumnIndexOrThrow("metadata_seriesNid");
        final String _v330 = c.isNull(_v330_i) ? null : c.getString(_v330_i);
        // The constructor arguments follow the column order 96 to 137, with the Nielsen and
        // Comscore objects placed where their first columns sit. The null test covers every
        // metadata column and both objects.
        final MetaDataEntity _v331 = _v287 == null && _v288 == null && _v289 == null && _v290 == null && _v291 == null && _v292 == null && _v293 == null && _v294 == null && _v295 == null && _v296 == null && _v297 == null && _v298 == null && _v299 == null && _v300 == null && _v301 == null && _v302 == null && _v303 == null && _v304 == null && _v305 == null && _v306 == null && _v307 == null && _v308 == null && _v309 == null && _v310 == null && _v311 == null && _v312 == null && _v313 == null && _v314 == null && _v315 == null && _v316 == null && _v317 == null && _v318 == null && _v319 == null && _v323 == null && _v325 == null && _v326 == null && _v327 == null && _v328 == null && _v329 == null && _v330 == null ? null : new MetaDataEntity(_v287, _v288, _v289, _v290, _v291, _v292, _v293, _v294, _v295, _v296, _v297, _v298, _v299, _v300, _v301, _v302, _v303, _v304, _v305, _v306, _v307, _v308, _v309, _v310, _v311, _v312, _v313, _v314, _v315, _v316, _v317, _v318, _v319, _v323, _v325, _v326, _v327, _v328, _v329, _v330);
        final int _v332_i = c.getColumnIndexOrThrow("mobile_width");
        final Integer _v332 = c.isNull(_v332_i) ? null : c.getInt(_v332_i);
        final int _v333_i = c.getColumnIndexOrThrow("mobile_height");
        final Integer _v333 = c.isNull(_v333_i) ? null : c.getInt(_v333_i);
        // Example: mobile_width 300 with mobile_height NULL gives CardSizeSpec(300, null).
        final CardSizeEntity.CardSizeSpec _v334 = _v332 == null && _v333 == null ? null : new CardSizeEntity.CardSizeSpec(_v332, _v333);
        final int _v335_i = c.getColumnIndexOrThrow("tablet_portrait_width");
        final Integer _v335 = c.isNull(_v335_i) ? null : c.getInt(_v335_i);
        final int _v336_i = c.getColumnIndexOrThrow("tablet_portrait_height");
        final Integer _v336 = c.isNull(_v336_i) ? null : c.getInt(_v336_i);
        final CardSizeEntity.CardSizeSpec _v337 = _v335 == null && _v336 == null ? null : new CardSizeEntity.CardSizeSpec(_v335, _v336);
        final int _v338_i = c.getColumnIndexOrThrow("tablet_landscape_width");
        final Integer _v338 = c.isNull(_v338_i) ? null : c.getInt(_v338_i);
        final int _v339_i = c.getColumnIndexOrThrow("tablet_landscape_height");
        final Integer _v339 = c.isNull(_v339_i) ? null : c.getInt(_v339_i);
        final CardSizeEntity.CardSizeSpec _v340 = _v338 == null && _v339 == null ? null : new CardSizeEntity.CardSizeSpec(_v338, _v339);
        final int _v341_i = c.getColumnIndexOrThrow("ott_width");
        final Integer _v341 = c.isNull(_v341_i) ? null : c.getInt(_v341_i);
        final int _v342_i = c.getColumnIndexOrThrow("ott_height");
        final Integer _v342 = c.isNull(_v342_i) ? null : c.getInt(_v342_i);
        final CardSizeEntity.CardSizeSpec _v343 = _v341 == null && _v342 == null ? null : new CardSizeEntity.CardSizeSpec(_v341, _v342);
        // Null only when all four device sizes are null.
        final CardSizeEntity _v344 = _v334 == null && _v337 == null && _v340 == null && _v343 == null ? null : new CardSizeEntity(_v334, _v337, _v340, _v343);
        final int _v345_i = c.getColumnIndexOrThrow("listWidth");
        final Integer _v345 = c.isNull(_v345_i) ? null : c.getInt(_v345_i);
        final int _v346_i = c.getColumnIndexOrThrow("blurredBackground");
        final Boolean _v346 = c.isNull(_v346_i) ? null : c.getInt(_v346_i) != 0;
        final int _v347_i = c.getColumnIndexOrThrow("imagePoster2x3");
        final String _v347 = c.isNull(_v347_i) ? null : c.getString(_v347_i);
        final int _v348_i = c.getColumnIndexOrThrow("imageWidePoster16x9");
        final String _v348 = c.isNull(_v348_i) ? null : c.getString(_v348_i);
        final int _v349_i = c.getColumnIndexOrThrow("column");
        final Integer _v349 = c.isNull(_v349_i) ? null : c.getInt(_v349_i);
        final int _v350_i = c.getColumnIndexOrThrow("authRequired");
        final Boolean _v350 = c.isNull(_v350_i) ? null : c.getInt(_v350_i) != 0;
        final int _v351_i = c.getColumnIndexOrThrow("indicatorType");
        final String _v351 = c.isNull(_v351_i) ? null : c.getString(_v351_i);
        final int _v352_i = c.getColumnIndexOrThrow("clickType");
        final String _v352 = c.isNull(_v352_i) ? null : c.getString(_v352_i);
        final int _v353_i = c.getColumnIndexOrThrow("action");
        final String _v353 = c.isNull(_v353_i) ? null : c.getString(_v353_i);
        final int _v354_i = c.getColumnIndexOrThrow("introStartTime");
        // The intro times read back as Long, or null when NULL was stored.
        final Long _v354 = c.isNull(_v354_i) ? null : c.getLong(_v354_i);
        final int _v355_i = c.getColumnIndexOrThrow("introEndTime");
        final Long _v355 = c.isNull(_v355_i) ? null : c.getLong(_v355_i);
        final int _v356_i = c.getColumnIndexOrThrow("enabledOffline");
        final Boolean _v356 = c.isNull(_v356_i) ? null : c.getInt(_v356_i) != 0;
        // The last nesting step: null only when every property column and every nested object is
        // null. A saved entity whose properties object had only null fields therefore reads back
        // with properties null.
        final PropertiesEntity _v357 = _v188 == null && _v189 == null && _v190 == null && _v191 == null && _v192 == null && _v193 == null && _v238 == null && _v243 == null && _v244 == null && _v259 == null && _v260 == null && _v261 == null && _v266 == null && _v267 == null && _v268 == null && _v269 == null && _v270 == null && _v271 == null && _v272 == null && _v273 == null && _v279 == null && _v280 == null && _v281 == null && _v282 == null && _v283 == null && _v284 == null && _v285 == null && _v286 == null && _v331 == null && _v344 == null && _v345 == null && _v346 == null && _v347 == null && _v348 == null && _v349 == null && _v350 == null && _v351 == null && _v352 == null && _v353 == null && _v354 == null && _v355 == null && _v356 == null ? null : new PropertiesEntity(_v188, _v189, _v190, _v191, _v192, _v193, _v238, _v243, _v244, _v259, _v260, _v261, _v266, _v267, _v268, _v269, _v270, _v271, _v272, _v273, _v279, _v280, _v281, _v282, _v283, _v284, _v285, _v286, _v331, _v344, _v345, _v346, _v347, _v348, _v349, _v350, _v351, _v352, _v353, _v354, _v355, _v356);
        final int _v358_i = c.getColumnIndexOrThrow("endpoint");
        // endpoint and listId sit outside properties and are read whatever properties turned out
        // to be.
        final String _v358 = c.isNull(_v358_i) ? null : c.getString(_v358_i);
        final int _v359_i = c.getColumnIndexOrThrow("listId");
        final Integer _v359 = c.isNull(_v359_i) ? null : c.getInt(_v359_i);
        // Any non-zero expired value reads as true.
        final boolean _v360 = c.getInt(c.getColumnIndexOrThrow("expired")) != 0;
        // The top-level fields go in constructor order, with the rebuilt properties in tenth
        // place.
        return new DownloadAssetEntity(_v179, _v180, _v181, _v182, _v183, _v184, _v185, _v186, _v187, _v357, _v358, _v359, _v360);

    }

    /** Runs one UPDATE or DELETE with its arguments bound in order (strings, longs or nulls). */
    private void update(final String sql, final Object... args) {
        // Room's check that this blocking call is not made from inside a suspending transaction on
        // the current thread.
        __db.assertNotSuspendingTransaction();
        // A new statement is compiled for each call and closed in the finally block below.
        final SupportSQLiteStatement _stmt = __db.compileStatement(sql);
        // Placeholders are 1-based, hence i + 1. A Long binds as an integer, and anything else
        // that is not null binds its toString as text. Example: setPaused("42", true) binds 1 at
        // position 1 and "42" at position 2.
        for (int i = 0; i < args.length; i++) {
            final Object arg = args[i];
            if (arg == null) {
                _stmt.bindNull(i + 1);
            } else if (arg instanceof Long) {
                _stmt.bindLong(i + 1, (Long) arg);
            } else {
                // An Integer would land here and be stored as text, so callers pass Long values,
                // as setPaused does with 1L and 0L.
                _stmt.bindString(i + 1, arg.toString());
            }
        }
        // The change is committed only if setTransactionSuccessful is reached; an exception from
        // executeUpdateDelete leaves it unset, and endTransaction then rolls back.
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // An IOException from close is caught and dropped; by then the transaction has already
            // been committed or rolled back.
            try {
                _stmt.close();
            } catch (IOException ignored) {
            }
        }
    }

    // Runs the query and turns every row into an entity. It always closes the cursor and releases
    // the query, so the query object must not be used after this returns.
    private List<DownloadAssetEntity> queryList(final RoomSQLiteQuery _statement) {
        // false means the cursor is not copied into memory first, and null means no cancellation
        // signal is attached.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Sized from the row count: three rows give a list with capacity 3, and zero rows give
            // an empty list, never null.
            final List<DownloadAssetEntity> _result = new ArrayList<DownloadAssetEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(readEntity(_cursor));
            }
            return _result;
        } finally {
            _cursor.close();
            // Hands the query back to Room's shared pool.
            _statement.release();
        }
    }

    // Acquires a query with one argument slot when arg is given and none when it is null; a given
    // arg is bound as text at position 1.
    private RoomSQLiteQuery queryOf(final String sql, final String arg) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, arg == null ? 0 : 1);
        if (arg != null) {
            _statement.bindString(1, arg);
        }
        return _statement;
    }

    // Counts only rows that have a bcId; for example, three rows of which one has bcId NULL give
    // 2.
    @Override
    public Object countDownloads(final Continuation<? super Integer> continuation) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM download_assets WHERE bcId IS NOT NULL", 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // inTransaction is false; the Callable runs on Room's executor while the caller suspends,
        // and the returned Object is the suspend function's result.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
            @Override
            public Integer call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // COUNT(*) always yields one row; the 0 covers a cursor that has none.
                    return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
                } finally {
                    _cursor.close();
                    // Released here because this path does not go through queryList.
                    _statement.release();
                }
            }
        }, continuation);
    }

    // A blocking write that runs the adapter inside a transaction, so the single INSERT OR REPLACE
    // commits as one step.
    @Override
    public void insert(final DownloadAssetEntity entity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfDownloadAssetEntity.insert(entity);
            __db.setTransactionSuccessful();
        } finally {
            // Reaching endTransaction without setTransactionSuccessful rolls the insert back.
            __db.endTransaction();
        }
    }

    /** Removes the rows grouped under the given parent. */
    @Override
    public void cancelDownload(final String id) {
        // The id is compared with parentId and bound as text by update.
        update("DELETE FROM download_assets WHERE parentId = ?", id);
    }

    /** The status line of a group (its "N episodes" count) is its subtitle. */
    @Override
    public void updateStatus(final String id, final String status) {
        // The arguments follow the placeholders: status first, id second.
        update("UPDATE download_assets SET subtitle = ? WHERE id = ?", status, id);
    }

    /** Sets the row's expired flag. */
    @Override
    public void setPaused(final String id, final boolean paused) {
        // 1L and 0L are Longs, so update binds them as integers, matching how bindEntity stores
        // expired.
        update("UPDATE download_assets SET expired = ? WHERE id = ?", paused ? 1L : 0L, id);
    }

    @Override
    public void updateTotalBytes(final String id, final long totalBytes) {
        // totalBytes is boxed to Long and binds as an integer; the row is matched on id.
        update("UPDATE download_assets SET size = ? WHERE id = ?", totalBytes, id);
    }

    /** Stores when playback of the download first started. */
    @Override
    public void updateProgress(final String id, final long progressBytes) {
        // Same shape as updateTotalBytes: a Long value first, then the id.
        update("UPDATE download_assets SET playbackStartedAt = ? WHERE id = ?", progressBytes, id);
    }

    /** Stores the playback JSON the download was made from. */
    @Override
    public void updateFilePath(final String id, final String filePath) {
        // A null filePath binds NULL and clears the column.
        update("UPDATE download_assets SET playbackJson = ? WHERE id = ?", filePath, id);
    }

    // createFlow runs the Callable when collection starts and again each time a write through this
    // database invalidates download_assets.
    @Override
    public Flow<List<DownloadAssetEntity>> observeDownloads() {
        final String _sql = "SELECT * FROM download_assets";
        return CoroutinesRoom.createFlow(__db, false, new String[] {"download_assets"}, new Callable<List<DownloadAssetEntity>>() {
            @Override
            public List<DownloadAssetEntity> call() {
                // queryOf is called inside call because queryList releases the query, so each
                // emission needs a fresh one.
                return queryList(queryOf(_sql, null));
            }
        });
    }

    @Override
    public Object getDownloadById(final String id, final Continuation<? super DownloadAssetEntity> continuation) {
        // Acquired once outside the Callable, which execute runs once, so the single release in
        // queryList is enough.
        final RoomSQLiteQuery _statement = queryOf("SELECT * FROM download_assets WHERE id = ?", id);
        return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<DownloadAssetEntity>() {
            @Override
            public DownloadAssetEntity call() {
                final List<DownloadAssetEntity> _list = queryList(_statement);
                // null when no row has that id; when several do, the first one the cursor returns.
                return _list.isEmpty() ? null : _list.get(0);
            }
        }, continuation);
    }

    @Override
    public void remove(final String id) {
        // Deletes by id through update, in its own transaction.
        update("DELETE FROM download_assets WHERE id = ?", id);
    }

    @Override
    public void clearAll() {
        // There are no arguments, so update binds nothing and every row is removed.
        update("DELETE FROM download_assets");
    }

    /** The rows whose listId is the given id. */
    @Override
    public Object getDownloadsForUser(final String userId, final Continuation<? super List<DownloadAssetEntity>> continuation) {
        // Goes through queryAll; no match gives an empty list.
        return queryAll("SELECT * FROM download_assets WHERE listId = ?", userId, continuation);
    }

    /** The rows whose parentId is the given id. */
    @Override
    public Object getDownloadsByGroup(final String groupId, final Continuation<? super List<DownloadAssetEntity>> continuation) {
        // groupId is bound as text against parentId, and rows of other groups are left out.
        return queryAll("SELECT * FROM download_assets WHERE parentId = ?", groupId, continuation);
    }

    @Override
    public Object getAllDownloads(final Continuation<? super List<DownloadAssetEntity>> continuation) {
        // A null argument makes queryOf acquire a query with no slots.
        return queryAll("SELECT * FROM download_assets", null, continuation);
    }

    // The shared path for the three list reads: builds the query, then runs it once through
    // queryList on Room's executor while the caller suspends.
    private Object queryAll(final String sql, final String arg, final Continuation<? super List<DownloadAssetEntity>> continuation) {
        final RoomSQLiteQuery _statement = queryOf(sql, arg);
        return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<List<DownloadAssetEntity>>() {
            @Override
            public List<DownloadAssetEntity> call() {
                return queryList(_statement);
            }
        }, continuation);
    }

    // No type converters are needed: every column is bound as text, an integer, or a Boolean
    // stored as 1 or 0.
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
