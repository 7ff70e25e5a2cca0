/*
 * Builds and checks the local SQLite schema through the Room library, and hands out 19 data-access
 * objects that work through it. createOpenHelper wires a RoomOpenHelper delegate whose callbacks
 * create every table and index on a fresh file, drop them on destructive migration, enable foreign
 * keys on each open, and compare each table's live shape with the expected one after migrations.
 * createInvalidationTracker lists the same 24 tables so observers can be told when they change.
 * Each DAO accessor builds its implementation once and caches it in a volatile field, and
 * clearAllTables empties all 24 tables in one transaction.
 */
package pl.com.obralio.dci.databases;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.room.dao.ApplicationErrorDao;
import app.room.dao.ApplicationErrorDao_Impl;
import app.room.dao.ChannelDao;
import app.room.dao.ChannelDaoImpl;
import app.room.dao.ChannelSetDao;
import app.room.dao.ChannelSetDao_Impl;
import app.room.dao.ContentDao;
import app.room.dao.ContentDao_Impl;
import app.room.dao.CurrentChannelDao;
import app.room.dao.CurrentChannelDao_Impl;
import app.room.dao.CurrentRoomDao;
import app.room.dao.CurrentRoomDao_Impl;
import app.room.dao.DetectionDecisionDao;
import app.room.dao.DetectionDecisionDao_Impl;
import app.room.dao.DeviceDao;
import app.room.dao.DeviceDaoImpl;
import app.room.dao.EpgDao;
import app.room.dao.EpgDaoImpl;
import app.room.dao.PlaylistDao;
import app.room.dao.PlaylistDaoImpl;
import app.room.dao.ReminderDao;
import app.room.dao.ReminderDaoImpl;
import app.room.dao.RemoteDao;
import app.room.dao.RemoteDaoImpl;
import app.room.dao.RoomChannelDao;
import app.room.dao.RoomChannelDaoImpl;
import app.room.dao.RoomDao;
import app.room.dao.RoomDaoImpl;
import app.room.dao.RoomServiceProviderChannelSetDao;
import app.room.dao.RoomServiceProviderChannelSetDaoImpl;
import app.room.dao.RoomServiceProviderDao;
import app.room.dao.RoomServiceProviderDao_Impl;
import app.room.dao.ServiceProviderDao;
import app.room.dao.ServiceProviderDaoImpl;
import app.room.dao.SyncStatusDao;
import app.room.dao.SyncStatusDao_Impl;
import app.room.dao.UserProfileDao;
import app.room.dao.UserProfileDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Concrete database class that supplies the schema callbacks, the table list for change tracking,
 * and the cached DAO instances. The four places that name tables (createAllTables, dropAllTables,
 * createInvalidationTracker and clearAllTables) each list the same 24 tables, and onValidateSchema
 * checks all of them. A table added or renamed in one place must be changed in the other four and
 * in onValidateSchema.
 */
public final class DciDatabase_Impl extends DciDatabase {
    /**
     * Cached DAO instance, null until userProfileDao() first runs. It is volatile so a thread that
     * reads it without taking the lock sees the instance only after it is fully built; the fields
     * below follow the same rule for their own accessors.
     */
    public volatile UserProfileDao userProfileDao;

    public volatile ApplicationErrorDao applicationErrorDao;

    public volatile RoomDao roomDao;

    public volatile ChannelDao channelDao;

    public volatile ChannelSetDao channelSetDao;

    public volatile ServiceProviderDao serviceProviderDao;

    public volatile RemoteDao remoteDao;

    public volatile RoomChannelDao roomChannelDao;

    public volatile CurrentChannelDao currentChannelDao;

    public volatile DeviceDao deviceDao;

    public volatile DetectionDecisionDao detectionDecisionDao;

    public volatile EpgDao epgDao;

    public volatile CurrentRoomDao currentRoomDao;

    public volatile PlaylistDao playlistDao;

    public volatile ReminderDao reminderDao;

    public volatile RoomServiceProviderDao roomServiceProviderDao;

    public volatile RoomServiceProviderChannelSetDao roomServiceProviderChannelSetDao;

    public volatile ContentDao contentDao;

    public volatile SyncStatusDao syncStatusDao;

