/*
 * Holds one Room Migration for each version step from 94 to 99, and each is a fixed list of SQL
 * run on the open database. Room chains the steps by their start and end versions, so a database
 * at version 96 runs only the third, fourth and fifth steps, in that order. The statements must
 * produce exactly the tables, columns and indexes the entities expect, because Room checks the
 * schema after migrating.
 */
package migrations;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * The steps that bring a database of an earlier schema version to version 99, each adding what
 * DciDatabase_Impl creates for it: channel detection, the error log, the sync status, the current
 * channel and room, and reminders.
 */
public final class Migrations {
    private Migrations() {
    }

    public static final Migration FIRST_MIGRATION = new Migration(94, 95) {
        @Override
        public void migrate(SupportSQLiteDatabase db) {
            // A NOT NULL column needs a default to be added to a table with rows, so every
            // existing channel starts at 0.
            db.execSQL("ALTER TABLE `channel` ADD COLUMN `ch_being_detected` INTEGER NOT NULL DEFAULT 0");
            // A decision is deleted in cascade with its profile or with either channel. Each
            // foreign-key column gets its own index below, so a delete of the parent row need not
            // scan this table.
            db.execSQL("CREATE TABLE IF NOT EXISTS `detection_decision` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                    + " `occurred` INTEGER NOT NULL, `profile_id` INTEGER NOT NULL, `from_channel_id` INTEGER NOT NULL,"
                    + " `to_channel_id` INTEGER NOT NULL, FOREIGN KEY(`profile_id`) REFERENCES `user_profile`(`pr_id`)"
                    + " ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`from_channel_id`) REFERENCES `channel`(`ch_id`)"
                    + " ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`to_channel_id`) REFERENCES `channel`(`ch_id`)"
                    + " ON UPDATE NO ACTION ON DELETE CASCADE )");
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_detection_decision_profile_id` ON `detection_decision` (`profile_id`)");
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_detection_decision_from_channel_id` ON `detection_decision` (`from_channel_id`)");
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_detection_decision_to_channel_id` ON `detection_decision` (`to_channel_id`)");
        }
    };

    public static final Migration SECOND_MIGRATION = new Migration(95, 96) {
        @Override
        public void migrate(SupportSQLiteDatabase db) {
            // IF NOT EXISTS, here and in every step, lets a statement meet a table or index
            // already present without failing. A table that already exists keeps its own shape.
            db.execSQL("CREATE TABLE IF NOT EXISTS `application_error` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                    + " `time` INTEGER NOT NULL, `stackTrance` TEXT NOT NULL)");
        }
    };

    public static final Migration THIRD_MIGRATION = new Migration(96, 97) {
        @Override
        public void migrate(SupportSQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS `sync_status` (`sy_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                    + " `sy_profile_id` INTEGER NOT NULL, `sy_entity` TEXT NOT NULL, `sy_query` TEXT NOT NULL,"
                    + " `sy_last_sync` INTEGER NOT NULL)");
            // The unique index allows one row per profile, entity and query. Storing the same
            // triple again fails unless the insert replaces the row.
            db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_sync_status_sy_profile_id_sy_entity_sy_query`"
                    + " ON `sync_status` (`sy_profile_id`, `sy_entity`, `sy_query`)");
        }
    };

    public static final Migration FOURTH_MIGRATION = new Migration(97, 98) {
        @Override
        public void migrate(SupportSQLiteDatabase db) {
            // The table is keyed by room, so each room has exactly one current-channel row, and
            // only the previous channel may be NULL.
            db.execSQL("CREATE TABLE IF NOT EXISTS `current_channel` (`cc_room_id` INTEGER NOT NULL, `cc_channel_id`"
                    + " INTEGER NOT NULL, `cc_previous_channel_id` INTEGER, PRIMARY KEY(`cc_room_id`))");
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_current_channel_cc_room_id_cc_channel_id`"
                    + " ON `current_channel` (`cc_room_id`, `cc_channel_id`)");
            // The table is keyed by profile, so each profile has at most one current room. It has
            // no foreign keys, so its rows stay when a profile or room is deleted.
            db.execSQL("CREATE TABLE IF NOT EXISTS `current_room` (`cr_profile_id` INTEGER NOT NULL, `cr_room_id`"
                    + " INTEGER NOT NULL, PRIMARY KEY(`cr_profile_id`))");
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_current_room_cr_profile_id_cr_room_id`"
                    + " ON `current_room` (`cr_profile_id`, `cr_room_id`)");
        }
    };

    public static final Migration FIFTH_MIGRATION = new Migration(98, 99) {
        @Override
        public void migrate(SupportSQLiteDatabase db) {
            // Unlike detection_decision, these foreign keys use NO ACTION on delete. While foreign
            // keys are enforced, a profile or epg row that a reminder points at cannot be deleted.
            db.execSQL("CREATE TABLE IF NOT EXISTS `reminder` (`re_sync_id` TEXT NOT NULL, `re_created_at` INTEGER NOT NULL,"
                    + " `re_modified_at` INTEGER NOT NULL, `re_deleted` INTEGER NOT NULL, `re_id` INTEGER PRIMARY KEY"
                    + " AUTOINCREMENT NOT NULL, `re_pr_id` INTEGER NOT NULL, `re_ep_id` INTEGER NOT NULL, `re_alert_set`"
                    + " INTEGER NOT NULL, `re_time_value` INTEGER NOT NULL, `re_time_unit` TEXT NOT NULL, FOREIGN KEY"
                    + "(`re_pr_id`) REFERENCES `user_profile`(`pr_id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN"
                    + " KEY(`re_ep_id`) REFERENCES `epg`(`ep_id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_reminder_re_pr_id` ON `reminder` (`re_pr_id`)");
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_reminder_re_ep_id` ON `reminder` (`re_ep_id`)");
            // The sync id is unique, so each synced reminder maps to a single local row.
            db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_reminder_re_sync_id` ON `reminder` (`re_sync_id`)");
        }
    };
}
