/*
 * Adds one schema step chosen by variant, and the superclass call computes the start and end
 * versions from that same variant. Variant 0 maps to 13 -> 14 and adds a nullable section column
 * to games. Variant 1 maps to 14 -> 15 and creates the app banners table.
 */
package app.storage.db

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

// Variant 1 migrates 14 -> 15, any other variant 13 -> 14.
class SectionBannerMigration(
    val variant: Int,
) : Migration(
    if (variant == 1) 14 else 13,
    if (variant == 1) 15 else 14,
) {

    override fun migrate(connection: SQLiteConnection) {
        when (variant) {
            0 -> {
                val addSection = "ALTER TABLE `games` ADD COLUMN `section` TEXT DEFAULT NULL"
                connection.execSQL(addSection)
                return
            }
            else -> {
                // id is the primary key, so there is one row per banner, and IF NOT EXISTS keeps a
                // rerun from failing.
                val createAppBanners = "CREATE TABLE IF NOT EXISTS `google_play_app_banners` (`id` INTEGER NOT NULL, `packageName` TEXT NOT NULL, `referrer` TEXT NOT NULL, `showTimes` INTEGER NOT NULL, `minTimesToOpenMenuBeforeShow` INTEGER NOT NULL, `showEachMenuOpen` INTEGER NOT NULL, `title` TEXT NOT NULL, `subtitle` TEXT NOT NULL, `iconUrl` TEXT NOT NULL, `buttonText` TEXT NOT NULL, PRIMARY KEY(`id`))"
                connection.execSQL(createAppBanners)
                return
            }
        }
    }

}
