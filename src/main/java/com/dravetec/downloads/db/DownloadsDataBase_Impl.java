/*
 * Supplies the concrete Room database for a single table, download_assets, which holds one row per
 * asset keyed by an integer id. createOpenHelper wraps a schema delegate in a RoomOpenHelper at
 * schema version 3 and hands it to the configured SQLite open helper factory; the delegate
 * creates, drops, opens and validates the table when that helper calls it. Each DDL statement the
 * delegate runs goes through SQLiteInstrumentation.execSQL when the database handed in is also a
 * framework SQLiteDatabase, and through the plain execSQL otherwise. The remaining overrides serve
 * the Room runtime: an invalidation tracker that watches the one table, a wipe of all rows
 * followed by compaction, empty auto-migration lists, and a lazily built DownloadDao that is
 * reused once set.
 */
package com.dravetec.downloads.db;

import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete subclass of DownloadsDataBase that the Room runtime drives only through the overridden
 * hooks below. The CREATE statement, the identity hash and the validation map all describe the
 * same schema, so any change to one must be matched in the others.
 */
@Instrumented
public final class DownloadsDataBase_Impl extends DownloadsDataBase {
    /**
     * Cached DAO, null until the first downloadsDao call. It is volatile so that the
     * unsynchronized null check in downloadsDao sees either null or a fully built
     * DownloadDao_Impl, never one that is half constructed. It is also public, so code outside
     * this class can read or replace it without taking the lock.
     */
    public volatile DownloadDao _downloadAssetDao;