    /**
     * Called by the base class when it sets up the database. It returns a helper that has not yet
     * touched the file. The delegate's callbacks run later, when a connection is first opened.
     */
    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Schema version 99; the identity hash and legacy hash are checked against room_master_table
        final RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(99) {
            // Runs when the file has no schema yet. Every statement uses IF NOT EXISTS, so
            // repeating a statement does nothing. The tables are built in a fixed order ending
            // with room_master_table, whose stored hash tells later opens which schema this file
            // holds.
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Root table of the profile graph. It has no foreign keys of its own, but room,
                // user_action, detection_decision and reminder all point at pr_id. pr_token and
                // pr_current_room_id are the only nullable columns here, and pr_current_room_id is
                // a plain integer with no constraint tying it to room.
                db.execSQL("CREATE TABLE IF NOT EXISTS `user_profile` (`pr_id` INTEGER"
                    + " PRIMARY KEY AUTOINCREMENT NOT NULL, `pr_version` INTEGER NOT NULL,"
                    + " `pr_name` TEXT NOT NULL, `pr_token` TEXT, `pr_current_room_id`"
                    + " INTEGER, `pr_type` TEXT NOT NULL, `sync_id` TEXT NOT NULL)");
                // Every room belongs to one profile through ro_profile_id. ON DELETE CASCADE means
                // that deleting profile 5 also deletes every room whose ro_profile_id is 5, but
                // only on connections where onOpen has turned foreign keys on.
                // ro_current_channel_id and ro_commercials_channel_id are nullable and carry no
                // constraint.
                db.execSQL("CREATE TABLE IF NOT EXISTS `room` (`ro_sync_id` TEXT NOT NULL,"
                    + " `ro_created_at` INTEGER NOT NULL, `ro_modified_at` INTEGER NOT NULL,"
                    + " `ro_deleted` INTEGER NOT NULL, `ro_id` INTEGER PRIMARY KEY"
                    + " AUTOINCREMENT NOT NULL, `ro_name` TEXT NOT NULL, `ro_profile_id`"
                    + " INTEGER NOT NULL, `ro_current_channel_id` INTEGER,"
                    + " `ro_commercials_channel_id` INTEGER, FOREIGN KEY(`ro_profile_id`)"
                    + " REFERENCES `user_profile`(`pr_id`) ON UPDATE NO ACTION ON DELETE"
                    + " CASCADE )");
                // Non-unique index on the foreign key column. It lets the cascade from
                // user_profile find the rooms to delete without scanning the whole table, and it
                // must keep this exact name because onValidateSchema compares indexes by name.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_room_ro_profile_id` ON"
                    + " `room` (`ro_profile_id`)");
                // Unique index on the sync id. A second room row with the same ro_sync_id fails
                // the insert or update with a constraint error, unless the writing statement
                // chooses a conflict strategy that replaces the row.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_room_ro_sync_id`"
                    + " ON `room` (`ro_sync_id`)");
                // ch_being_detected is the only column in the schema with a DEFAULT. An insert
                // that leaves it out stores 0. The default is written as the literal 0 here, and
                // onValidateSchema expects the string "0" for it, so the two must change together.
                db.execSQL("CREATE TABLE IF NOT EXISTS `channel` (`ch_sync_id` TEXT NOT NULL,"
                    + " `ch_created_at` INTEGER NOT NULL, `ch_modified_at` INTEGER NOT NULL,"
                    + " `ch_deleted` INTEGER NOT NULL, `ch_id` INTEGER PRIMARY KEY"
                    + " AUTOINCREMENT NOT NULL, `ch_name` TEXT NOT NULL, `ch_sid` INTEGER NOT"
                    + " NULL, `ch_logo` TEXT, `ch_being_detected` INTEGER NOT NULL DEFAULT"
                    + " 0)");
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_channel_ch_sync_id` ON"
                    + " `channel` (`ch_sync_id`)");
                // Holds named channel sets with the same sync and timestamp column group as
                // channel. Two join tables reference cs_id with ON DELETE CASCADE, so deleting a
                // channel set removes its links in service_provider_channel_set and
                // room_service_provider_channel_set.
                db.execSQL("CREATE TABLE IF NOT EXISTS `channel_set` (`cs_sync_id` TEXT NOT"
                    + " NULL, `cs_created_at` INTEGER NOT NULL, `cs_modified_at` INTEGER NOT"
                    + " NULL, `cs_deleted` INTEGER NOT NULL, `cs_id` INTEGER PRIMARY KEY"
                    + " AUTOINCREMENT NOT NULL, `cs_name` TEXT NOT NULL)");
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_channel_set_cs_sync_id`"
                    + " ON `channel_set` (`cs_sync_id`)");
                // Holds service providers. Rows here are referenced with CASCADE by
                // service_provider_channel_set and service_provider_device, but with NO ACTION by
                // room_service_provider. A provider that a room still uses therefore cannot be
                // deleted while foreign keys are on.
                db.execSQL("CREATE TABLE IF NOT EXISTS `service_provider` (`sp_sync_id` TEXT"
                    + " NOT NULL, `sp_created_at` INTEGER NOT NULL, `sp_modified_at` INTEGER"
                    + " NOT NULL, `sp_deleted` INTEGER NOT NULL, `sp_id` INTEGER PRIMARY KEY"
                    + " AUTOINCREMENT NOT NULL, `sp_name` TEXT NOT NULL)");
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS"
                    + " `index_service_provider_sp_sync_id` ON `service_provider`"
                    + " (`sp_sync_id`)");
                // Join table between providers and channel sets with its own surrogate key. Both
                // foreign keys cascade, so a link row disappears when either end is deleted.
                db.execSQL("CREATE TABLE IF NOT EXISTS `service_provider_channel_set` (`spcs_id`"
                    + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `spcs_service_provider_id`"
                    + " INTEGER NOT NULL, `spcs_channel_set_id` INTEGER NOT NULL,"
                    + " `spcs_created_at` INTEGER NOT NULL, `spcs_modified_at` INTEGER NOT NULL,"
                    + " `spcs_deleted` INTEGER NOT NULL, FOREIGN KEY(`spcs_service_provider_id`)"
                    + " REFERENCES `service_provider`(`sp_id`) ON UPDATE NO ACTION ON DELETE"
                    + " CASCADE , FOREIGN KEY(`spcs_channel_set_id`) REFERENCES"
                    + " `channel_set`(`cs_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // Composite unique index over the pair of ids. For example, provider 3 with set 7
                // may exist once, while 3 with 8 or 4 with 7 are separate rows. The index name is
                // split across two string literals, and the joined text must equal the name
                // checked in onValidateSchema character for character.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS"
                    + " `index_service_provider_channel_set_spcs_service_provider_id_spcs_chan"
                    + "nel_set_id` ON `service_provider_channel_set`"
                    + " (`spcs_service_provider_id`, `spcs_channel_set_id`)");
                // Links a room to a provider and optionally to a device and a remote. All four
                // foreign keys are NO ACTION, so deleting a room, provider, device or remote that
                // a row here still points at is rejected when the statement ends. device and
                // remote are created further down, which SQLite accepts because it checks the
                // referenced table only when rows are written.
                db.execSQL("CREATE TABLE IF NOT EXISTS `room_service_provider` (`rsp_created_at`"
                    + " INTEGER NOT NULL, `rsp_modified_at` INTEGER NOT NULL, `rsp_deleted`"
                    + " INTEGER NOT NULL, `rsp_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                    + " `rsp_room_id` INTEGER NOT NULL, `rsp_service_provider_id` INTEGER NOT"
                    + " NULL, `rsp_device_id` INTEGER, `rsp_remote_id` INTEGER, FOREIGN KEY"
                    + "(`rsp_room_id`) REFERENCES `room`(`ro_id`) ON UPDATE NO ACTION ON DELETE"
                    + " NO ACTION , FOREIGN KEY(`rsp_service_provider_id`) REFERENCES"
                    + " `service_provider`(`sp_id`) ON UPDATE NO ACTION ON DELETE NO ACTION ,"
                    + " FOREIGN KEY(`rsp_device_id`) REFERENCES `device`(`de_id`) ON UPDATE NO"
                    + " ACTION ON DELETE NO ACTION , FOREIGN KEY(`rsp_remote_id`) REFERENCES"
                    + " `remote`(`re_id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
                // Unique index that allows each room at most one row per provider. For example,
                // (room 2, provider 3) can appear once, and a second row with that pair is
                // rejected.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS"
                    + " `index_room_service_provider_rsp_room_id_rsp_service_provider_id` ON"
                    + " `room_service_provider` (`rsp_room_id`, `rsp_service_provider_id`)");
                // Plain index on the nullable device column, used for foreign key checks against
                // device. A null rsp_device_id skips the foreign key check entirely. The index
                // name is split across two literals and joins to the name onValidateSchema
                // expects.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_room_service_provider_rsp_device"
                    + "_id` ON `room_service_provider` (`rsp_device_id`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_room_service_provider_rsp_remote"
                    + "_id` ON `room_service_provider` (`rsp_remote_id`)");
                // Channel sets chosen for one room–provider link. Deleting a room_service_provider
                // row cascades here and removes its channel set choices, and deleting a channel
                // set does the same from the other side.
                db.execSQL("CREATE TABLE IF NOT EXISTS `room_service_provider_channel_set`"
                    + " (`rspcs_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                    + " `rspcs_room_service_provider_id` INTEGER NOT NULL,"
                    + " `rspcs_channel_set_id` INTEGER NOT NULL, `rspcs_created_at` INTEGER"
                    + " NOT NULL, `rspcs_modified_at` INTEGER NOT NULL, `rspcs_deleted`"
                    + " INTEGER NOT NULL, FOREIGN KEY(`rspcs_room_service_provider_id`)"
                    + " REFERENCES `room_service_provider`(`rsp_id`) ON UPDATE NO ACTION ON DELETE"
                    + " CASCADE , FOREIGN KEY(`rspcs_channel_set_id`) REFERENCES `channel_set`"
                    + "(`cs_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // Separate single-column indexes serve each foreign key. Unlike
                // service_provider_channel_set, nothing here stops the same link and set pair from
                // appearing twice.
                db.execSQL("CREATE INDEX IF NOT EXISTS"
                    + " `index_room_service_provider_channel_set_rspcs_room_service_provider_id`"
                    + " ON `room_service_provider_channel_set` (`rspcs_room_service_provider"
                    + "_id`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS"
                    + " `index_room_service_provider_channel_set_rspcs_channel_set_id` ON"
                    + " `room_service_provider_channel_set` (`rspcs_channel_set_id`)");
                // Composite primary key (rc_room_id, rc_channel_id) with no surrogate id. Adding
                // channel 9 to room 2 twice conflicts on the key. Deleting either the room or the
                // channel cascades here. rc_lcn is a required integer stored per pair.
                db.execSQL("CREATE TABLE IF NOT EXISTS `room_channel` (`rc_created_at` INTEGER"
                    + " NOT NULL, `rc_modified_at` INTEGER NOT NULL, `rc_deleted` INTEGER NOT"
                    + " NULL, `rc_room_id` INTEGER NOT NULL, `rc_channel_id` INTEGER NOT NULL,"
                    + " `rc_lcn` INTEGER NOT NULL, PRIMARY KEY(`rc_room_id`, `rc_channel_id`),"
                    + " FOREIGN KEY(`rc_room_id`) REFERENCES `room`(`ro_id`) ON UPDATE NO ACTION"
                    + " ON DELETE CASCADE , FOREIGN KEY(`rc_channel_id`) REFERENCES"
                    + " `channel`(`ch_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // These two indexes sit beside the composite key, which already serves lookups by
                // rc_room_id as its leading column. They exist as declared and must stay, since
                // onValidateSchema expects both names.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_room_channel_rc_room_id` ON"
                    + " `room_channel` (`rc_room_id`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_room_channel_rc_channel_id` ON"
                    + " `room_channel` (`rc_channel_id`)");
                // Content rows carry a sync id column but no index on it and no foreign keys of
                // their own. epg and playlist reference co_id with ON DELETE CASCADE, so deleting
                // a content row also removes its guide entries and its playlist rows.
                db.execSQL("CREATE TABLE IF NOT EXISTS `content` (`co_id` INTEGER PRIMARY KEY"
                    + " AUTOINCREMENT NOT NULL, `co_title` TEXT NOT NULL, `co_description` TEXT"
                    + " NOT NULL, `co_release_year` INTEGER, `co_season` INTEGER, `co_episode`"
                    + " INTEGER, `co_cover` TEXT, `co_sync_id` TEXT NOT NULL, `co_created_at`"
                    + " INTEGER NOT NULL, `co_modified_at` INTEGER NOT NULL, `co_deleted`"
                    + " INTEGER NOT NULL)");
                // Guide entries tie a content item to a channel and a time span. Both of those
                // foreign keys cascade. ep_next_id points back into epg itself with NO ACTION, so
                // an entry that another entry names as its next one cannot be deleted until that
                // link is cleared or its owner is removed first.
                db.execSQL("CREATE TABLE IF NOT EXISTS `epg` (`ep_sync_id` TEXT NOT NULL,"
                    + " `ep_created_at` INTEGER NOT NULL, `ep_modified_at` INTEGER NOT NULL,"
                    + " `ep_deleted` INTEGER NOT NULL, `ep_id` INTEGER PRIMARY KEY AUTOINCREMENT"
                    + " NOT NULL, `ep_content_id` INTEGER NOT NULL, `ep_channel_id` INTEGER NOT"
                    + " NULL, `ep_start_date` INTEGER NOT NULL, `ep_end_date` INTEGER NOT NULL,"
                    + " `ep_next_id` INTEGER, FOREIGN KEY(`ep_channel_id`) REFERENCES"
                    + " `channel`(`ch_id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN"
                    + " KEY(`ep_content_id`) REFERENCES `content`(`co_id`) ON UPDATE NO ACTION"
                    + " ON DELETE CASCADE , FOREIGN KEY(`ep_next_id`) REFERENCES `epg`(`ep_id`)"
                    + " ON UPDATE NO ACTION ON DELETE NO ACTION )");
                // One plain index per foreign key column of epg, including the self reference, so
                // cascades and NO ACTION checks find the dependent rows through an index.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_epg_ep_channel_id` ON `epg`"
                    + " (`ep_channel_id`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_epg_ep_content_id` ON `epg`"
                    + " (`ep_content_id`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_epg_ep_next_id` ON `epg`"
                    + " (`ep_next_id`)");
                // Ordered per-room playback list. pl_order is required, while content and both
                // dates are nullable. When pl_content_id is null the content foreign key is not
                // checked, and when it is set, deleting that content removes the row. Room and
                // channel deletions also cascade here.
                db.execSQL("CREATE TABLE IF NOT EXISTS `playlist` (`pl_id` INTEGER PRIMARY KEY"
                    + " AUTOINCREMENT NOT NULL, `pl_room_id` INTEGER NOT NULL, `pl_content_id`"
                    + " INTEGER, `pl_channel_id` INTEGER NOT NULL, `pl_start_date` INTEGER,"
                    + " `pl_end_date` INTEGER, `pl_order` INTEGER NOT NULL, FOREIGN KEY"
                    + "(`pl_room_id`) REFERENCES `room`(`ro_id`) ON UPDATE NO ACTION ON DELETE"
                    + " CASCADE , FOREIGN KEY(`pl_content_id`) REFERENCES `content`(`co_id`)"
                    + " ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`pl_channel_id`)"
                    + " REFERENCES `channel`(`ch_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_playlist_pl_content_id` ON"
                    + " `playlist` (`pl_content_id`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_playlist_pl_channel_id` ON"
                    + " `playlist` (`pl_channel_id`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_playlist_pl_room_id` ON"
                    + " `playlist` (`pl_room_id`)");
                // Records actions per profile with free-text fields. The foreign key is NO ACTION,
                // so deleting a profile that still has action rows is rejected while foreign keys
                // are on, even though the profile's rooms would cascade.
                db.execSQL("CREATE TABLE IF NOT EXISTS `user_action` (`id` INTEGER PRIMARY KEY"
                    + " AUTOINCREMENT NOT NULL, `profile_id` INTEGER NOT NULL, `action` TEXT"
                    + " NOT NULL, `context` TEXT NOT NULL, `param_1` TEXT NOT NULL, `param_2`"
                    + " TEXT, FOREIGN KEY(`profile_id`) REFERENCES `user_profile`(`pr_id`)"
                    + " ON UPDATE NO ACTION ON DELETE NO ACTION )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_user_action_profile_id` ON"
                    + " `user_action` (`profile_id`)");
                // Devices carry the same sync column group and a unique sync id. Remotes and
                // service_provider_device cascade from de_id, while room_service_provider
                // references it with NO ACTION.
                db.execSQL("CREATE TABLE IF NOT EXISTS `device` (`de_sync_id` TEXT NOT NULL,"
                    + " `de_created_at` INTEGER NOT NULL, `de_modified_at` INTEGER NOT NULL,"
                    + " `de_deleted` INTEGER NOT NULL, `de_id` INTEGER PRIMARY KEY AUTOINCREMENT"
                    + " NOT NULL, `de_type` TEXT NOT NULL, `de_name` TEXT NOT NULL)");
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_device_de_sync_id` ON"
                    + " `device` (`de_sync_id`)");
                // Standalone table with its own de_id sequence that shares no key with device.
                // de_room_id is required but carries no foreign key, so rows here are not removed
                // when a room is deleted.
                db.execSQL("CREATE TABLE IF NOT EXISTS `device_smart_tv` (`de_id` INTEGER"
                    + " PRIMARY KEY AUTOINCREMENT NOT NULL, `de_room_id` INTEGER NOT NULL,"
                    + " `de_type` TEXT NOT NULL, `de_connection_type` TEXT NOT NULL, `de_name`"
                    + " TEXT NOT NULL, `de_device_id` TEXT NOT NULL, `de_ip` TEXT NOT NULL,"
                    + " `de_mac` TEXT, `de_client_id` TEXT)");
                // Join table between providers and devices. Both foreign keys cascade, and the
                // unique index below allows each provider and device pair only once.
                db.execSQL("CREATE TABLE IF NOT EXISTS `service_provider_device` (`spd_id`"
                    + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `spd_service_provider_id`"
                    + " INTEGER NOT NULL, `spd_device_id` INTEGER NOT NULL, `spd_created_at`"
                    + " INTEGER NOT NULL, `spd_modified_at` INTEGER NOT NULL, `spd_deleted`"
                    + " INTEGER NOT NULL, FOREIGN KEY(`spd_device_id`) REFERENCES `device`"
                    + "(`de_id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY"
                    + "(`spd_service_provider_id`) REFERENCES `service_provider`(`sp_id`)"
                    + " ON UPDATE NO ACTION ON DELETE CASCADE )");
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS"
                    + " `index_service_provider_device_spd_service_provider_id_spd_device_id`"
                    + " ON `service_provider_device` (`spd_service_provider_id`,"
                    + " `spd_device_id`)");
                // Each remote belongs to a device, and deleting the device cascades here. If
                // room_service_provider still references the remote through rsp_remote_id, that NO
                // ACTION key makes the whole device delete fail at statement end.
                db.execSQL("CREATE TABLE IF NOT EXISTS `remote` (`re_sync_id` TEXT NOT NULL,"
                    + " `re_created_at` INTEGER NOT NULL, `re_modified_at` INTEGER NOT NULL,"
                    + " `re_deleted` INTEGER NOT NULL, `re_id` INTEGER PRIMARY KEY AUTOINCREMENT"
                    + " NOT NULL, `re_device_id` INTEGER NOT NULL, FOREIGN KEY(`re_device_id`)"
                    + " REFERENCES `device`(`de_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_remote_re_device_id` ON `remote`"
                    + " (`re_device_id`)");
                // The remote's sync id is unique. The reminder table reuses the column name
                // re_sync_id, but its unique index has a different name,
                // index_reminder_re_sync_id, so the two never clash.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_remote_re_sync_id` ON"
                    + " `remote` (`re_sync_id`)");
                // Stored command sequences per remote. Deleting a remote, or the device above it,
                // cascades down to these rows.
                db.execSQL("CREATE TABLE IF NOT EXISTS `remote_key` (`rk_id` INTEGER PRIMARY"
                    + " KEY AUTOINCREMENT NOT NULL, `rk_remote_id` INTEGER NOT NULL,"
                    + " `rk_command` TEXT NOT NULL, `rk_sequence` TEXT NOT NULL, FOREIGN KEY"
                    + "(`rk_remote_id`) REFERENCES `remote`(`re_id`) ON UPDATE NO ACTION ON DELETE"
                    + " CASCADE )");
                // A remote can hold only one sequence per command text. For example, (remote 4,
                // "power") may exist once, and a second "power" row for remote 4 is rejected.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS"
                    + " `index_remote_key_rk_remote_id_rk_command` ON `remote_key`"
                    + " (`rk_remote_id`, `rk_command`)");
                // Logs a channel switch from one channel to another for a profile. Two foreign
                // keys target channel through different columns. Deleting a channel removes every
                // decision in which it appears on either side, and deleting the profile removes
                // all of that profile's decisions.
                db.execSQL("CREATE TABLE IF NOT EXISTS `detection_decision` (`id` INTEGER"
                    + " PRIMARY KEY AUTOINCREMENT NOT NULL, `occurred` INTEGER NOT NULL,"
                    + " `profile_id` INTEGER NOT NULL, `from_channel_id` INTEGER NOT NULL,"
                    + " `to_channel_id` INTEGER NOT NULL, FOREIGN KEY(`profile_id`) REFERENCES"
                    + " `user_profile`(`pr_id`) ON UPDATE NO ACTION ON DELETE CASCADE ,"
                    + " FOREIGN KEY(`from_channel_id`) REFERENCES `channel`(`ch_id`) ON UPDATE"
                    + " NO ACTION ON DELETE CASCADE , FOREIGN KEY(`to_channel_id`) REFERENCES"
                    + " `channel`(`ch_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                db.execSQL("CREATE INDEX IF NOT EXISTS"
                    + " `index_detection_decision_profile_id` ON `detection_decision`"
                    + " (`profile_id`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS"
                    + " `index_detection_decision_from_channel_id` ON `detection_decision`"
                    + " (`from_channel_id`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS"
                    + " `index_detection_decision_to_channel_id` ON `detection_decision`"
                    + " (`to_channel_id`)");
                // Standalone log table with no foreign keys or indexes. The column is named
                // stackTrance, and onValidateSchema checks that same spelling.
                db.execSQL("CREATE TABLE IF NOT EXISTS `application_error` (`id` INTEGER PRIMARY"
                    + " KEY AUTOINCREMENT NOT NULL, `time` INTEGER NOT NULL, `stackTrance` TEXT"
                    + " NOT NULL)");
                // Last sync time per profile, entity and query. sy_profile_id is not tied to
                // user_profile by any foreign key.
                db.execSQL("CREATE TABLE IF NOT EXISTS `sync_status` (`sy_id` INTEGER PRIMARY"
                    + " KEY AUTOINCREMENT NOT NULL, `sy_profile_id` INTEGER NOT NULL,"
                    + " `sy_entity` TEXT NOT NULL, `sy_query` TEXT NOT NULL, `sy_last_sync`"
                    + " INTEGER NOT NULL)");
                // Unique over the ordered triple (sy_profile_id, sy_entity, sy_query). This allows
                // one row per triple, so an update for the same profile, entity and query must
                // replace or update the existing row rather than add another one.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS"
                    + " `index_sync_status_sy_profile_id_sy_entity_sy_query` ON `sync_status`"
                    + " (`sy_profile_id`, `sy_entity`, `sy_query`)");
                // cc_room_id alone is the primary key, so each room has at most one current
                // channel row. None of the three ids has a foreign key, so these rows survive when
                // their room or channel is deleted.
                db.execSQL("CREATE TABLE IF NOT EXISTS `current_channel` (`cc_room_id` INTEGER"
                    + " NOT NULL, `cc_channel_id` INTEGER NOT NULL, `cc_previous_channel_id`"
                    + " INTEGER, PRIMARY KEY(`cc_room_id`))");
                // Non-unique index that leads with the primary key column. It is still declared
                // and validated by name, so it has to stay in both places.
                db.execSQL("CREATE INDEX IF NOT EXISTS"
                    + " `index_current_channel_cc_room_id_cc_channel_id` ON `current_channel`"
                    + " (`cc_room_id`, `cc_channel_id`)");
                // One row per profile, keyed by cr_profile_id, recording a room id. Neither column
                // is a foreign key.
                db.execSQL("CREATE TABLE IF NOT EXISTS `current_room` (`cr_profile_id` INTEGER"
                    + " NOT NULL, `cr_room_id` INTEGER NOT NULL, PRIMARY KEY(`cr_profile_id`))");
                db.execSQL("CREATE INDEX IF NOT EXISTS"
                    + " `index_current_room_cr_profile_id_cr_room_id` ON `current_room`"
                    + " (`cr_profile_id`, `cr_room_id`)");
                // Reminders reuse the re_ column prefix also used by remote, but the columns live
                // in a different table. Both foreign keys are NO ACTION. While foreign keys are
                // on, a profile or guide entry cannot be deleted while a reminder still points at
                // it, and that includes an epg row that would otherwise go through a cascade from
                // channel or content.
                db.execSQL("CREATE TABLE IF NOT EXISTS `reminder` (`re_sync_id` TEXT"
                    + " NOT NULL, `re_created_at` INTEGER NOT NULL, `re_modified_at`"
                    + " INTEGER NOT NULL, `re_deleted` INTEGER NOT NULL, `re_id`"
                    + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `re_pr_id` INTEGER"
                    + " NOT NULL, `re_ep_id` INTEGER NOT NULL, `re_alert_set` INTEGER"
                    + " NOT NULL, `re_time_value` INTEGER NOT NULL, `re_time_unit` TEXT"
                    + " NOT NULL, FOREIGN KEY(`re_pr_id`) REFERENCES `user_profile`"
                    + "(`pr_id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY"
                    + "(`re_ep_id`) REFERENCES `epg`(`ep_id`) ON UPDATE NO ACTION ON DELETE"
                    + " NO ACTION )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_reminder_re_pr_id` ON"
                    + " `reminder` (`re_pr_id`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_reminder_re_ep_id` ON"
                    + " `reminder` (`re_ep_id`)");
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_reminder_re_sync_id` ON"
                    + " `reminder` (`re_sync_id`)");
                // Bookkeeping table the Room library reads to learn which schema the file holds.
                // It is created last, after all entity tables exist.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY"
                    + " KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps a single row under this fixed id. The stored hash must
                // equal the first hash argument passed to RoomOpenHelper below. If they differ,
                // later opens treat the file as holding a different schema.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash)"
                    + " VALUES(42, '701fe28d2def4d7cc1f1b66cfe982a95')");
            }

            // Called by the open helper when a destructive migration is chosen instead of a
            // migration path. The helper then runs createAllTables again to rebuild the schema.
            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Drops the same 24 tables in the same order as they are created.
                // room_master_table is not dropped here; the helper rewrites its row when
                // createAllTables runs again.
                db.execSQL("DROP TABLE IF EXISTS `user_profile`");
                db.execSQL("DROP TABLE IF EXISTS `room`");
                db.execSQL("DROP TABLE IF EXISTS `channel`");
                db.execSQL("DROP TABLE IF EXISTS `channel_set`");
                db.execSQL("DROP TABLE IF EXISTS `service_provider`");
                db.execSQL("DROP TABLE IF EXISTS `service_provider_channel_set`");
                db.execSQL("DROP TABLE IF EXISTS `room_service_provider`");
                db.execSQL("DROP TABLE IF EXISTS `room_service_provider_channel_set`");
                db.execSQL("DROP TABLE IF EXISTS `room_channel`");
                db.execSQL("DROP TABLE IF EXISTS `content`");
                db.execSQL("DROP TABLE IF EXISTS `epg`");
                db.execSQL("DROP TABLE IF EXISTS `playlist`");
                db.execSQL("DROP TABLE IF EXISTS `user_action`");
                db.execSQL("DROP TABLE IF EXISTS `device`");
                db.execSQL("DROP TABLE IF EXISTS `device_smart_tv`");
                db.execSQL("DROP TABLE IF EXISTS `service_provider_device`");
                db.execSQL("DROP TABLE IF EXISTS `remote`");
                db.execSQL("DROP TABLE IF EXISTS `remote_key`");
                db.execSQL("DROP TABLE IF EXISTS `detection_decision`");
                db.execSQL("DROP TABLE IF EXISTS `application_error`");
                db.execSQL("DROP TABLE IF EXISTS `sync_status`");
                db.execSQL("DROP TABLE IF EXISTS `current_channel`");
                db.execSQL("DROP TABLE IF EXISTS `current_room`");
                db.execSQL("DROP TABLE IF EXISTS `reminder`");
                // The callback list is null when none were registered, hence the guard. Its size
                // is read once before the loop; each entry's onDestructiveMigration runs after every table is
                // gone.
                if (DciDatabase_Impl.this.mCallbacks != null) {
                    int _size = DciDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        DciDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(db);
                    }
                }
            }

            // Invoked by the open helper only for a brand-new file, never on later opens of an
            // existing one.
            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                // Runs after createAllTables has built a fresh schema. onCreate is called on each
                // registered callback in list order.
                if (DciDatabase_Impl.this.mCallbacks != null) {
                    int _size = DciDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        DciDatabase_Impl.this.mCallbacks.get(_i).onCreate(db);
                    }
                }
            }

            // Runs on every open of a connection, after any create or migrate step, so the steps
            // below apply to every session, not just the first one.
            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // Stores the open connection in the base class field first, so the tracker setup
                // and the callbacks below can reach it through the base class.
                DciDatabase_Impl.this.mDatabase = db;
                db.execSQL("PRAGMA foreign_keys = ON");
                // Sets up change tracking on this connection for the tables named in
                // createInvalidationTracker. It needs the stored connection and must run before
                // callbacks or queries that observers rely on.
                DciDatabase_Impl.this.internalInitInvalidationTracker(db);
                // User callbacks run last, so they see foreign keys on and tracking already in
                // place.
                if (DciDatabase_Impl.this.mCallbacks != null) {
                    int _size = DciDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        DciDatabase_Impl.this.mCallbacks.get(_i).onOpen(db);
                    }
                }
            }

            // Nothing has to happen before migrations run. The open helper still calls this hook,
            // so it stays as an empty override.
            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
            }

            // Runs after migrations and before validation.
            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
                // Removes any FTS sync triggers that migrations may have left behind. This schema
                // declares no FTS tables, as the empty shadow table map in
                // createInvalidationTracker shows.
                DBUtil.dropFtsSyncTriggers(db);
            }

            // Builds the expected shape of each table in turn, reads the live shape from the file,
            // and compares the two. It returns a failing result at the first table that differs
            // and reports success only when all 24 tables match. The open helper then refuses to
            // open the database and reports the message.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // The map capacity matches the column count. Column arguments are the name, the
                // type affinity, not-null, the position in the primary key (0 when the column is
                // outside the key), and the default value text.
                final HashMap<String, TableInfo.Column> _columnsUserProfile = new HashMap<String, TableInfo.Column>(7);
                // pr_id is the only key column, at position 1. Every other column has position 0,
                // and the nullable flags must mirror NOT NULL in the CREATE statement exactly.
                _columnsUserProfile.put("pr_id", new TableInfo.Column("pr_id", "INTEGER", true, 1, null, 1));
                _columnsUserProfile.put("pr_version", new TableInfo.Column("pr_version", "INTEGER", true, 0, null, 1));
                _columnsUserProfile.put("pr_name", new TableInfo.Column("pr_name", "TEXT", true, 0, null, 1));
                _columnsUserProfile.put("pr_token", new TableInfo.Column("pr_token", "TEXT", false, 0, null, 1));
                _columnsUserProfile.put("pr_current_room_id", new TableInfo.Column("pr_current_room_id", "INTEGER", false, 0, null, 1));
                _columnsUserProfile.put("pr_type", new TableInfo.Column("pr_type", "TEXT", true, 0, null, 1));
                _columnsUserProfile.put("sync_id", new TableInfo.Column("sync_id", "TEXT", true, 0, null, 1));
                // Empty sets record that user_profile has no foreign keys and no indexes. The live
                // table must also have none for equals to pass.
                final HashSet<TableInfo.ForeignKey> _foreignKeysUserProfile = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesUserProfile = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoUserProfile = new TableInfo("user_profile", _columnsUserProfile, _foreignKeysUserProfile, _indicesUserProfile);
                final TableInfo _existingUserProfile = TableInfo.read(db, "user_profile");
                // On a mismatch the method returns at once, so tables later in the sequence are
                // not examined in that run.
                if (! _infoUserProfile.equals(_existingUserProfile)) {
                    // The message names the table and its entity class and prints both shapes,
                    // which shows which column, key or index differs.
                    return new RoomOpenHelper.ValidationResult(false, "user_profile(pl.com.obralio.dci.domain.UserProfile).\n"
                            + " Expected:\n" + _infoUserProfile + "\n"
                            + " Found:\n" + _existingUserProfile);
                }
                // Nine columns, matching the nine in the room CREATE statement. ro_id is the
                // single key column at position 1.
                final HashMap<String, TableInfo.Column> _columnsRoom = new HashMap<String, TableInfo.Column>(9);
                _columnsRoom.put("ro_sync_id", new TableInfo.Column("ro_sync_id", "TEXT", true, 0, null, 1));
                _columnsRoom.put("ro_created_at", new TableInfo.Column("ro_created_at", "INTEGER", true, 0, null, 1));
                _columnsRoom.put("ro_modified_at", new TableInfo.Column("ro_modified_at", "INTEGER", true, 0, null, 1));
                _columnsRoom.put("ro_deleted", new TableInfo.Column("ro_deleted", "INTEGER", true, 0, null, 1));
                _columnsRoom.put("ro_id", new TableInfo.Column("ro_id", "INTEGER", true, 1, null, 1));
                _columnsRoom.put("ro_name", new TableInfo.Column("ro_name", "TEXT", true, 0, null, 1));
                _columnsRoom.put("ro_profile_id", new TableInfo.Column("ro_profile_id", "INTEGER", true, 0, null, 1));
                _columnsRoom.put("ro_current_channel_id", new TableInfo.Column("ro_current_channel_id", "INTEGER", false, 0, null, 1));
                _columnsRoom.put("ro_commercials_channel_id", new TableInfo.Column("ro_commercials_channel_id", "INTEGER", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysRoom = new HashSet<TableInfo.ForeignKey>(1);
                // ForeignKey arguments are the referenced table, the ON DELETE action, the ON
                // UPDATE action, the local columns and the referenced columns. "CASCADE" then "NO
                // ACTION" matches ON DELETE CASCADE ON UPDATE NO ACTION in createAllTables.
                _foreignKeysRoom.add(new TableInfo.ForeignKey("user_profile", "CASCADE", "NO ACTION", Arrays.asList("ro_profile_id"), Arrays.asList("pr_id")));
                final HashSet<TableInfo.Index> _indicesRoom = new HashSet<TableInfo.Index>(2);
                // Index arguments are the name, the unique flag and the ordered columns.
                // index_room_ro_profile_id is non-unique and index_room_ro_sync_id is unique,
                // matching the two CREATE INDEX statements.
                _indicesRoom.add(new TableInfo.Index("index_room_ro_profile_id", false, Arrays.asList("ro_profile_id")));
                _indicesRoom.add(new TableInfo.Index("index_room_ro_sync_id", true, Arrays.asList("ro_sync_id")));
                final TableInfo _infoRoom = new TableInfo("room", _columnsRoom, _foreignKeysRoom, _indicesRoom);
                final TableInfo _existingRoom = TableInfo.read(db, "room");
                if (! _infoRoom.equals(_existingRoom)) {
                    return new RoomOpenHelper.ValidationResult(false, "room(pl.com.obralio.dci.domain.VirtualRoom).\n"
                            + " Expected:\n" + _infoRoom + "\n"
                            + " Found:\n" + _existingRoom);
                }
                final HashMap<String, TableInfo.Column> _columnsChannel = new HashMap<String, TableInfo.Column>(9);
                _columnsChannel.put("ch_sync_id", new TableInfo.Column("ch_sync_id", "TEXT", true, 0, null, 1));
                _columnsChannel.put("ch_created_at", new TableInfo.Column("ch_created_at", "INTEGER", true, 0, null, 1));
                _columnsChannel.put("ch_modified_at", new TableInfo.Column("ch_modified_at", "INTEGER", true, 0, null, 1));
                _columnsChannel.put("ch_deleted", new TableInfo.Column("ch_deleted", "INTEGER", true, 0, null, 1));
                _columnsChannel.put("ch_id", new TableInfo.Column("ch_id", "INTEGER", true, 1, null, 1));
                _columnsChannel.put("ch_name", new TableInfo.Column("ch_name", "TEXT", true, 0, null, 1));
                _columnsChannel.put("ch_sid", new TableInfo.Column("ch_sid", "INTEGER", true, 0, null, 1));
                _columnsChannel.put("ch_logo", new TableInfo.Column("ch_logo", "TEXT", false, 0, null, 1));
                // The only expected column with a default. The text "0" must equal the DEFAULT
                // written in the CREATE statement, or channel fails validation.
                _columnsChannel.put("ch_being_detected", new TableInfo.Column("ch_being_detected", "INTEGER", true, 0, "0", 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysChannel = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesChannel = new HashSet<TableInfo.Index>(1);
                _indicesChannel.add(new TableInfo.Index("index_channel_ch_sync_id", true, Arrays.asList("ch_sync_id")));
                final TableInfo _infoChannel = new TableInfo("channel", _columnsChannel, _foreignKeysChannel, _indicesChannel);
                final TableInfo _existingChannel = TableInfo.read(db, "channel");
                if (! _infoChannel.equals(_existingChannel)) {
                    return new RoomOpenHelper.ValidationResult(false, "channel(pl.com.obralio.dci.domain.Channel).\n"
                            + " Expected:\n" + _infoChannel + "\n"
                            + " Found:\n" + _existingChannel);
                }
                final HashMap<String, TableInfo.Column> _columnsChannelSet = new HashMap<String, TableInfo.Column>(6);
                _columnsChannelSet.put("cs_sync_id", new TableInfo.Column("cs_sync_id", "TEXT", true, 0, null, 1));
                _columnsChannelSet.put("cs_created_at", new TableInfo.Column("cs_created_at", "INTEGER", true, 0, null, 1));
                _columnsChannelSet.put("cs_modified_at", new TableInfo.Column("cs_modified_at", "INTEGER", true, 0, null, 1));
                _columnsChannelSet.put("cs_deleted", new TableInfo.Column("cs_deleted", "INTEGER", true, 0, null, 1));
                // cs_id is the sole key column, and cs_sync_id is checked as unique through the
                // index below.
                _columnsChannelSet.put("cs_id", new TableInfo.Column("cs_id", "INTEGER", true, 1, null, 1));
                _columnsChannelSet.put("cs_name", new TableInfo.Column("cs_name", "TEXT", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysChannelSet = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesChannelSet = new HashSet<TableInfo.Index>(1);
                _indicesChannelSet.add(new TableInfo.Index("index_channel_set_cs_sync_id", true, Arrays.asList("cs_sync_id")));
                final TableInfo _infoChannelSet = new TableInfo("channel_set", _columnsChannelSet, _foreignKeysChannelSet, _indicesChannelSet);
                final TableInfo _existingChannelSet = TableInfo.read(db, "channel_set");
                if (! _infoChannelSet.equals(_existingChannelSet)) {
                    return new RoomOpenHelper.ValidationResult(false, "channel_set(pl.com.obralio.dci.domain.ChannelSet).\n"
                            + " Expected:\n" + _infoChannelSet + "\n"
                            + " Found:\n" + _existingChannelSet);
                }
                final HashMap<String, TableInfo.Column> _columnsServiceProvider = new HashMap<String, TableInfo.Column>(6);
                _columnsServiceProvider.put("sp_sync_id", new TableInfo.Column("sp_sync_id", "TEXT", true, 0, null, 1));
                _columnsServiceProvider.put("sp_created_at", new TableInfo.Column("sp_created_at", "INTEGER", true, 0, null, 1));
                _columnsServiceProvider.put("sp_modified_at", new TableInfo.Column("sp_modified_at", "INTEGER", true, 0, null, 1));
                _columnsServiceProvider.put("sp_deleted", new TableInfo.Column("sp_deleted", "INTEGER", true, 0, null, 1));
                _columnsServiceProvider.put("sp_id", new TableInfo.Column("sp_id", "INTEGER", true, 1, null, 1));
                _columnsServiceProvider.put("sp_name", new TableInfo.Column("sp_name", "TEXT", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysServiceProvider = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesServiceProvider = new HashSet<TableInfo.Index>(1);
                _indicesServiceProvider.add(new TableInfo.Index("index_service_provider_sp_sync_id", true, Arrays.asList("sp_sync_id")));
                final TableInfo _infoServiceProvider = new TableInfo("service_provider", _columnsServiceProvider, _foreignKeysServiceProvider, _indicesServiceProvider);
                final TableInfo _existingServiceProvider = TableInfo.read(db, "service_provider");
                if (! _infoServiceProvider.equals(_existingServiceProvider)) {
                    return new RoomOpenHelper.ValidationResult(false, "service_provider(pl.com.obralio.dci.domain.ServiceProvider).\n"
                            + " Expected:\n" + _infoServiceProvider + "\n"
                            + " Found:\n" + _existingServiceProvider);
                }
                // Six columns with spcs_id as the key. Both foreign keys below expect CASCADE on
                // delete.
                final HashMap<String, TableInfo.Column> _columnsServiceProviderChannelSet = new HashMap<String, TableInfo.Column>(6);
                _columnsServiceProviderChannelSet.put("spcs_id", new TableInfo.Column("spcs_id", "INTEGER", true, 1, null, 1));
                _columnsServiceProviderChannelSet.put("spcs_service_provider_id", new TableInfo.Column("spcs_service_provider_id", "INTEGER", true, 0, null, 1));
                _columnsServiceProviderChannelSet.put("spcs_channel_set_id", new TableInfo.Column("spcs_channel_set_id", "INTEGER", true, 0, null, 1));
                _columnsServiceProviderChannelSet.put("spcs_created_at", new TableInfo.Column("spcs_created_at", "INTEGER", true, 0, null, 1));
                _columnsServiceProviderChannelSet.put("spcs_modified_at", new TableInfo.Column("spcs_modified_at", "INTEGER", true, 0, null, 1));
                _columnsServiceProviderChannelSet.put("spcs_deleted", new TableInfo.Column("spcs_deleted", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysServiceProviderChannelSet = new HashSet<TableInfo.ForeignKey>(2);
                _foreignKeysServiceProviderChannelSet.add(new TableInfo.ForeignKey("service_provider", "CASCADE", "NO ACTION", Arrays.asList("spcs_service_provider_id"), Arrays.asList("sp_id")));
                _foreignKeysServiceProviderChannelSet.add(new TableInfo.ForeignKey("channel_set", "CASCADE", "NO ACTION", Arrays.asList("spcs_channel_set_id"), Arrays.asList("cs_id")));
                final HashSet<TableInfo.Index> _indicesServiceProviderChannelSet = new HashSet<TableInfo.Index>(1);
                // The full index name here is one literal. It must equal the two literals joined
                // in createAllTables.
                _indicesServiceProviderChannelSet.add(new TableInfo.Index("index_service_provider_channel_set_spcs_service_provider_id_spcs_channel_set_id", true, Arrays.asList("spcs_service_provider_id", "spcs_channel_set_id")));
                final TableInfo _infoServiceProviderChannelSet = new TableInfo("service_provider_channel_set", _columnsServiceProviderChannelSet, _foreignKeysServiceProviderChannelSet, _indicesServiceProviderChannelSet);
                final TableInfo _existingServiceProviderChannelSet = TableInfo.read(db, "service_provider_channel_set");
                if (! _infoServiceProviderChannelSet.equals(_existingServiceProviderChannelSet)) {
                    return new RoomOpenHelper.ValidationResult(false, "service_provider_channel_set(pl.com.obralio.dci.domain.ServiceProviderChannelSet).\n"
                            + " Expected:\n" + _infoServiceProviderChannelSet + "\n"
                            + " Found:\n" + _existingServiceProviderChannelSet);
                }
                final HashMap<String, TableInfo.Column> _columnsRoomServiceProvider = new HashMap<String, TableInfo.Column>(8);
                _columnsRoomServiceProvider.put("rsp_created_at", new TableInfo.Column("rsp_created_at", "INTEGER", true, 0, null, 1));
                _columnsRoomServiceProvider.put("rsp_modified_at", new TableInfo.Column("rsp_modified_at", "INTEGER", true, 0, null, 1));
                _columnsRoomServiceProvider.put("rsp_deleted", new TableInfo.Column("rsp_deleted", "INTEGER", true, 0, null, 1));
                _columnsRoomServiceProvider.put("rsp_id", new TableInfo.Column("rsp_id", "INTEGER", true, 1, null, 1));
                _columnsRoomServiceProvider.put("rsp_room_id", new TableInfo.Column("rsp_room_id", "INTEGER", true, 0, null, 1));
                _columnsRoomServiceProvider.put("rsp_service_provider_id", new TableInfo.Column("rsp_service_provider_id", "INTEGER", true, 0, null, 1));
                _columnsRoomServiceProvider.put("rsp_device_id", new TableInfo.Column("rsp_device_id", "INTEGER", false, 0, null, 1));
                _columnsRoomServiceProvider.put("rsp_remote_id", new TableInfo.Column("rsp_remote_id", "INTEGER", false, 0, null, 1));
                // Four foreign keys, each expected as NO ACTION on delete and update, matching the
                // room_service_provider CREATE statement.
                final HashSet<TableInfo.ForeignKey> _foreignKeysRoomServiceProvider = new HashSet<TableInfo.ForeignKey>(4);
                _foreignKeysRoomServiceProvider.add(new TableInfo.ForeignKey("room", "NO ACTION", "NO ACTION", Arrays.asList("rsp_room_id"), Arrays.asList("ro_id")));
                _foreignKeysRoomServiceProvider.add(new TableInfo.ForeignKey("service_provider", "NO ACTION", "NO ACTION", Arrays.asList("rsp_service_provider_id"), Arrays.asList("sp_id")));
                _foreignKeysRoomServiceProvider.add(new TableInfo.ForeignKey("device", "NO ACTION", "NO ACTION", Arrays.asList("rsp_device_id"), Arrays.asList("de_id")));
                _foreignKeysRoomServiceProvider.add(new TableInfo.ForeignKey("remote", "NO ACTION", "NO ACTION", Arrays.asList("rsp_remote_id"), Arrays.asList("re_id")));
                final HashSet<TableInfo.Index> _indicesRoomServiceProvider = new HashSet<TableInfo.Index>(3);
                // The unique composite index lists room before provider. Reversing the column
                // order would count as a mismatch.
                _indicesRoomServiceProvider.add(new TableInfo.Index("index_room_service_provider_rsp_room_id_rsp_service_provider_id", true, Arrays.asList("rsp_room_id", "rsp_service_provider_id")));
                _indicesRoomServiceProvider.add(new TableInfo.Index("index_room_service_provider_rsp_device_id", false, Arrays.asList("rsp_device_id")));
                _indicesRoomServiceProvider.add(new TableInfo.Index("index_room_service_provider_rsp_remote_id", false, Arrays.asList("rsp_remote_id")));
                final TableInfo _infoRoomServiceProvider = new TableInfo("room_service_provider", _columnsRoomServiceProvider, _foreignKeysRoomServiceProvider, _indicesRoomServiceProvider);
                final TableInfo _existingRoomServiceProvider = TableInfo.read(db, "room_service_provider");
                if (! _infoRoomServiceProvider.equals(_existingRoomServiceProvider)) {
                    return new RoomOpenHelper.ValidationResult(false, "room_service_provider(pl.com.obralio.dci.domain.RoomServiceProvider).\n"
                            + " Expected:\n" + _infoRoomServiceProvider + "\n"
                            + " Found:\n" + _existingRoomServiceProvider);
                }
                final HashMap<String, TableInfo.Column> _columnsRoomServiceProviderChannelSet = new HashMap<String, TableInfo.Column>(6);
                _columnsRoomServiceProviderChannelSet.put("rspcs_id", new TableInfo.Column("rspcs_id", "INTEGER", true, 1, null, 1));
                _columnsRoomServiceProviderChannelSet.put("rspcs_room_service_provider_id", new TableInfo.Column("rspcs_room_service_provider_id", "INTEGER", true, 0, null, 1));
                _columnsRoomServiceProviderChannelSet.put("rspcs_channel_set_id", new TableInfo.Column("rspcs_channel_set_id", "INTEGER", true, 0, null, 1));
                _columnsRoomServiceProviderChannelSet.put("rspcs_created_at", new TableInfo.Column("rspcs_created_at", "INTEGER", true, 0, null, 1));
                _columnsRoomServiceProviderChannelSet.put("rspcs_modified_at", new TableInfo.Column("rspcs_modified_at", "INTEGER", true, 0, null, 1));
                _columnsRoomServiceProviderChannelSet.put("rspcs_deleted", new TableInfo.Column("rspcs_deleted", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysRoomServiceProviderChannelSet = new HashSet<TableInfo.ForeignKey>(2);
                // Both rspcs foreign keys are expected to cascade on delete, matching the CREATE
                // statement.
                _foreignKeysRoomServiceProviderChannelSet.add(new TableInfo.ForeignKey("room_service_provider", "CASCADE", "NO ACTION", Arrays.asList("rspcs_room_service_provider_id"), Arrays.asList("rsp_id")));
                _foreignKeysRoomServiceProviderChannelSet.add(new TableInfo.ForeignKey("channel_set", "CASCADE", "NO ACTION", Arrays.asList("rspcs_channel_set_id"), Arrays.asList("cs_id")));
                final HashSet<TableInfo.Index> _indicesRoomServiceProviderChannelSet = new HashSet<TableInfo.Index>(2);
                _indicesRoomServiceProviderChannelSet.add(new TableInfo.Index("index_room_service_provider_channel_set_rspcs_room_service_provider_id", false, Arrays.asList("rspcs_room_service_provider_id")));
                _indicesRoomServiceProviderChannelSet.add(new TableInfo.Index("index_room_service_provider_channel_set_rspcs_channel_set_id", false, Arrays.asList("rspcs_channel_set_id")));
                final TableInfo _infoRoomServiceProviderChannelSet = new TableInfo("room_service_provider_channel_set", _columnsRoomServiceProviderChannelSet, _foreignKeysRoomServiceProviderChannelSet, _indicesRoomServiceProviderChannelSet);
                final TableInfo _existingRoomServiceProviderChannelSet = TableInfo.read(db, "room_service_provider_channel_set");
                if (! _infoRoomServiceProviderChannelSet.equals(_existingRoomServiceProviderChannelSet)) {
                    return new RoomOpenHelper.ValidationResult(false, "room_service_provider_channel_set(pl.com.obralio.dci.domain.RoomServiceProviderChannelSet).\n"
                            + " Expected:\n" + _infoRoomServiceProviderChannelSet + "\n"
                            + " Found:\n" + _existingRoomServiceProviderChannelSet);
                }
                final HashMap<String, TableInfo.Column> _columnsRoomChannel = new HashMap<String, TableInfo.Column>(6);
                _columnsRoomChannel.put("rc_created_at", new TableInfo.Column("rc_created_at", "INTEGER", true, 0, null, 1));
                _columnsRoomChannel.put("rc_modified_at", new TableInfo.Column("rc_modified_at", "INTEGER", true, 0, null, 1));
                _columnsRoomChannel.put("rc_deleted", new TableInfo.Column("rc_deleted", "INTEGER", true, 0, null, 1));
                // The key position is 1 for rc_room_id and 2 for rc_channel_id. This encodes the
                // composite PRIMARY KEY(rc_room_id, rc_channel_id) in that order.
                _columnsRoomChannel.put("rc_room_id", new TableInfo.Column("rc_room_id", "INTEGER", true, 1, null, 1));
                _columnsRoomChannel.put("rc_channel_id", new TableInfo.Column("rc_channel_id", "INTEGER", true, 2, null, 1));
                _columnsRoomChannel.put("rc_lcn", new TableInfo.Column("rc_lcn", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysRoomChannel = new HashSet<TableInfo.ForeignKey>(2);
                _foreignKeysRoomChannel.add(new TableInfo.ForeignKey("room", "CASCADE", "NO ACTION", Arrays.asList("rc_room_id"), Arrays.asList("ro_id")));
                _foreignKeysRoomChannel.add(new TableInfo.ForeignKey("channel", "CASCADE", "NO ACTION", Arrays.asList("rc_channel_id"), Arrays.asList("ch_id")));
                final HashSet<TableInfo.Index> _indicesRoomChannel = new HashSet<TableInfo.Index>(2);
                _indicesRoomChannel.add(new TableInfo.Index("index_room_channel_rc_room_id", false, Arrays.asList("rc_room_id")));
                _indicesRoomChannel.add(new TableInfo.Index("index_room_channel_rc_channel_id", false, Arrays.asList("rc_channel_id")));
                final TableInfo _infoRoomChannel = new TableInfo("room_channel", _columnsRoomChannel, _foreignKeysRoomChannel, _indicesRoomChannel);
                final TableInfo _existingRoomChannel = TableInfo.read(db, "room_channel");
                if (! _infoRoomChannel.equals(_existingRoomChannel)) {
                    return new RoomOpenHelper.ValidationResult(false, "room_channel(pl.com.obralio.dci.domain.RoomChannel).\n"
                            + " Expected:\n" + _infoRoomChannel + "\n"
                            + " Found:\n" + _existingRoomChannel);
                }
                // Eleven columns. Release year, season, episode and cover are the only nullable
                // ones, and the empty sets below expect no foreign keys and no indexes on content.
                final HashMap<String, TableInfo.Column> _columnsContent = new HashMap<String, TableInfo.Column>(11);
                _columnsContent.put("co_id", new TableInfo.Column("co_id", "INTEGER", true, 1, null, 1));
                _columnsContent.put("co_title", new TableInfo.Column("co_title", "TEXT", true, 0, null, 1));
                _columnsContent.put("co_description", new TableInfo.Column("co_description", "TEXT", true, 0, null, 1));
                _columnsContent.put("co_release_year", new TableInfo.Column("co_release_year", "INTEGER", false, 0, null, 1));
                _columnsContent.put("co_season", new TableInfo.Column("co_season", "INTEGER", false, 0, null, 1));
                _columnsContent.put("co_episode", new TableInfo.Column("co_episode", "INTEGER", false, 0, null, 1));
                _columnsContent.put("co_cover", new TableInfo.Column("co_cover", "TEXT", false, 0, null, 1));
                _columnsContent.put("co_sync_id", new TableInfo.Column("co_sync_id", "TEXT", true, 0, null, 1));
                _columnsContent.put("co_created_at", new TableInfo.Column("co_created_at", "INTEGER", true, 0, null, 1));
                _columnsContent.put("co_modified_at", new TableInfo.Column("co_modified_at", "INTEGER", true, 0, null, 1));
                _columnsContent.put("co_deleted", new TableInfo.Column("co_deleted", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysContent = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesContent = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoContent = new TableInfo("content", _columnsContent, _foreignKeysContent, _indicesContent);
                final TableInfo _existingContent = TableInfo.read(db, "content");
                if (! _infoContent.equals(_existingContent)) {
                    return new RoomOpenHelper.ValidationResult(false, "content(pl.com.obralio.dci.domain.Content).\n"
                            + " Expected:\n" + _infoContent + "\n"
                            + " Found:\n" + _existingContent);
                }
                // Ten columns. ep_next_id is nullable and every other column is required.
                final HashMap<String, TableInfo.Column> _columnsEpg = new HashMap<String, TableInfo.Column>(10);
                _columnsEpg.put("ep_sync_id", new TableInfo.Column("ep_sync_id", "TEXT", true, 0, null, 1));
                _columnsEpg.put("ep_created_at", new TableInfo.Column("ep_created_at", "INTEGER", true, 0, null, 1));
                _columnsEpg.put("ep_modified_at", new TableInfo.Column("ep_modified_at", "INTEGER", true, 0, null, 1));
                _columnsEpg.put("ep_deleted", new TableInfo.Column("ep_deleted", "INTEGER", true, 0, null, 1));
                _columnsEpg.put("ep_id", new TableInfo.Column("ep_id", "INTEGER", true, 1, null, 1));
                _columnsEpg.put("ep_content_id", new TableInfo.Column("ep_content_id", "INTEGER", true, 0, null, 1));
                _columnsEpg.put("ep_channel_id", new TableInfo.Column("ep_channel_id", "INTEGER", true, 0, null, 1));
                _columnsEpg.put("ep_start_date", new TableInfo.Column("ep_start_date", "INTEGER", true, 0, null, 1));
                _columnsEpg.put("ep_end_date", new TableInfo.Column("ep_end_date", "INTEGER", true, 0, null, 1));
                _columnsEpg.put("ep_next_id", new TableInfo.Column("ep_next_id", "INTEGER", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysEpg = new HashSet<TableInfo.ForeignKey>(3);
                _foreignKeysEpg.add(new TableInfo.ForeignKey("channel", "CASCADE", "NO ACTION", Arrays.asList("ep_channel_id"), Arrays.asList("ch_id")));
                _foreignKeysEpg.add(new TableInfo.ForeignKey("content", "CASCADE", "NO ACTION", Arrays.asList("ep_content_id"), Arrays.asList("co_id")));
                // The self reference appears as a foreign key from epg to epg, with NO ACTION on
                // both delete and update.
                _foreignKeysEpg.add(new TableInfo.ForeignKey("epg", "NO ACTION", "NO ACTION", Arrays.asList("ep_next_id"), Arrays.asList("ep_id")));
                final HashSet<TableInfo.Index> _indicesEpg = new HashSet<TableInfo.Index>(3);
                _indicesEpg.add(new TableInfo.Index("index_epg_ep_channel_id", false, Arrays.asList("ep_channel_id")));
                _indicesEpg.add(new TableInfo.Index("index_epg_ep_content_id", false, Arrays.asList("ep_content_id")));
                _indicesEpg.add(new TableInfo.Index("index_epg_ep_next_id", false, Arrays.asList("ep_next_id")));
                final TableInfo _infoEpg = new TableInfo("epg", _columnsEpg, _foreignKeysEpg, _indicesEpg);
                final TableInfo _existingEpg = TableInfo.read(db, "epg");
                if (! _infoEpg.equals(_existingEpg)) {
                    return new RoomOpenHelper.ValidationResult(false, "epg(pl.com.obralio.dci.domain.Epg).\n"
                            + " Expected:\n" + _infoEpg + "\n"
                            + " Found:\n" + _existingEpg);
                }
                // pl_content_id, pl_start_date and pl_end_date are expected nullable. pl_order,
                // pl_room_id and pl_channel_id are required.
                final HashMap<String, TableInfo.Column> _columnsPlaylist = new HashMap<String, TableInfo.Column>(7);
                _columnsPlaylist.put("pl_id", new TableInfo.Column("pl_id", "INTEGER", true, 1, null, 1));
                _columnsPlaylist.put("pl_room_id", new TableInfo.Column("pl_room_id", "INTEGER", true, 0, null, 1));
                _columnsPlaylist.put("pl_content_id", new TableInfo.Column("pl_content_id", "INTEGER", false, 0, null, 1));
                _columnsPlaylist.put("pl_channel_id", new TableInfo.Column("pl_channel_id", "INTEGER", true, 0, null, 1));
                _columnsPlaylist.put("pl_start_date", new TableInfo.Column("pl_start_date", "INTEGER", false, 0, null, 1));
                _columnsPlaylist.put("pl_end_date", new TableInfo.Column("pl_end_date", "INTEGER", false, 0, null, 1));
                _columnsPlaylist.put("pl_order", new TableInfo.Column("pl_order", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPlaylist = new HashSet<TableInfo.ForeignKey>(3);
                _foreignKeysPlaylist.add(new TableInfo.ForeignKey("room", "CASCADE", "NO ACTION", Arrays.asList("pl_room_id"), Arrays.asList("ro_id")));
                // A nullable column can still carry a foreign key. Validation checks only the
                // declared key, not which values are null.
                _foreignKeysPlaylist.add(new TableInfo.ForeignKey("content", "CASCADE", "NO ACTION", Arrays.asList("pl_content_id"), Arrays.asList("co_id")));
                _foreignKeysPlaylist.add(new TableInfo.ForeignKey("channel", "CASCADE", "NO ACTION", Arrays.asList("pl_channel_id"), Arrays.asList("ch_id")));
                final HashSet<TableInfo.Index> _indicesPlaylist = new HashSet<TableInfo.Index>(3);
                _indicesPlaylist.add(new TableInfo.Index("index_playlist_pl_content_id", false, Arrays.asList("pl_content_id")));
                _indicesPlaylist.add(new TableInfo.Index("index_playlist_pl_channel_id", false, Arrays.asList("pl_channel_id")));
                _indicesPlaylist.add(new TableInfo.Index("index_playlist_pl_room_id", false, Arrays.asList("pl_room_id")));
                final TableInfo _infoPlaylist = new TableInfo("playlist", _columnsPlaylist, _foreignKeysPlaylist, _indicesPlaylist);
                final TableInfo _existingPlaylist = TableInfo.read(db, "playlist");
                if (! _infoPlaylist.equals(_existingPlaylist)) {
                    return new RoomOpenHelper.ValidationResult(false, "playlist(pl.com.obralio.dci.domain.Playlist).\n"
                            + " Expected:\n" + _infoPlaylist + "\n"
                            + " Found:\n" + _existingPlaylist);
                }
                // user_action's key column is named just id, with position 1. The foreign key
                // below expects NO ACTION on delete.
                final HashMap<String, TableInfo.Column> _columnsUserAction = new HashMap<String, TableInfo.Column>(6);
                _columnsUserAction.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsUserAction.put("profile_id", new TableInfo.Column("profile_id", "INTEGER", true, 0, null, 1));
                _columnsUserAction.put("action", new TableInfo.Column("action", "TEXT", true, 0, null, 1));
                _columnsUserAction.put("context", new TableInfo.Column("context", "TEXT", true, 0, null, 1));
                _columnsUserAction.put("param_1", new TableInfo.Column("param_1", "TEXT", true, 0, null, 1));
                _columnsUserAction.put("param_2", new TableInfo.Column("param_2", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysUserAction = new HashSet<TableInfo.ForeignKey>(1);
                _foreignKeysUserAction.add(new TableInfo.ForeignKey("user_profile", "NO ACTION", "NO ACTION", Arrays.asList("profile_id"), Arrays.asList("pr_id")));
                final HashSet<TableInfo.Index> _indicesUserAction = new HashSet<TableInfo.Index>(1);
                _indicesUserAction.add(new TableInfo.Index("index_user_action_profile_id", false, Arrays.asList("profile_id")));
                final TableInfo _infoUserAction = new TableInfo("user_action", _columnsUserAction, _foreignKeysUserAction, _indicesUserAction);
                final TableInfo _existingUserAction = TableInfo.read(db, "user_action");
                if (! _infoUserAction.equals(_existingUserAction)) {
                    return new RoomOpenHelper.ValidationResult(false, "user_action(pl.com.obralio.dci.domain.UserAction).\n"
                            + " Expected:\n" + _infoUserAction + "\n"
                            + " Found:\n" + _existingUserAction);
                }
                // device expects a unique sync id index and no foreign keys of its own.
                final HashMap<String, TableInfo.Column> _columnsDevice = new HashMap<String, TableInfo.Column>(7);
                _columnsDevice.put("de_sync_id", new TableInfo.Column("de_sync_id", "TEXT", true, 0, null, 1));
                _columnsDevice.put("de_created_at", new TableInfo.Column("de_created_at", "INTEGER", true, 0, null, 1));
                _columnsDevice.put("de_modified_at", new TableInfo.Column("de_modified_at", "INTEGER", true, 0, null, 1));
                _columnsDevice.put("de_deleted", new TableInfo.Column("de_deleted", "INTEGER", true, 0, null, 1));
                _columnsDevice.put("de_id", new TableInfo.Column("de_id", "INTEGER", true, 1, null, 1));
                _columnsDevice.put("de_type", new TableInfo.Column("de_type", "TEXT", true, 0, null, 1));
                _columnsDevice.put("de_name", new TableInfo.Column("de_name", "TEXT", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysDevice = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesDevice = new HashSet<TableInfo.Index>(1);
                _indicesDevice.add(new TableInfo.Index("index_device_de_sync_id", true, Arrays.asList("de_sync_id")));
                final TableInfo _infoDevice = new TableInfo("device", _columnsDevice, _foreignKeysDevice, _indicesDevice);
                final TableInfo _existingDevice = TableInfo.read(db, "device");
                if (! _infoDevice.equals(_existingDevice)) {
                    return new RoomOpenHelper.ValidationResult(false, "device(pl.com.obralio.dci.domain.Device).\n"
                            + " Expected:\n" + _infoDevice + "\n"
                            + " Found:\n" + _existingDevice);
                }
                // device_smart_tv repeats the names de_id, de_type and de_name from device, but
                // the two tables are checked separately, and here de_id is this table's own key.
                final HashMap<String, TableInfo.Column> _columnsDeviceSmartTv = new HashMap<String, TableInfo.Column>(9);
                _columnsDeviceSmartTv.put("de_id", new TableInfo.Column("de_id", "INTEGER", true, 1, null, 1));
                _columnsDeviceSmartTv.put("de_room_id", new TableInfo.Column("de_room_id", "INTEGER", true, 0, null, 1));
                _columnsDeviceSmartTv.put("de_type", new TableInfo.Column("de_type", "TEXT", true, 0, null, 1));
                _columnsDeviceSmartTv.put("de_connection_type", new TableInfo.Column("de_connection_type", "TEXT", true, 0, null, 1));
                _columnsDeviceSmartTv.put("de_name", new TableInfo.Column("de_name", "TEXT", true, 0, null, 1));
                _columnsDeviceSmartTv.put("de_device_id", new TableInfo.Column("de_device_id", "TEXT", true, 0, null, 1));
                _columnsDeviceSmartTv.put("de_ip", new TableInfo.Column("de_ip", "TEXT", true, 0, null, 1));
                _columnsDeviceSmartTv.put("de_mac", new TableInfo.Column("de_mac", "TEXT", false, 0, null, 1));
                _columnsDeviceSmartTv.put("de_client_id", new TableInfo.Column("de_client_id", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysDeviceSmartTv = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesDeviceSmartTv = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoDeviceSmartTv = new TableInfo("device_smart_tv", _columnsDeviceSmartTv, _foreignKeysDeviceSmartTv, _indicesDeviceSmartTv);
                final TableInfo _existingDeviceSmartTv = TableInfo.read(db, "device_smart_tv");
                if (! _infoDeviceSmartTv.equals(_existingDeviceSmartTv)) {
                    return new RoomOpenHelper.ValidationResult(false, "device_smart_tv(pl.com.obralio.dci.domain.SmartTVDevice).\n"
                            + " Expected:\n" + _infoDeviceSmartTv + "\n"
                            + " Found:\n" + _existingDeviceSmartTv);
                }
                // Both spd foreign keys are expected to cascade on delete.
                final HashMap<String, TableInfo.Column> _columnsServiceProviderDevice = new HashMap<String, TableInfo.Column>(6);
                _columnsServiceProviderDevice.put("spd_id", new TableInfo.Column("spd_id", "INTEGER", true, 1, null, 1));
                _columnsServiceProviderDevice.put("spd_service_provider_id", new TableInfo.Column("spd_service_provider_id", "INTEGER", true, 0, null, 1));
                _columnsServiceProviderDevice.put("spd_device_id", new TableInfo.Column("spd_device_id", "INTEGER", true, 0, null, 1));
                _columnsServiceProviderDevice.put("spd_created_at", new TableInfo.Column("spd_created_at", "INTEGER", true, 0, null, 1));
                _columnsServiceProviderDevice.put("spd_modified_at", new TableInfo.Column("spd_modified_at", "INTEGER", true, 0, null, 1));
                _columnsServiceProviderDevice.put("spd_deleted", new TableInfo.Column("spd_deleted", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysServiceProviderDevice = new HashSet<TableInfo.ForeignKey>(2);
                _foreignKeysServiceProviderDevice.add(new TableInfo.ForeignKey("device", "CASCADE", "NO ACTION", Arrays.asList("spd_device_id"), Arrays.asList("de_id")));
                _foreignKeysServiceProviderDevice.add(new TableInfo.ForeignKey("service_provider", "CASCADE", "NO ACTION", Arrays.asList("spd_service_provider_id"), Arrays.asList("sp_id")));
                final HashSet<TableInfo.Index> _indicesServiceProviderDevice = new HashSet<TableInfo.Index>(1);
                // The unique pair index lists the provider column first, as in the CREATE
                // statement.
                _indicesServiceProviderDevice.add(new TableInfo.Index("index_service_provider_device_spd_service_provider_id_spd_device_id", true, Arrays.asList("spd_service_provider_id", "spd_device_id")));
                final TableInfo _infoServiceProviderDevice = new TableInfo("service_provider_device", _columnsServiceProviderDevice, _foreignKeysServiceProviderDevice, _indicesServiceProviderDevice);
                final TableInfo _existingServiceProviderDevice = TableInfo.read(db, "service_provider_device");
                if (! _infoServiceProviderDevice.equals(_existingServiceProviderDevice)) {
                    return new RoomOpenHelper.ValidationResult(false, "service_provider_device(pl.com.obralio.dci.domain.ServiceProviderDevice).\n"
                            + " Expected:\n" + _infoServiceProviderDevice + "\n"
                            + " Found:\n" + _existingServiceProviderDevice);
                }
                // Six columns, with a cascading foreign key to device and two indexes, one of them
                // unique on re_sync_id.
                final HashMap<String, TableInfo.Column> _columnsRemote = new HashMap<String, TableInfo.Column>(6);
                _columnsRemote.put("re_sync_id", new TableInfo.Column("re_sync_id", "TEXT", true, 0, null, 1));
                _columnsRemote.put("re_created_at", new TableInfo.Column("re_created_at", "INTEGER", true, 0, null, 1));
                _columnsRemote.put("re_modified_at", new TableInfo.Column("re_modified_at", "INTEGER", true, 0, null, 1));
                _columnsRemote.put("re_deleted", new TableInfo.Column("re_deleted", "INTEGER", true, 0, null, 1));
                _columnsRemote.put("re_id", new TableInfo.Column("re_id", "INTEGER", true, 1, null, 1));
                _columnsRemote.put("re_device_id", new TableInfo.Column("re_device_id", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysRemote = new HashSet<TableInfo.ForeignKey>(1);
                _foreignKeysRemote.add(new TableInfo.ForeignKey("device", "CASCADE", "NO ACTION", Arrays.asList("re_device_id"), Arrays.asList("de_id")));
                final HashSet<TableInfo.Index> _indicesRemote = new HashSet<TableInfo.Index>(2);
                _indicesRemote.add(new TableInfo.Index("index_remote_re_device_id", false, Arrays.asList("re_device_id")));
                _indicesRemote.add(new TableInfo.Index("index_remote_re_sync_id", true, Arrays.asList("re_sync_id")));
                final TableInfo _infoRemote = new TableInfo("remote", _columnsRemote, _foreignKeysRemote, _indicesRemote);
                final TableInfo _existingRemote = TableInfo.read(db, "remote");
                if (! _infoRemote.equals(_existingRemote)) {
                    return new RoomOpenHelper.ValidationResult(false, "remote(pl.com.obralio.dci.domain.Remote).\n"
                            + " Expected:\n" + _infoRemote + "\n"
                            + " Found:\n" + _existingRemote);
                }
                // The unique index on (rk_remote_id, rk_command) is checked by its name, its
                // columns in order, and its unique flag.
                final HashMap<String, TableInfo.Column> _columnsRemoteKey = new HashMap<String, TableInfo.Column>(4);
                _columnsRemoteKey.put("rk_id", new TableInfo.Column("rk_id", "INTEGER", true, 1, null, 1));
                _columnsRemoteKey.put("rk_remote_id", new TableInfo.Column("rk_remote_id", "INTEGER", true, 0, null, 1));
                _columnsRemoteKey.put("rk_command", new TableInfo.Column("rk_command", "TEXT", true, 0, null, 1));
                _columnsRemoteKey.put("rk_sequence", new TableInfo.Column("rk_sequence", "TEXT", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysRemoteKey = new HashSet<TableInfo.ForeignKey>(1);
                _foreignKeysRemoteKey.add(new TableInfo.ForeignKey("remote", "CASCADE", "NO ACTION", Arrays.asList("rk_remote_id"), Arrays.asList("re_id")));
                final HashSet<TableInfo.Index> _indicesRemoteKey = new HashSet<TableInfo.Index>(1);
                _indicesRemoteKey.add(new TableInfo.Index("index_remote_key_rk_remote_id_rk_command", true, Arrays.asList("rk_remote_id", "rk_command")));
                final TableInfo _infoRemoteKey = new TableInfo("remote_key", _columnsRemoteKey, _foreignKeysRemoteKey, _indicesRemoteKey);
                final TableInfo _existingRemoteKey = TableInfo.read(db, "remote_key");
                if (! _infoRemoteKey.equals(_existingRemoteKey)) {
                    return new RoomOpenHelper.ValidationResult(false, "remote_key(pl.com.obralio.dci.domain.RemoteKey).\n"
                            + " Expected:\n" + _infoRemoteKey + "\n"
                            + " Found:\n" + _existingRemoteKey);
                }
                final HashMap<String, TableInfo.Column> _columnsDetectionDecision = new HashMap<String, TableInfo.Column>(5);
                _columnsDetectionDecision.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsDetectionDecision.put("occurred", new TableInfo.Column("occurred", "INTEGER", true, 0, null, 1));
                _columnsDetectionDecision.put("profile_id", new TableInfo.Column("profile_id", "INTEGER", true, 0, null, 1));
                _columnsDetectionDecision.put("from_channel_id", new TableInfo.Column("from_channel_id", "INTEGER", true, 0, null, 1));
                _columnsDetectionDecision.put("to_channel_id", new TableInfo.Column("to_channel_id", "INTEGER", true, 0, null, 1));
                // Three foreign keys fit in a HashSet of 3. The two keys to channel are separate
                // set entries because their local columns differ.
                final HashSet<TableInfo.ForeignKey> _foreignKeysDetectionDecision = new HashSet<TableInfo.ForeignKey>(3);
                _foreignKeysDetectionDecision.add(new TableInfo.ForeignKey("user_profile", "CASCADE", "NO ACTION", Arrays.asList("profile_id"), Arrays.asList("pr_id")));
                _foreignKeysDetectionDecision.add(new TableInfo.ForeignKey("channel", "CASCADE", "NO ACTION", Arrays.asList("from_channel_id"), Arrays.asList("ch_id")));
                _foreignKeysDetectionDecision.add(new TableInfo.ForeignKey("channel", "CASCADE", "NO ACTION", Arrays.asList("to_channel_id"), Arrays.asList("ch_id")));
                final HashSet<TableInfo.Index> _indicesDetectionDecision = new HashSet<TableInfo.Index>(3);
                _indicesDetectionDecision.add(new TableInfo.Index("index_detection_decision_profile_id", false, Arrays.asList("profile_id")));
                _indicesDetectionDecision.add(new TableInfo.Index("index_detection_decision_from_channel_id", false, Arrays.asList("from_channel_id")));
                _indicesDetectionDecision.add(new TableInfo.Index("index_detection_decision_to_channel_id", false, Arrays.asList("to_channel_id")));
                final TableInfo _infoDetectionDecision = new TableInfo("detection_decision", _columnsDetectionDecision, _foreignKeysDetectionDecision, _indicesDetectionDecision);
                final TableInfo _existingDetectionDecision = TableInfo.read(db, "detection_decision");
                if (! _infoDetectionDecision.equals(_existingDetectionDecision)) {
                    return new RoomOpenHelper.ValidationResult(false, "detection_decision(pl.com.obralio.dci.domain.DetectionDecision).\n"
                            + " Expected:\n" + _infoDetectionDecision + "\n"
                            + " Found:\n" + _existingDetectionDecision);
                }
                // Three columns, no keys and no indexes. The stackTrance spelling must match the
                // CREATE statement.
                final HashMap<String, TableInfo.Column> _columnsApplicationError = new HashMap<String, TableInfo.Column>(3);
                _columnsApplicationError.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsApplicationError.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
                _columnsApplicationError.put("stackTrance", new TableInfo.Column("stackTrance", "TEXT", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysApplicationError = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesApplicationError = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoApplicationError = new TableInfo("application_error", _columnsApplicationError, _foreignKeysApplicationError, _indicesApplicationError);
                final TableInfo _existingApplicationError = TableInfo.read(db, "application_error");
                if (! _infoApplicationError.equals(_existingApplicationError)) {
                    return new RoomOpenHelper.ValidationResult(false, "application_error(pl.com.obralio.dci.domain.ApplicationError).\n"
                            + " Expected:\n" + _infoApplicationError + "\n"
                            + " Found:\n" + _existingApplicationError);
                }
                // The unique triple index must list profile, entity and query in that order.
                final HashMap<String, TableInfo.Column> _columnsSyncStatus = new HashMap<String, TableInfo.Column>(5);
                _columnsSyncStatus.put("sy_id", new TableInfo.Column("sy_id", "INTEGER", true, 1, null, 1));
                _columnsSyncStatus.put("sy_profile_id", new TableInfo.Column("sy_profile_id", "INTEGER", true, 0, null, 1));
                _columnsSyncStatus.put("sy_entity", new TableInfo.Column("sy_entity", "TEXT", true, 0, null, 1));
                _columnsSyncStatus.put("sy_query", new TableInfo.Column("sy_query", "TEXT", true, 0, null, 1));
                _columnsSyncStatus.put("sy_last_sync", new TableInfo.Column("sy_last_sync", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSyncStatus = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesSyncStatus = new HashSet<TableInfo.Index>(1);
                _indicesSyncStatus.add(new TableInfo.Index("index_sync_status_sy_profile_id_sy_entity_sy_query", true, Arrays.asList("sy_profile_id", "sy_entity", "sy_query")));
                final TableInfo _infoSyncStatus = new TableInfo("sync_status", _columnsSyncStatus, _foreignKeysSyncStatus, _indicesSyncStatus);
                final TableInfo _existingSyncStatus = TableInfo.read(db, "sync_status");
                if (! _infoSyncStatus.equals(_existingSyncStatus)) {
                    return new RoomOpenHelper.ValidationResult(false, "sync_status(pl.com.obralio.dci.domain.SyncStatus).\n"
                            + " Expected:\n" + _infoSyncStatus + "\n"
                            + " Found:\n" + _existingSyncStatus);
                }
                // cc_room_id is key position 1. The other two columns sit outside the key, and
                // cc_previous_channel_id is nullable.
                final HashMap<String, TableInfo.Column> _columnsCurrentChannel = new HashMap<String, TableInfo.Column>(3);
                _columnsCurrentChannel.put("cc_room_id", new TableInfo.Column("cc_room_id", "INTEGER", true, 1, null, 1));
                _columnsCurrentChannel.put("cc_channel_id", new TableInfo.Column("cc_channel_id", "INTEGER", true, 0, null, 1));
                _columnsCurrentChannel.put("cc_previous_channel_id", new TableInfo.Column("cc_previous_channel_id", "INTEGER", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCurrentChannel = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCurrentChannel = new HashSet<TableInfo.Index>(1);
                _indicesCurrentChannel.add(new TableInfo.Index("index_current_channel_cc_room_id_cc_channel_id", false, Arrays.asList("cc_room_id", "cc_channel_id")));
                final TableInfo _infoCurrentChannel = new TableInfo("current_channel", _columnsCurrentChannel, _foreignKeysCurrentChannel, _indicesCurrentChannel);
                final TableInfo _existingCurrentChannel = TableInfo.read(db, "current_channel");
                if (! _infoCurrentChannel.equals(_existingCurrentChannel)) {
                    return new RoomOpenHelper.ValidationResult(false, "current_channel(pl.com.obralio.dci.domain.CurrentChannel).\n"
                            + " Expected:\n" + _infoCurrentChannel + "\n"
                            + " Found:\n" + _existingCurrentChannel);
                }
                // Two columns. cr_profile_id is the single key column and cr_room_id is required.
                final HashMap<String, TableInfo.Column> _columnsCurrentRoom = new HashMap<String, TableInfo.Column>(2);
                _columnsCurrentRoom.put("cr_profile_id", new TableInfo.Column("cr_profile_id", "INTEGER", true, 1, null, 1));
                _columnsCurrentRoom.put("cr_room_id", new TableInfo.Column("cr_room_id", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCurrentRoom = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCurrentRoom = new HashSet<TableInfo.Index>(1);
                _indicesCurrentRoom.add(new TableInfo.Index("index_current_room_cr_profile_id_cr_room_id", false, Arrays.asList("cr_profile_id", "cr_room_id")));
                final TableInfo _infoCurrentRoom = new TableInfo("current_room", _columnsCurrentRoom, _foreignKeysCurrentRoom, _indicesCurrentRoom);
                final TableInfo _existingCurrentRoom = TableInfo.read(db, "current_room");
                if (! _infoCurrentRoom.equals(_existingCurrentRoom)) {
                    return new RoomOpenHelper.ValidationResult(false, "current_room(pl.com.obralio.dci.domain.CurrentRoom).\n"
                            + " Expected:\n" + _infoCurrentRoom + "\n"
                            + " Found:\n" + _existingCurrentRoom);
                }
                // Ten columns. The names overlap with remote's re_ columns, but this block checks
                // only the reminder table.
                final HashMap<String, TableInfo.Column> _columnsReminder = new HashMap<String, TableInfo.Column>(10);
                _columnsReminder.put("re_sync_id", new TableInfo.Column("re_sync_id", "TEXT", true, 0, null, 1));
                _columnsReminder.put("re_created_at", new TableInfo.Column("re_created_at", "INTEGER", true, 0, null, 1));
                _columnsReminder.put("re_modified_at", new TableInfo.Column("re_modified_at", "INTEGER", true, 0, null, 1));
                _columnsReminder.put("re_deleted", new TableInfo.Column("re_deleted", "INTEGER", true, 0, null, 1));
                _columnsReminder.put("re_id", new TableInfo.Column("re_id", "INTEGER", true, 1, null, 1));
                _columnsReminder.put("re_pr_id", new TableInfo.Column("re_pr_id", "INTEGER", true, 0, null, 1));
                _columnsReminder.put("re_ep_id", new TableInfo.Column("re_ep_id", "INTEGER", true, 0, null, 1));
                _columnsReminder.put("re_alert_set", new TableInfo.Column("re_alert_set", "INTEGER", true, 0, null, 1));
                _columnsReminder.put("re_time_value", new TableInfo.Column("re_time_value", "INTEGER", true, 0, null, 1));
                _columnsReminder.put("re_time_unit", new TableInfo.Column("re_time_unit", "TEXT", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysReminder = new HashSet<TableInfo.ForeignKey>(2);
                // Both reminder foreign keys are expected as NO ACTION, matching the CREATE
                // statement.
                _foreignKeysReminder.add(new TableInfo.ForeignKey("user_profile", "NO ACTION", "NO ACTION", Arrays.asList("re_pr_id"), Arrays.asList("pr_id")));
                _foreignKeysReminder.add(new TableInfo.ForeignKey("epg", "NO ACTION", "NO ACTION", Arrays.asList("re_ep_id"), Arrays.asList("ep_id")));
                final HashSet<TableInfo.Index> _indicesReminder = new HashSet<TableInfo.Index>(3);
                _indicesReminder.add(new TableInfo.Index("index_reminder_re_pr_id", false, Arrays.asList("re_pr_id")));
                _indicesReminder.add(new TableInfo.Index("index_reminder_re_ep_id", false, Arrays.asList("re_ep_id")));
                _indicesReminder.add(new TableInfo.Index("index_reminder_re_sync_id", true, Arrays.asList("re_sync_id")));
                final TableInfo _infoReminder = new TableInfo("reminder", _columnsReminder, _foreignKeysReminder, _indicesReminder);
                final TableInfo _existingReminder = TableInfo.read(db, "reminder");
                if (! _infoReminder.equals(_existingReminder)) {
                    return new RoomOpenHelper.ValidationResult(false, "reminder(pl.com.obralio.dci.domain.Reminder).\n"
                            + " Expected:\n" + _infoReminder + "\n"
                            + " Found:\n" + _existingReminder);
                }
                // Reached only when all 24 tables matched. A null message with true lets the open
                // continue.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "701fe28d2def4d7cc1f1b66cfe982a95", "7f62186554f21786e97dcfc54e680c77");
        // Passes the app context and the database name from the builder's configuration. The
        // RoomOpenHelper becomes the callback that receives create, upgrade and open events.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(openHelper).build();
        // The factory chosen on the configuration builds the actual SQLite helper. The file is
        // opened later, when a readable or writable database is first requested.
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    /**
     * Builds the tracker that watches writes to the listed tables so query observers can be
     * notified.
     */
    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because the schema has no FTS shadow tables and no views.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Every one of the 24 tables is listed. Observers can only watch tables named here, so a
        // new table needs its name added as well.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "user_profile","room","channel","channel_set","service_provider","service_provider_channel_set","room_service_provider","room_service_provider_channel_set","room_channel","content","epg","playlist","user_action","device","device_smart_tv","service_provider_device","remote","remote_key","detection_decision","application_error","sync_status","current_channel","current_room","reminder");
    }

    /**
     * Double-checked lazy creation: a volatile read without locking on the fast path, and a locked
     * recheck on first use. All accessors below follow the same pattern.
     */
    @Override
    public UserProfileDao userProfileDao() {
        // Fast path, taken once the field is set. No lock is taken here.
        if (userProfileDao != null) {
            return userProfileDao;
        } else {
            // Locks on this database object. Every DAO accessor shares this one monitor, so
            // first-time calls on different threads wait on each other.
            synchronized(this) {
                // Checks again under the lock because another thread may have built the DAO
                // between the first check and getting the lock. Without this a second instance
                // could replace the first.
                if(userProfileDao == null) {
                    // The DAO gets this database, so its queries and transactions run through this
                    // database's open helper.
                    userProfileDao = new UserProfileDao_Impl(this);
                }
                // Returns from inside the lock, so the caller always receives the instance stored
                // in the field.
                return userProfileDao;
            }
        }
    }

    /**
     * Same pattern, building ApplicationErrorDao_Impl once for this database.
     */
    @Override
    public ApplicationErrorDao applicationErrorDao() {
        if (applicationErrorDao != null) {
            return applicationErrorDao;
        } else {
            synchronized(this) {
                if(applicationErrorDao == null) {
                    applicationErrorDao = new ApplicationErrorDao_Impl(this);
                }
                return applicationErrorDao;
            }
        }
    }

    /**
     * Builds RoomDaoImpl, whose class name ends in Impl without an underscore, unlike the _Impl
     * classes. The accessor treats both naming forms the same way.
     */
    @Override
    public RoomDao roomDao() {
        if (roomDao != null) {
            return roomDao;
        } else {
            synchronized(this) {
                if(roomDao == null) {
                    roomDao = new RoomDaoImpl(this);
                }
                return roomDao;
            }
        }
    }

    /**
     * Same pattern for ChannelDaoImpl, stored in channelDao.
     */
    @Override
    public ChannelDao channelDao() {
        if (channelDao != null) {
            return channelDao;
        } else {
            synchronized(this) {
                if(channelDao == null) {
                    channelDao = new ChannelDaoImpl(this);
                }
                return channelDao;
            }
        }
    }

    /**
     * Same pattern for ChannelSetDao_Impl.
     */
    @Override
    public ChannelSetDao channelSetDao() {
        if (channelSetDao != null) {
            return channelSetDao;
        } else {
            synchronized(this) {
                if(channelSetDao == null) {
                    channelSetDao = new ChannelSetDao_Impl(this);
                }
                return channelSetDao;
            }
        }
    }

    /**
     * Same pattern for ServiceProviderDaoImpl.
     */
    @Override
    public ServiceProviderDao serviceProviderDao() {
        if (serviceProviderDao != null) {
            return serviceProviderDao;
        } else {
            synchronized(this) {
                if(serviceProviderDao == null) {
                    serviceProviderDao = new ServiceProviderDaoImpl(this);
                }
                return serviceProviderDao;
            }
        }
    }

    /**
     * Same pattern for RemoteDaoImpl.
     */
    @Override
    public RemoteDao remoteDao() {
        if (remoteDao != null) {
            return remoteDao;
        } else {
            synchronized(this) {
                if(remoteDao == null) {
                    remoteDao = new RemoteDaoImpl(this);
                }
                return remoteDao;
            }
        }
    }

    /**
     * Same once-only pattern; the implementation built here is RoomChannelDaoImpl.
     */
    @Override
    public RoomChannelDao roomChannelDao() {
        if (roomChannelDao != null) {
            return roomChannelDao;
        } else {
            synchronized(this) {
                if(roomChannelDao == null) {
                    roomChannelDao = new RoomChannelDaoImpl(this);
                }
                return roomChannelDao;
            }
        }
    }

    /**
     * Same pattern for CurrentChannelDao_Impl.
     */
    @Override
    public CurrentChannelDao currentChannelDao() {
        if (currentChannelDao != null) {
            return currentChannelDao;
        } else {
            synchronized(this) {
                if(currentChannelDao == null) {
                    currentChannelDao = new CurrentChannelDao_Impl(this);
                }
                return currentChannelDao;
            }
        }
    }

    /**
     * Same pattern for DeviceDaoImpl.
     */
    @Override
    public DeviceDao deviceDao() {
        if (deviceDao != null) {
            return deviceDao;
        } else {
            synchronized(this) {
                if(deviceDao == null) {
                    deviceDao = new DeviceDaoImpl(this);
                }
                return deviceDao;
            }
        }
    }

    /**
     * Same pattern for DetectionDecisionDao_Impl.
     */
    @Override
    public DetectionDecisionDao detectionDecisionDao() {
        if (detectionDecisionDao != null) {
            return detectionDecisionDao;
        } else {
            synchronized(this) {
                if(detectionDecisionDao == null) {
                    detectionDecisionDao = new DetectionDecisionDao_Impl(this);
                }
                return detectionDecisionDao;
            }
        }
    }

    /**
     * Same pattern for EpgDaoImpl.
     */
    @Override
    public EpgDao epgDao() {
        if (epgDao != null) {
            return epgDao;
        } else {
            synchronized(this) {
                if(epgDao == null) {
                    epgDao = new EpgDaoImpl(this);
                }
                return epgDao;
            }
        }
    }

    /**
     * Same pattern for CurrentRoomDao_Impl.
     */
    @Override
    public CurrentRoomDao currentRoomDao() {
        if (currentRoomDao != null) {
            return currentRoomDao;
        } else {
            synchronized(this) {
                if(currentRoomDao == null) {
                    currentRoomDao = new CurrentRoomDao_Impl(this);
                }
                return currentRoomDao;
            }
        }
    }

    /**
     * Same pattern for PlaylistDaoImpl.
     */
    @Override
    public PlaylistDao playlistDao() {
        if (playlistDao != null) {
            return playlistDao;
        } else {
            synchronized(this) {
                if(playlistDao == null) {
                    playlistDao = new PlaylistDaoImpl(this);
                }
                return playlistDao;
            }
        }
    }

    /**
     * Same pattern for ReminderDaoImpl.
     */
    @Override
    public ReminderDao reminderDao() {
        if (reminderDao != null) {
            return reminderDao;
        } else {
            synchronized(this) {
                if(reminderDao == null) {
                    reminderDao = new ReminderDaoImpl(this);
                }
                return reminderDao;
            }
        }
    }

    /**
     * Same pattern for RoomServiceProviderDao_Impl.
     */
    @Override
    public RoomServiceProviderDao roomServiceProviderDao() {
        if (roomServiceProviderDao != null) {
            return roomServiceProviderDao;
        } else {
            synchronized(this) {
                if(roomServiceProviderDao == null) {
                    roomServiceProviderDao = new RoomServiceProviderDao_Impl(this);
                }
                return roomServiceProviderDao;
            }
        }
    }

    /**
     * Same pattern for RoomServiceProviderChannelSetDaoImpl.
     */
    @Override
    public RoomServiceProviderChannelSetDao roomServiceProviderChannelSetDao() {
        if (roomServiceProviderChannelSetDao != null) {
            return roomServiceProviderChannelSetDao;
        } else {
            synchronized(this) {
                if(roomServiceProviderChannelSetDao == null) {
                    roomServiceProviderChannelSetDao = new RoomServiceProviderChannelSetDaoImpl(this);
                }
                return roomServiceProviderChannelSetDao;
            }
        }
    }

    /**
     * Same pattern for ContentDao_Impl.
     */
    @Override
    public ContentDao contentDao() {
        if (contentDao != null) {
            return contentDao;
        } else {
            synchronized(this) {
                if(contentDao == null) {
                    contentDao = new ContentDao_Impl(this);
                }
                return contentDao;
            }
        }
    }

    /**
     * Same pattern for SyncStatusDao_Impl, the last of the 19 cached DAOs.
     */
    @Override
    public SyncStatusDao syncStatusDao() {
        if (syncStatusDao != null) {
            return syncStatusDao;
        } else {
            synchronized(this) {
                if(syncStatusDao == null) {
                    syncStatusDao = new SyncStatusDao_Impl(this);
                }
                return syncStatusDao;
            }
        }
    }

    /**
     * Deletes every row of every table in one transaction, with foreign keys checked only at its
     * end, then checkpoints and vacuums the file.
     */
    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, unless the database was built to allow
        // main-thread queries.
        super.assertNotMainThread();
        // Getting the writable database opens the file if needed, which can run the create,
        // migrate, validate and onOpen steps before any rows are deleted.
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The transaction starts through the base class, so its own transaction handling
            // applies and not just the raw connection's.
            super.beginTransaction();
            _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
            // Parent rows go first. Cascades still run at once and remove matching child rows, and
            // the later DELETEs clear whatever remains.
            _db.execSQL("DELETE FROM `user_profile`");
            _db.execSQL("DELETE FROM `room`");
            _db.execSQL("DELETE FROM `channel`");
            _db.execSQL("DELETE FROM `channel_set`");
            _db.execSQL("DELETE FROM `service_provider`");
            _db.execSQL("DELETE FROM `service_provider_channel_set`");
            _db.execSQL("DELETE FROM `room_service_provider`");
            _db.execSQL("DELETE FROM `room_service_provider_channel_set`");
            _db.execSQL("DELETE FROM `room_channel`");
            _db.execSQL("DELETE FROM `content`");
            _db.execSQL("DELETE FROM `epg`");
            _db.execSQL("DELETE FROM `playlist`");
            _db.execSQL("DELETE FROM `user_action`");
            _db.execSQL("DELETE FROM `device`");
            _db.execSQL("DELETE FROM `device_smart_tv`");
            _db.execSQL("DELETE FROM `service_provider_device`");
            _db.execSQL("DELETE FROM `remote`");
            _db.execSQL("DELETE FROM `remote_key`");
            _db.execSQL("DELETE FROM `detection_decision`");
            _db.execSQL("DELETE FROM `application_error`");
            _db.execSQL("DELETE FROM `sync_status`");
            _db.execSQL("DELETE FROM `current_channel`");
            _db.execSQL("DELETE FROM `current_room`");
            _db.execSQL("DELETE FROM `reminder`");
            // Marks the transaction for commit. If any DELETE throws, this line is skipped and
            // endTransaction rolls everything back.
            super.setTransactionSuccessful();
        } finally {
            // Commits or rolls back. It runs on both success and failure, so the connection never
            // keeps this transaction open.
            super.endTransaction();
            // Runs a full WAL checkpoint and closes the returned cursor at once. This still
            // happens after a rollback.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite cannot VACUUM inside a transaction. If the caller was already inside an outer
            // transaction, that transaction is still open here, and VACUUM is skipped.
            if (!_db.inTransaction()) {
                // Rebuilds the database file so the space freed by the deletes is compacted.
                _db.execSQL("VACUUM");
            }
        }
    }
}
