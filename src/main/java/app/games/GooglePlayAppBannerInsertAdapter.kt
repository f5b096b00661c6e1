/*
 * Room insert adapter that writes one google_play_app_banners row per GooglePlayAppBanner and
 * replaces any row with the same key. createQuery supplies the ten-column SQL, and bind fills
 * placeholders 1 to 10 in that column order.
 */
package app.games

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import games.GooglePlayAppBanner

class GooglePlayAppBannerInsertAdapter : EntityInsertAdapter<Any>() {
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `google_play_app_banners` (`id`,`packageName`,`referrer`,`showTimes`,`minTimesToOpenMenuBeforeShow`,`showEachMenuOpen`,`title`,`subtitle`,`iconUrl`,`buttonText`) VALUES (?,?,?,?,?,?,?,?,?,?)"

    override fun bind(statement: SQLiteStatement, entity: Any) {
        // Any other entity class throws ClassCastException. Every field is bound without a null
        // branch, so all ten must hold values.
        val tmp = entity as GooglePlayAppBanner
        statement.bindLong(1, tmp.id.toLong())
        statement.bindText(2, tmp.packageName)
        statement.bindText(3, tmp.referrer)
        statement.bindLong(4, tmp.showTimes.toLong())
        statement.bindLong(5, tmp.minTimesToOpenMenuBeforeShow.toLong())
        statement.bindLong(6, tmp.showEachMenuOpen.toLong())
        statement.bindText(7, tmp.title)
        statement.bindText(8, tmp.subtitle)
        statement.bindText(9, tmp.iconUrl)
        statement.bindText(10, tmp.buttonText)
    }
}