    /**
     * Builds the SQLite open helper for this database. The RoomOpenHelper created here is the
     * callback that SQLite invokes when a file is created, upgraded, downgraded or opened, and it
     * calls back into the anonymous delegate for each schema step.
     */
    @Override
    @NonNull
    public SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration configuration) {
        // The 3 passed to the delegate is the schema version that RoomOpenHelper compares with the
        // version stored in the file. If the stored version is lower, Room runs migrations, or
        // falls back to dropAllTables and then createAllTables when no migration applies and
        // destructive fallback is allowed. The two strings after the delegate are the identity
        // hash and a legacy hash, and on open Room checks the hash stored in room_master_table
        // against them.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
            // Room calls this on a brand-new file, and again after dropAllTables during a
            // destructive migration. Because both CREATE statements use IF NOT EXISTS, an existing
            // table is left exactly as it is rather than raising an error. A column added only to
            // this statement therefore never reaches an existing file, and that file then fails
            // onValidateSchema on its next open.
            @Override
            public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
                // The cast goes through Object because SupportSQLiteDatabase is not a subtype of
                // the framework SQLiteDatabase, so this check passes only when the object handed
                // in is also a SQLiteDatabase. That case is routed through
                // SQLiteInstrumentation.execSQL, and every other database goes to db.execSQL. Both
                // branches carry the same statement and must be edited together, or the schema
                // would depend on which kind of database was passed in.
                if ((Object) db instanceof SQLiteDatabase) {
                    // The table has 160 columns. Only id forms the primary key, and only id,
                    // downloadedAt, size and expired are NOT NULL, so every other column accepts
                    // null. Each column here needs a TableInfo.Column entry in onValidateSchema
                    // with the same name, nullability and type affinity.
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "CREATE TABLE IF NOT EXISTS `download_assets` (`id` INTEGER NOT NULL, `bcId` TEXT, `downloadedAt` INTEGER NOT NULL, `playbackStartedAt` INTEGER, `playbackJson` TEXT, `size` INTEGER NOT NULL, `token` TEXT, `parentId` INTEGER, `type` TEXT, `endpoint` TEXT, `listId` INTEGER, `expired` INTEGER NOT NULL, `pageType` TEXT, `contentType` TEXT, `nId` INTEGER, `iconKey` TEXT, `layout` TEXT, `videoCategory` TEXT, `title` TEXT, `parentKey` TEXT, `columns` INTEGER, `mode` TEXT, `isFullScreenMode` INTEGER, `orientation` TEXT, `videoId` TEXT, `adConfigId` TEXT, `nextVideoNid` INTEGER, `childKey` TEXT, `hasDivider` INTEGER, `overrideHeader` INTEGER, `genres` TEXT, `shortName` TEXT, `filter` TEXT, `isPrimary` INTEGER, `cardType` TEXT, `listWidth` INTEGER, `blurredBackground` INTEGER, `imagePoster2x3` TEXT, `imageWidePoster16x9` TEXT, `column` INTEGER, `authRequired` INTEGER, `indicatorType` TEXT, `clickType` TEXT, `action` TEXT, `introStartTime` INTEGER, `introEndTime` INTEGER, `enabledOffline` INTEGER, `textTitle` TEXT, `showTitle` TEXT, `subtitle` TEXT, `seasonEpisodeNumber` TEXT, `episodeTitle` TEXT, `description` TEXT, `videoNickname` TEXT, `originalAirDate` TEXT, `airingTime` TEXT, `startDate` TEXT, `endDate` TEXT, `airing` TEXT, `startTime` TEXT, `endTime` TEXT, `logicalCTA` TEXT, `header` TEXT, `link` TEXT, `flag` TEXT, `subhead` TEXT, `tvContentRating` TEXT, `runtime` TEXT, `availabilityMessage` TEXT, `genre` TEXT, `bottomDescription` TEXT, `badgeType` TEXT, `badgeTitle` TEXT, `badgeIcon` TEXT, `badgeUrl` TEXT, `top_badgeType` TEXT, `top_badgeTitle` TEXT, `top_badgeIcon` TEXT, `top_badgeUrl` TEXT, `bottom_left_badgeType` TEXT, `bottom_left_badgeTitle` TEXT, `bottom_left_badgeIcon` TEXT, `bottom_left_badgeUrl` TEXT, `bottom_right_badgeType` TEXT, `bottom_right_badgeTitle` TEXT, `bottom_right_badgeIcon` TEXT, `bottom_right_badgeUrl` TEXT, `image` TEXT, `featured` TEXT, `bgWhite` TEXT, `bgDark` TEXT, `slot1_slotText` TEXT, `slot1_hasTitleDivider` INTEGER, `slot2_slotText` TEXT, `slot2_hasTitleDivider` INTEGER, `slot_description_slotText` TEXT, `slot_description_hasTitleDivider` INTEGER, `headlines_badge_badgeType` TEXT, `headlines_badge_badgeTitle` TEXT, `headlines_badge_badgeIcon` TEXT, `headlines_badge_badgeUrl` TEXT, `mobilePortrait` INTEGER, `tabletPortrait` INTEGER, `tabletLandscape` INTEGER, `ott` INTEGER, `microAppType` TEXT, `navNid` INTEGER, `navEndpoint` TEXT, `fullScreen` INTEGER, `navAction` TEXT, `metadata_id` INTEGER, `metadata_videoId` TEXT, `metadata_url` TEXT, `metadata_pageType` TEXT, `metadata_episodeNumber` INTEGER, `metadata_seasonNumber` INTEGER, `metadata_showName` TEXT, `metadata_title` TEXT, `metadata_contentType` TEXT, `metadata_genres` TEXT, `metadata_elementType` TEXT, `metadata_action` TEXT, `metadata_label` TEXT, `metadata_clickthroughUrl` TEXT, `metadata_itemText` TEXT, `metadata_listMode` TEXT, `metadata_listTitle` TEXT, `metadata_listPosition` INTEGER, `metadata_navigationTitle` TEXT, `metadata_componentName` TEXT, `metadata_navComponentName` TEXT, `metadata_isPlayback` INTEGER, `metadata_isNavigation` INTEGER, `metadata_channel` TEXT, `metadata_isLive` INTEGER, `metadata_isFullVideo` INTEGER, `metadata_isRelatedToShow` INTEGER, `metadata_duration` INTEGER, `metadata_authPlaybackEnd` INTEGER, `metadata_authPlaybackStart` INTEGER, `metadata_unauthPlaybackEnd` INTEGER, `metadata_unauthPlaybackStart` INTEGER, `metadata_premiereDate` INTEGER, `metadata_isWatchlistButton` INTEGER, `metadata_typeOfContent` TEXT, `metadata_watchlistAction` TEXT, `metadata_seriesName` TEXT, `metadata_seriesNid` INTEGER, `metadata_nielsenSummaryTypeCode` TEXT, `metadata_adLoadType` TEXT, `metadata_type` TEXT, `metadata_classificationType` TEXT, `mobile_width` INTEGER, `mobile_height` INTEGER, `tablet_portrait_width` INTEGER, `tablet_portrait_height` INTEGER, `tablet_landscape_width` INTEGER, `tablet_landscape_height` INTEGER, `ott_width` INTEGER, `ott_height` INTEGER, PRIMARY KEY(`id`))");
                } else {
                    db.execSQL("CREATE TABLE IF NOT EXISTS `download_assets` (`id` INTEGER NOT NULL, `bcId` TEXT, `downloadedAt` INTEGER NOT NULL, `playbackStartedAt` INTEGER, `playbackJson` TEXT, `size` INTEGER NOT NULL, `token` TEXT, `parentId` INTEGER, `type` TEXT, `endpoint` TEXT, `listId` INTEGER, `expired` INTEGER NOT NULL, `pageType` TEXT, `contentType` TEXT, `nId` INTEGER, `iconKey` TEXT, `layout` TEXT, `videoCategory` TEXT, `title` TEXT, `parentKey` TEXT, `columns` INTEGER, `mode` TEXT, `isFullScreenMode` INTEGER, `orientation` TEXT, `videoId` TEXT, `adConfigId` TEXT, `nextVideoNid` INTEGER, `childKey` TEXT, `hasDivider` INTEGER, `overrideHeader` INTEGER, `genres` TEXT, `shortName` TEXT, `filter` TEXT, `isPrimary` INTEGER, `cardType` TEXT, `listWidth` INTEGER, `blurredBackground` INTEGER, `imagePoster2x3` TEXT, `imageWidePoster16x9` TEXT, `column` INTEGER, `authRequired` INTEGER, `indicatorType` TEXT, `clickType` TEXT, `action` TEXT, `introStartTime` INTEGER, `introEndTime` INTEGER, `enabledOffline` INTEGER, `textTitle` TEXT, `showTitle` TEXT, `subtitle` TEXT, `seasonEpisodeNumber` TEXT, `episodeTitle` TEXT, `description` TEXT, `videoNickname` TEXT, `originalAirDate` TEXT, `airingTime` TEXT, `startDate` TEXT, `endDate` TEXT, `airing` TEXT, `startTime` TEXT, `endTime` TEXT, `logicalCTA` TEXT, `header` TEXT, `link` TEXT, `flag` TEXT, `subhead` TEXT, `tvContentRating` TEXT, `runtime` TEXT, `availabilityMessage` TEXT, `genre` TEXT, `bottomDescription` TEXT, `badgeType` TEXT, `badgeTitle` TEXT, `badgeIcon` TEXT, `badgeUrl` TEXT, `top_badgeType` TEXT, `top_badgeTitle` TEXT, `top_badgeIcon` TEXT, `top_badgeUrl` TEXT, `bottom_left_badgeType` TEXT, `bottom_left_badgeTitle` TEXT, `bottom_left_badgeIcon` TEXT, `bottom_left_badgeUrl` TEXT, `bottom_right_badgeType` TEXT, `bottom_right_badgeTitle` TEXT, `bottom_right_badgeIcon` TEXT, `bottom_right_badgeUrl` TEXT, `image` TEXT, `featured` TEXT, `bgWhite` TEXT, `bgDark` TEXT, `slot1_slotText` TEXT, `slot1_hasTitleDivider` INTEGER, `slot2_slotText` TEXT, `slot2_hasTitleDivider` INTEGER, `slot_description_slotText` TEXT, `slot_description_hasTitleDivider` INTEGER, `headlines_badge_badgeType` TEXT, `headlines_badge_badgeTitle` TEXT, `headlines_badge_badgeIcon` TEXT, `headlines_badge_badgeUrl` TEXT, `mobilePortrait` INTEGER, `tabletPortrait` INTEGER, `tabletLandscape` INTEGER, `ott` INTEGER, `microAppType` TEXT, `navNid` INTEGER, `navEndpoint` TEXT, `fullScreen` INTEGER, `navAction` TEXT, `metadata_id` INTEGER, `metadata_videoId` TEXT, `metadata_url` TEXT, `metadata_pageType` TEXT, `metadata_episodeNumber` INTEGER, `metadata_seasonNumber` INTEGER, `metadata_showName` TEXT, `metadata_title` TEXT, `metadata_contentType` TEXT, `metadata_genres` TEXT, `metadata_elementType` TEXT, `metadata_action` TEXT, `metadata_label` TEXT, `metadata_clickthroughUrl` TEXT, `metadata_itemText` TEXT, `metadata_listMode` TEXT, `metadata_listTitle` TEXT, `metadata_listPosition` INTEGER, `metadata_navigationTitle` TEXT, `metadata_componentName` TEXT, `metadata_navComponentName` TEXT, `metadata_isPlayback` INTEGER, `metadata_isNavigation` INTEGER, `metadata_channel` TEXT, `metadata_isLive` INTEGER, `metadata_isFullVideo` INTEGER, `metadata_isRelatedToShow` INTEGER, `metadata_duration` INTEGER, `metadata_authPlaybackEnd` INTEGER, `metadata_authPlaybackStart` INTEGER, `metadata_unauthPlaybackEnd` INTEGER, `metadata_unauthPlaybackStart` INTEGER, `metadata_premiereDate` INTEGER, `metadata_isWatchlistButton` INTEGER, `metadata_typeOfContent` TEXT, `metadata_watchlistAction` TEXT, `metadata_seriesName` TEXT, `metadata_seriesNid` INTEGER, `metadata_nielsenSummaryTypeCode` TEXT, `metadata_adLoadType` TEXT, `metadata_type` TEXT, `metadata_classificationType` TEXT, `mobile_width` INTEGER, `mobile_height` INTEGER, `tablet_portrait_width` INTEGER, `tablet_portrait_height` INTEGER, `tablet_landscape_width` INTEGER, `tablet_landscape_height` INTEGER, `ott_width` INTEGER, `ott_height` INTEGER, PRIMARY KEY(`id`))");
                }
                if ((Object) db instanceof SQLiteDatabase) {
                    // room_master_table holds the single row whose stored hash RoomOpenHelper
                    // reads on each open, to detect a schema that changed without a change in
                    // version number.
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                } else {
                    db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                }
                if ((Object) db instanceof SQLiteDatabase) {
                    // The fixed key and INSERT OR REPLACE together keep exactly one row, so
                    // running createAllTables again overwrites that row instead of adding a second
                    // one. The hash literal must equal the first hash passed to RoomOpenHelper
                    // below, or opening the file fails the identity check.
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7625cd23751e0ae65470a9c5c7c927d4')");
                } else {
                    db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7625cd23751e0ae65470a9c5c7c927d4')");
                }
            }

            // RoomOpenHelper calls this for a destructive migration, before createAllTables
            // rebuilds the schema. Only download_assets is dropped. room_master_table stays in
            // place, and the next createAllTables overwrites its row.
            @Override
            public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
                if ((Object) db instanceof SQLiteDatabase) {
                    // IF EXISTS makes the drop a no-op when the table is already absent, such as
                    // in a file that was only partly created.
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "DROP TABLE IF EXISTS `download_assets`");
                } else {
                    db.execSQL("DROP TABLE IF EXISTS `download_assets`");
                }
                // mCallbacks holds the callbacks registered on the builder and is null when none
                // were added, hence the guard. Each callback receives onDestructiveMigration after
                // the drop, so it sees the table already gone.
                if (DownloadsDataBase_Impl.this.mCallbacks != null) {
                    // The size is read once before the loop, so a callback added to the list while
                    // the loop runs is not visited. Indexed access walks the list without creating
                    // an iterator.
                    for (int _i = 0, _size = DownloadsDataBase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        DownloadsDataBase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(db);
                    }
                }
            }

            // RoomOpenHelper calls this after createAllTables on a new file, so registered
            // callbacks find the tables already in place. It does nothing when no callbacks are
            // registered.
            @Override
            public void onCreate(@NonNull final SupportSQLiteDatabase db) {
                if (DownloadsDataBase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = DownloadsDataBase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        DownloadsDataBase_Impl.this.mCallbacks.get(_i).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(@NonNull final SupportSQLiteDatabase db) {
                // mDatabase is set before internalInitInvalidationTracker and the callbacks run, so
                // code they reach that reads mDatabase sees this connection rather than an earlier
                // one or null.
                DownloadsDataBase_Impl.this.mDatabase = db;
                // Hands the open connection to the tracker built by createInvalidationTracker, so
                // that changes to download_assets can be reported. The user callbacks run after
                // this step, so tracking is already set up by the time any code they trigger runs.
                DownloadsDataBase_Impl.this.internalInitInvalidationTracker(db);
                if (DownloadsDataBase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = DownloadsDataBase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        // Unlike onCreate, this runs on every open of the file, not only the
                        // first.
                        DownloadsDataBase_Impl.this.mCallbacks.get(_i).onOpen(db);
                    }
                }
            }

            // Empty, so nothing runs before migrations begin.
            @Override
            public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
            }

            @Override
            public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
                // After migrations, this removes any triggers Room uses to keep full-text-search
                // tables in sync. Room recreates such triggers for its own FTS tables, and none
                // are declared for this database.
                DBUtil.dropFtsSyncTriggers(db);
            }

            // Confirms that the download_assets table on disk matches what this class expects. It
            // builds the expected TableInfo from the map below, reads the actual one with
            // TableInfo.read, and compares the two. RoomOpenHelper calls this when it needs to
            // check the file, such as after migrations. A false result makes it reject the
            // database with the returned message rather than hand out a mismatched table.
            @Override
            @NonNull
            public RoomOpenHelper.ValidationResult onValidateSchema(
                    @NonNull final SupportSQLiteDatabase db) {
                // The map is sized for its 160 entries, one per column of the CREATE statement.
                // Each TableInfo.Column takes the name, the declared type, a not-null flag, the
                // column's position in the primary key, a default value and a final flag. The key
                // position is 1 for id and 0 for every column outside the key. No column has a
                // default value, and the final flag is 1 for every entry.
                final HashMap<String, TableInfo.Column> _columnsDownloadAssets = new HashMap<String, TableInfo.Column>(160);
                // id is the only column with a nonzero key position, matching PRIMARY KEY(`id`),
                // and its true not-null flag matches its NOT NULL.
                _columnsDownloadAssets.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsDownloadAssets.put("bcId", new TableInfo.Column("bcId", "TEXT", false, 0, null, 1));
                // downloadedAt, size and expired are the three non-key columns declared NOT NULL,
                // so their flags are true. For example, setting size to false without changing the
                // CREATE statement makes the comparison fail even on a freshly created table.
                _columnsDownloadAssets.put("downloadedAt", new TableInfo.Column("downloadedAt", "INTEGER", true, 0, null, 1));
                _columnsDownloadAssets.put("playbackStartedAt", new TableInfo.Column("playbackStartedAt", "INTEGER", false, 0, null, 1));
                _columnsDownloadAssets.put("playbackJson", new TableInfo.Column("playbackJson", "TEXT", false, 0, null, 1));
                _columnsDownloadAssets.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, 1));
                _columnsDownloadAssets.put("token", new TableInfo.Column("token", "TEXT", false, 0, null, 1));
                _columnsDownloadAssets.put("parentId", new TableInfo.Column("parentId", "INTEGER", false, 0, null, 1));
                _columnsDownloadAssets.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
                _columnsDownloadAssets.put("endpoint", new TableInfo.Column("endpoint", "TEXT", false, 0, null, 1));
                _columnsDownloadAssets.put("listId", new TableInfo.Column("listId", "INTEGER", false, 0, null, 1));
                _columnsDownloadAssets.put("expired", new TableInfo.Column("expired", "INTEGER", true, 0, null, 1));
                _columnsDownloadAssets.put("pageType", new TableInfo.Column("pageType", "TEXT", false, 0, null, 1));
                _columnsDownloadAssets.put("contentType", new TableInfo.Column("contentType", "TEXT", false, 0, null, 1));
                _columnsDownloadAssets.put("nId", new TableInfo.Column("nId", "INTEGER", false, 0, null, 1));
                _columnsDownloadAssets.put("iconKey", new TableInfo.Column("iconKey", "TEXT", false, 0, null, 1));
                _columnsDownloadAssets.put("layout", new TableInfo.Column("layout", "TEXT", false, 0, null, 1));
                _columnsDownloadAssets.put("videoCategory", new TableInfo.Column("videoCategory", "TEXT", false, 0, null, 1));
                _columnsDownloadAssets.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                _columnsDownloadAssets.put("parentKey", new TableInfo.Column("parentKey", "TEXT", false, 0, null, 1));
                _columnsDownloadAssets.put("columns", new TableInfo.Column("columns", "INTEGER", false, 0, null, 1));
                _columnsDownloadAssets.put("mode", new TableInfo.Column("mode", "TEXT", false, 0, null, 1));
                _columnsDownloadAssets.put("isFullScreenMode", new TableInfo.Column("isFullScreenMode", "INTEGER", false, 0, null, 1));
                _columnsDownloadAssets.put("orientation", new TableInfo.Column("orientation", "TEXT", false, 0, null, 1));
                _columnsDownloadAssets.put("videoId", new TableInfo.Column("videoId", "TEXT", false, 0, null, 1));
                _columnsDownloadAssets.put("adConfigId", new TableInfo.Column("adConfigId", "TEXT", false, 0, null, 1));
                _columnsDownloadAssets.put("nextVideoNid", new TableInfo.Column("nextVideoNid", "INTEGER", false, 0, null, 1));
                _columnsDownloadAssets.put("childKey", new TableInfo.Column("childKey", "TEXT", false, 0, null, 1));
                _columnsDownloadAssets.put("hasDivider", new TableInfo.Column("hasDivider", "INTEGER", false, 0, null, 1));
                _columnsDownloadAssets.put("overrideHeader", new TableInfo.Column("overrideHeader", "INTEGER", false, 0, null, 1));
                _columnsDownloadAssets.put("genres", new TableInfo.Column("genres", "TEXT", false, 0, null, 1));
                _columnsDownloadAssets.put("shortName", new TableInfo.Column("shortName", "TEXT", false, 0, null, 1));
                _columnsDownloadAssets.put("filter", new TableInfo.Column("filter", "TEXT", false, 0, null, 1));
                _columnsDownloadAssets.put("isPrimary", new TableInfo.Column("isPrimary", "INTEGER", false, 0, null, 1));
                _columnsDownloadAssets.put("cardType", new TableInfo.Column("cardType", "TEXT", false, 0, null, 1));
                _columnsDownloadAssets.put("listWidth", new TableInfo.Column("listWidth", "INTEGER", false, 0, null, 1));
                _columnsDownloadAssets.put("blurredBackground", new TableInfo.Column("blurredBackground", "INTEGER", false, 0, null, 1));
                _columnsDownloadAssets.put("imagePoster2x3", new TableInfo.Column("imagePoster2x3", "TEXT", false, 0, null, 1));
                _columnsDownloadAssets.put("imageWidePoster16x9", new TableInfo.Column("imageWidePoster16x9", "TEXT", false, 0, null, 1));
                _columnsDownloadAssets.put("column", new TableInfo.Column("column", "INTEGER", false, 0, null, 1));
                _columnsDownloadAssets.put("authRequired", new TableInfo.Column("authRequired", "INTEGER", false, 0, null, 1));
                _columnsDownloadAssets.put("indicatorType", new TableInfo.Column("indicatorType", "TEXT", false, 0, null, 1));
                _columnsDownloadAssets.put("clickType", new TableInfo.Column("clickType", "TEXT", false, 0, null, 1));
                _columnsDownloadAssets.put("action", new TableInfo.Column("action", "TEXT", false, 0, null, 1));
                _columnsDownloadAssets.put("introStartTime", new TableInfo.Column("introStartTime", "INTEGER", false, 0, null, 1));
                _columnsDownloadAssets.put("introEndTime", new TableInfo.Column("introEndTime", "INTEGER", false, 0, null, 1));
                _columnsDownloadAssets.put("enabledOffline", new TableInfo.Column("enabledOffline", "INTEGER", false, 0, null, 1));
                _columnsDownloadAssets.put("textTitle", new TableInfo.Column("textTitle", "TEXT", false, 0, null, 1));
                _columnsDownloadAssets.put("showTitle", new TableInfo.Column("showTitle", "TEXT", false, 0, null, 1));
                _columnsDownloadAssets.put("subtitle", new TableInfo.Column("subtitle", "TEXT", false, 0, null, 1));
                _columnsDownloadAssets.put("seasonEpisodeNumber", new TableInfo.Column("seasonEpisodeNumber", "TEXT", false, 0, null, 1));
                _columnsDownloadAssets.put("episodeTitle", new TableInfo.Column("episodeTitle", "TEXT", false, 0, null, 1));
                _columnsDownloadAssets.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
                _columnsDownloadAssets.put("videoNickname", new TableInfo.Column("videoNickname", "TEXT", false, 0, null, 1));
                _columnsDownloadAssets.put("originalAirDate", new TableInfo.Column("originalAirDate", "TEXT", false, 0, null, 1));
                _columnsDownloadAssets.put("airingTime", new TableInfo.Column("airingTime", "TEXT", false, 0, null, 1));
                _columnsDownloadAssets.put("startDate", new TableInfo.Column("startDate", "TEXT", false, 0, null, 1));
                _columnsDownloadAssets.put("endDate", new TableInfo.Column("endDate", "TEXT", false, 0, null, 1));
                _columnsDownloadAssets.put("airing", new TableInfo.Column("airing", "TEXT", false, 0, null, 1));
                _columnsDownloadAssets.put("startTime", new TableInfo.Column("startTime", "TEXT", false, 0, null, 1));
                _columnsDownloadAssets.put("endTime", new TableInfo.Column("endTime", "TEXT", false, 0, null, 1));
                _columnsDownloadAssets.put("logicalCTA", new TableInfo.Column("logicalCTA", "TEXT", false, 0, null, 1));
                _columnsDownloadAssets.put("header", new TableInfo.Column("header", "TEXT", false, 0, null, 1));
                _columnsDownloadAssets.put("link", new TableInfo.Column("link", "TEXT", false, 0, null, 1));
                _columnsDownloadAssets.put("flag", new TableInfo.Column("flag", "TEXT", false, 0, null, 1));
                _columnsDownloadAssets.put("subhead", new TableInfo.Column("subhead", "TEXT", false, 0, null, 1));
                _columnsDownloadAssets.put("tvContentRating", new TableInfo.Column("tvContentRating", "TEXT", false, 0, null, 1));
                _columnsDownloadAssets.put("runtime", new TableInfo.Column("runtime", "TEXT", false, 0, null, 1));
                _columnsDownloadAssets.put("availabilityMessage", new TableInfo.Column("availabilityMessage", "TEXT", false, 0, null, 1));
                _columnsDownloadAssets.put("genre", new TableInfo.Column("genre", "TEXT", false, 0, null, 1));
                _columnsDownloadAssets.put("bottomDescription", new TableInfo.Column("bottomDescription", "TEXT", false, 0, null, 1));
                // The badge fields come in same-shaped groups: unprefixed, top_, bottom_left_,
                // bottom_right_ and, further down, headlines_badge_. Each group has type, title,
                // icon and url columns, all nullable TEXT.
                _columnsDownloadAssets.put("badgeType", new TableInfo.Column("badgeType", "TEXT", false, 0, null, 1));
                _columnsDownloadAssets.put("badgeTitle", new TableInfo.Column("badgeTitle", "TEXT", false, 0, null, 1));
                _columnsDownloadAssets.put("badgeIcon", new TableInfo.Column("badgeIcon", "TEXT", false, 0, null, 1));
                _columnsDownloadAssets.put("badgeUrl", new TableInfo.Column("badgeUrl", "TEXT", false, 0, null, 1));
                _columnsDownloadAssets.put("top_badgeType", new TableInfo.Column("top_badgeType", "TEXT", false, 0, null, 1));
                _columnsDownloadAssets.put("top_badgeTitle", new TableInfo.Column("top_badgeTitle", "TEXT", false, 0, null, 1));
                _columnsDownloadAssets.put("top_badgeIcon", new TableInfo.Column("top_badgeIcon", "TEXT", false, 0, null, 1));
                _columnsDownloadAssets.put("top_badgeUrl", new TableInfo.Column("top_badgeUrl", "TEXT", false, 0, null, 1));
                _columnsDownloadAssets.put("bottom_left_badgeType", new TableInfo.Column("bottom_left_badgeType", "TEXT", false, 0, null, 1));
                _columnsDownloadAssets.put("bottom_left_badgeTitle", new TableInfo.Column("bottom_left_badgeTitle", "TEXT", false, 0, null, 1));
                _columnsDownloadAssets.put("bottom_left_badgeIcon", new TableInfo.Column("bottom_left_badgeIcon", "TEXT", false, 0, null, 1));
                _columnsDownloadAssets.put("bottom_left_badgeUrl", new TableInfo.Column("bottom_left_badgeUrl", "TEXT", false, 0, null, 1));
                _columnsDownloadAssets.put("bottom_right_badgeType", new TableInfo.Column("bottom_right_badgeType", "TEXT", false, 0, null, 1));
                _columnsDownloadAssets.put("bottom_right_badgeTitle", new TableInfo.Column("bottom_right_badgeTitle", "TEXT", false, 0, null, 1));
                _columnsDownloadAssets.put("bottom_right_badgeIcon", new TableInfo.Column("bottom_right_badgeIcon", "TEXT", false, 0, null, 1));
                _columnsDownloadAssets.put("bottom_right_badgeUrl", new TableInfo.Column("bottom_right_badgeUrl", "TEXT", false, 0, null, 1));
                _columnsDownloadAssets.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, 1));
                _columnsDownloadAssets.put("featured", new TableInfo.Column("featured", "TEXT", false, 0, null, 1));
                _columnsDownloadAssets.put("bgWhite", new TableInfo.Column("bgWhite", "TEXT", false, 0, null, 1));
                _columnsDownloadAssets.put("bgDark", new TableInfo.Column("bgDark", "TEXT", false, 0, null, 1));
                // The slot groups pair a nullable TEXT slotText with a nullable INTEGER
                // hasTitleDivider under the prefixes slot1_, slot2_ and slot_description_.
                _columnsDownloadAssets.put("slot1_slotText", new TableInfo.Column("slot1_slotText", "TEXT", false, 0, null, 1));
                _columnsDownloadAssets.put("slot1_hasTitleDivider", new TableInfo.Column("slot1_hasTitleDivider", "INTEGER", false, 0, null, 1));
                _columnsDownloadAssets.put("slot2_slotText", new TableInfo.Column("slot2_slotText", "TEXT", false, 0, null, 1));
                _columnsDownloadAssets.put("slot2_hasTitleDivider", new TableInfo.Column("slot2_hasTitleDivider", "INTEGER", false, 0, null, 1));
                _columnsDownloadAssets.put("slot_description_slotText", new TableInfo.Column("slot_description_slotText", "TEXT", false, 0, null, 1));
                _columnsDownloadAssets.put("slot_description_hasTitleDivider", new TableInfo.Column("slot_description_hasTitleDivider", "INTEGER", false, 0, null, 1));
                _columnsDownloadAssets.put("headlines_badge_badgeType", new TableInfo.Column("headlines_badge_badgeType", "TEXT", false, 0, null, 1));
                _columnsDownloadAssets.put("headlines_badge_badgeTitle", new TableInfo.Column("headlines_badge_badgeTitle", "TEXT", false, 0, null, 1));
                _columnsDownloadAssets.put("headlines_badge_badgeIcon", new TableInfo.Column("headlines_badge_badgeIcon", "TEXT", false, 0, null, 1));
                _columnsDownloadAssets.put("headlines_badge_badgeUrl", new TableInfo.Column("headlines_badge_badgeUrl", "TEXT", false, 0, null, 1));
                _columnsDownloadAssets.put("mobilePortrait", new TableInfo.Column("mobilePortrait", "INTEGER", false, 0, null, 1));
                _columnsDownloadAssets.put("tabletPortrait", new TableInfo.Column("tabletPortrait", "INTEGER", false, 0, null, 1));
                _columnsDownloadAssets.put("tabletLandscape", new TableInfo.Column("tabletLandscape", "INTEGER", false, 0, null, 1));
                _columnsDownloadAssets.put("ott", new TableInfo.Column("ott", "INTEGER", false, 0, null, 1));
                _columnsDownloadAssets.put("microAppType", new TableInfo.Column("microAppType", "TEXT", false, 0, null, 1));
                _columnsDownloadAssets.put("navNid", new TableInfo.Column("navNid", "INTEGER", false, 0, null, 1));
                _columnsDownloadAssets.put("navEndpoint", new TableInfo.Column("navEndpoint", "TEXT", false, 0, null, 1));
                _columnsDownloadAssets.put("fullScreen", new TableInfo.Column("fullScreen", "INTEGER", false, 0, null, 1));
                _columnsDownloadAssets.put("navAction", new TableInfo.Column("navAction", "TEXT", false, 0, null, 1));
                // The metadata_ block, from metadata_id through metadata_classificationType, mixes
                // TEXT and INTEGER columns. An entry whose type has a different SQLite affinity
                // than the CREATE statement fails validation in the same way as a missing column.
                _columnsDownloadAssets.put("metadata_id", new TableInfo.Column("metadata_id", "INTEGER", false, 0, null, 1));
                _columnsDownloadAssets.put("metadata_videoId", new TableInfo.Column("metadata_videoId", "TEXT", false, 0, null, 1));
                _columnsDownloadAssets.put("metadata_url", new TableInfo.Column("metadata_url", "TEXT", false, 0, null, 1));
                _columnsDownloadAssets.put("metadata_pageType", new TableInfo.Column("metadata_pageType", "TEXT", false, 0, null, 1));
                _columnsDownloadAssets.put("metadata_episodeNumber", new TableInfo.Column("metadata_episodeNumber", "INTEGER", false, 0, null, 1));
                _columnsDownloadAssets.put("metadata_seasonNumber", new TableInfo.Column("metadata_seasonNumber", "INTEGER", false, 0, null, 1));
                _columnsDownloadAssets.put("metadata_showName", new TableInfo.Column("metadata_showName", "TEXT", false, 0, null, 1));
                _columnsDownloadAssets.put("metadata_title", new TableInfo.Column("metadata_title", "TEXT", false, 0, null, 1));
                _columnsDownloadAssets.put("metadata_contentType", new TableInfo.Column("metadata_contentType", "TEXT", false, 0, null, 1));
                _columnsDownloadAssets.put("metadata_genres", new TableInfo.Column("metadata_genres", "TEXT", false, 0, null, 1));
                _columnsDownloadAssets.put("metadata_elementType", new TableInfo.Column("metadata_elementType", "TEXT", false, 0, null, 1));
                _columnsDownloadAssets.put("metadata_action", new TableInfo.Column("metadata_action", "TEXT", false, 0, null, 1));
                _columnsDownloadAssets.put("metadata_label", new TableInfo.Column("metadata_label", "TEXT", false, 0, null, 1));
                _columnsDownloadAssets.put("metadata_clickthroughUrl", new TableInfo.Column("metadata_clickthroughUrl", "TEXT", false, 0, null, 1));
                _columnsDownloadAssets.put("metadata_itemText", new TableInfo.Column("metadata_itemText", "TEXT", false, 0, null, 1));
                _columnsDownloadAssets.put("metadata_listMode", new TableInfo.Column("metadata_listMode", "TEXT", false, 0, null, 1));
                _columnsDownloadAssets.put("metadata_listTitle", new TableInfo.Column("metadata_listTitle", "TEXT", false, 0, null, 1));
                _columnsDownloadAssets.put("metadata_listPosition", new TableInfo.Column("metadata_listPosition", "INTEGER", false, 0, null, 1));
                _columnsDownloadAssets.put("metadata_navigationTitle", new TableInfo.Column("metadata_navigationTitle", "TEXT", false, 0, null, 1));
                _columnsDownloadAssets.put("metadata_componentName", new TableInfo.Column("metadata_componentName", "TEXT", false, 0, null, 1));
                _columnsDownloadAssets.put("metadata_navComponentName", new TableInfo.Column("metadata_navComponentName", "TEXT", false, 0, null, 1));
                _columnsDownloadAssets.put("metadata_isPlayback", new TableInfo.Column("metadata_isPlayback", "INTEGER", false, 0, null, 1));
                _columnsDownloadAssets.put("metadata_isNavigation", new TableInfo.Column("metadata_isNavigation", "INTEGER", false, 0, null, 1));
                _columnsDownloadAssets.put("metadata_channel", new TableInfo.Column("metadata_channel", "TEXT", false, 0, null, 1));
                _columnsDownloadAssets.put("metadata_isLive", new TableInfo.Column("metadata_isLive", "INTEGER", false, 0, null, 1));
                _columnsDownloadAssets.put("metadata_isFullVideo", new TableInfo.Column("metadata_isFullVideo", "INTEGER", false, 0, null, 1));
                _columnsDownloadAssets.put("metadata_isRelatedToShow", new TableInfo.Column("metadata_isRelatedToShow", "INTEGER", false, 0, null, 1));
                _columnsDownloadAssets.put("metadata_duration", new TableInfo.Column("metadata_duration", "INTEGER", false, 0, null, 1));
                _columnsDownloadAssets.put("metadata_authPlaybackEnd", new TableInfo.Column("metadata_authPlaybackEnd", "INTEGER", false, 0, null, 1));
                _columnsDownloadAssets.put("metadata_authPlaybackStart", new TableInfo.Column("metadata_authPlaybackStart", "INTEGER", false, 0, null, 1));
                _columnsDownloadAssets.put("metadata_unauthPlaybackEnd", new TableInfo.Column("metadata_unauthPlaybackEnd", "INTEGER", false, 0, null, 1));
                _columnsDownloadAssets.put("metadata_unauthPlaybackStart", new TableInfo.Column("metadata_unauthPlaybackStart", "INTEGER", false, 0, null, 1));
                _columnsDownloadAssets.put("metadata_premiereDate", new TableInfo.Column("metadata_premiereDate", "INTEGER", false, 0, null, 1));
                _columnsDownloadAssets.put("metadata_isWatchlistButton", new TableInfo.Column("metadata_isWatchlistButton", "INTEGER", false, 0, null, 1));
                _columnsDownloadAssets.put("metadata_typeOfContent", new TableInfo.Column("metadata_typeOfContent", "TEXT", false, 0, null, 1));
                _columnsDownloadAssets.put("metadata_watchlistAction", new TableInfo.Column("metadata_watchlistAction", "TEXT", false, 0, null, 1));
                _columnsDownloadAssets.put("metadata_seriesName", new TableInfo.Column("metadata_seriesName", "TEXT", false, 0, null, 1));
                _columnsDownloadAssets.put("metadata_seriesNid", new TableInfo.Column("metadata_seriesNid", "INTEGER", false, 0, null, 1));
                _columnsDownloadAssets.put("metadata_nielsenSummaryTypeCode", new TableInfo.Column("metadata_nielsenSummaryTypeCode", "TEXT", false, 0, null, 1));
                _columnsDownloadAssets.put("metadata_adLoadType", new TableInfo.Column("metadata_adLoadType", "TEXT", false, 0, null, 1));
                _columnsDownloadAssets.put("metadata_type", new TableInfo.Column("metadata_type", "TEXT", false, 0, null, 1));
                _columnsDownloadAssets.put("metadata_classificationType", new TableInfo.Column("metadata_classificationType", "TEXT", false, 0, null, 1));
                // Width and height pairs for four form factors close the list. ott_height is the
                // last entry, just as it is the last column before PRIMARY KEY in the CREATE
                // statement.
                _columnsDownloadAssets.put("mobile_width", new TableInfo.Column("mobile_width", "INTEGER", false, 0, null, 1));
                _columnsDownloadAssets.put("mobile_height", new TableInfo.Column("mobile_height", "INTEGER", false, 0, null, 1));
                _columnsDownloadAssets.put("tablet_portrait_width", new TableInfo.Column("tablet_portrait_width", "INTEGER", false, 0, null, 1));
                _columnsDownloadAssets.put("tablet_portrait_height", new TableInfo.Column("tablet_portrait_height", "INTEGER", false, 0, null, 1));
                _columnsDownloadAssets.put("tablet_landscape_width", new TableInfo.Column("tablet_landscape_width", "INTEGER", false, 0, null, 1));
                _columnsDownloadAssets.put("tablet_landscape_height", new TableInfo.Column("tablet_landscape_height", "INTEGER", false, 0, null, 1));
                _columnsDownloadAssets.put("ott_width", new TableInfo.Column("ott_width", "INTEGER", false, 0, null, 1));
                _columnsDownloadAssets.put("ott_height", new TableInfo.Column("ott_height", "INTEGER", false, 0, null, 1));
                // Both expected sets are empty, so a foreign key or an index on the table in the
                // file makes the compared sets differ and validation fail.
                final HashSet<TableInfo.ForeignKey> _foreignKeysDownloadAssets = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesDownloadAssets = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoDownloadAssets = new TableInfo("download_assets", _columnsDownloadAssets, _foreignKeysDownloadAssets, _indicesDownloadAssets);
                // Reads the live table definition from the open file. If the table does not exist,
                // the result has no columns and fails the comparison below.
                final TableInfo _existingDownloadAssets = TableInfo.read(db, "download_assets");
                if (!_infoDownloadAssets.equals(_existingDownloadAssets)) {
                    // The message names the table and its entity class, then prints both the
                    // expected and the found definitions so a mismatch can be traced column by
                    // column.
                    return new RoomOpenHelper.ValidationResult(false, "download_assets(com.dravetec.downloads.db.entities.DownloadAssetEntity).\n"
                            + " Expected:\n" + _infoDownloadAssets + "\n"
                            + " Found:\n" + _existingDownloadAssets);
                }
                // true with a null message tells RoomOpenHelper that the schema matched.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "7625cd23751e0ae65470a9c5c7c927d4", "7e8eb4f56cfbb5a57da2839b8e673817");
        // The open helper's configuration takes the context and file name from Room's
        // configuration and uses the RoomOpenHelper as its callback. Under the SupportSQLite
        // contract, a null name, passed through unchanged, gives an in-memory database.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // The factory comes from the builder's configuration, so the concrete SQLite
        // implementation is chosen outside this class; only the callback ties it to this schema.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    /**
     * Tells Room which tables to watch for changes: only download_assets. The two empty maps mean
     * there are no FTS shadow tables to map back to content tables, and no views whose reads
     * depend on underlying tables.
     */
    @Override
    @NonNull
    public InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "download_assets");
    }

    /**
     * Deletes every row of download_assets and then compacts the file. assertNotMainThread throws
     * on the main thread unless main-thread queries were allowed on the builder. The delete runs
     * inside a transaction opened through super, so the invalidation tracker can report the change
     * when the transaction ends.
     */
    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        // getWritableDatabase opens the file if it is not already open, so the first call can run
        // createAllTables or migrations before the delete.
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // DELETE without a WHERE clause removes all rows but keeps the table and
            // room_master_table, so the schema and the identity hash survive. This statement is
            // run with the plain execSQL, not through SQLiteInstrumentation.
            _db.execSQL("DELETE FROM `download_assets`");
            super.setTransactionSuccessful();
        } finally {
            // endTransaction commits only if setTransactionSuccessful was reached. If the delete
            // throws, the rows stay, and the exception still propagates after the steps below run.
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite rejects VACUUM inside a transaction, so it runs only when no outer
            // transaction is still open on this connection. For example, when clearAllTables is
            // called inside a caller's transaction, endTransaction leaves that transaction open
            // and the VACUUM is skipped.
            if (!_db.inTransaction()) {
                // VACUUM rebuilds the file, returning the pages freed by the delete.
                _db.execSQL("VACUUM");
            }
        }
    }

    /**
     * Lists the type converter classes each DAO needs, so that Room can check they were supplied
     * to the builder. The list for DownloadDao comes from DownloadDao_Impl.
     */
    @Override
    @NonNull
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Each call builds a fresh map keyed by DAO interface. Here it has one entry.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(DownloadDao.class, DownloadDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    /**
     * No auto-migration specs are declared, so the returned set is always empty.
     */
    @Override
    @NonNull
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public List<Migration> getAutoMigrations(
            @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // With no auto-migrations, the empty array yields a fixed-size empty list. Version changes
        // therefore depend on migrations added to the builder or on destructive fallback.
        return Arrays.asList(new Migration[0]);
    }

    /**
     * Returns one DownloadDao per database instance, created on first use with double-checked
     * locking on this instance.
     */
    @Override
    public DownloadDao downloadsDao() {
        // Once the field is set, this fast path returns it without taking the lock.
        if (_downloadAssetDao != null) {
            return _downloadAssetDao;
        } else {
            // Locking on this serializes the first creation. The second null check stops two
            // threads that both saw null from each building a DAO, so the later one returns the
            // instance the earlier one stored.
            synchronized(this) {
                if(_downloadAssetDao == null) {
                    _downloadAssetDao = new DownloadDao_Impl(this);
                }
                // The field is read inside the lock, so the thread returns the instance it or
                // another thread has just stored.
                return _downloadAssetDao;
            }
        }
    }
}
