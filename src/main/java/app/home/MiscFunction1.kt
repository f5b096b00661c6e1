/*
 * Packs many unrelated one-argument functions into one class, with kind choosing the body. The
 * bodies are casts that discard their input, integer identity and negation, two builders of y.z_2
 * enter/exit pairs, and a purchase formatter. They also include database reads and a delete on two
 * banner tables, KClass lookups, a named-entry registration and a key-value formatter. Each call
 * casts its argument to the type its kind expects, so a mismatched argument throws instead of
 * returning. Nothing but kind is kept between calls, so one instance can be invoked repeatedly.
 */
package app.home

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.game.ui.GameUiModel
import com.android.billingclient.api.Purchase
import games.GooglePlayAppBanner
import games.OfflineGamesInterstitial
import kotlin.reflect.KClass

class MiscFunction1(val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? =
        when (kind) {
            // Kinds 0 to 4 only check the argument's type and return Unit. A null argument also
            // throws, since each cast is to a non-null type.
            0 -> {
                value as LazyListItemVisibility
                Unit
            }
            1 -> {
                value as String
                Unit
            }
            2 -> {
                value as GameUiModel
                Unit
            }
            3 -> {
                value as Pair<*, *>
                Unit
            }
            4 -> {
                value as Int
                Unit
            }
            5 -> {
                value as y.n_2
                val enter = y.G_2.b(z.d_2.o(600, 600, null, 4), 2)
                    .a(y.G_2.d(z.d_2.o(600, 600, null, 4)))
                val easing = z.y_2.b
                // Both exit specs use the shared easing value, and the whole enter/exit pair is
                // rebuilt on every call.
                val fadeOut = y.G_2.c(z.d_2.o(600, 0, easing, 2), 2)
                val scaleSpec = z.d_2.o(600, 0, easing, 2)
                val transformOrigin = s0.M_2.b
                val exit = fadeOut.a(
                    y.M_2(y.X_2(null, null, null, y.S_2(0f, transformOrigin, scaleSpec), null, 55))
                )
                y.z_2(enter, exit)
            }
            6 -> {
                // Identity on Int; kind 8 passes fresh instances of this kind to y.G_2.f and
                // y.G_2.g.
                value as Int
            }
            7 -> {
                -(value as Int)
            }
            8 -> {
                value as y.n_2
                val enterSpec = z.d_2.o(300, 300, null, 4)
                val enter = y.G_2.f(MiscFunction1(6), enterSpec)
                    .a(y.G_2.b(z.d_2.o(300, 300, null, 4), 2))
                val exitSpec = z.d_2.o(300, 0, null, 6)
                val exit = y.G_2.g(MiscFunction1(6), exitSpec)
                    .a(y.G_2.c(z.d_2.o(300, 0, null, 6), 2))
                y.z_2(enter, exit)
            }
            9 -> {
                // True only for null; any non-null value of any type gives false.
                value == null
            }
            10 -> {
                // Returns the argument unchanged, but only after confirming it is a non-null
                // String.
                value as String
            }
            11 -> {
                val androidPurchase = value as Purchase
                "{products=${androidPurchase.products}, state=${androidPurchase.purchaseState}, acknowledged=${androidPurchase.isAcknowledged}, suspended=${androidPurchase.isSuspended}}"
            }
            12 -> {
                val _connection = value as SQLiteConnection
                val _stmt = _connection.prepare("SELECT * FROM google_play_app_banners")
                try {
                    // Column positions are resolved once by name before stepping, so the table's
                    // column order does not matter. A missing column throws before any row is
                    // read, and the finally block still closes the statement.
                    val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfPackageName = getColumnIndexOrThrow(_stmt, "packageName")
                    val _columnIndexOfReferrer = getColumnIndexOrThrow(_stmt, "referrer")
                    val _columnIndexOfShowTimes = getColumnIndexOrThrow(_stmt, "showTimes")
                    val _columnIndexOfMinTimesToOpenMenuBeforeShow = getColumnIndexOrThrow(_stmt, "minTimesToOpenMenuBeforeShow")
                    val _columnIndexOfShowEachMenuOpen = getColumnIndexOrThrow(_stmt, "showEachMenuOpen")
                    val _columnIndexOfTitle = getColumnIndexOrThrow(_stmt, "title")
                    val _columnIndexOfSubtitle = getColumnIndexOrThrow(_stmt, "subtitle")
                    val _columnIndexOfIconUrl = getColumnIndexOrThrow(_stmt, "iconUrl")
                    val _columnIndexOfButtonText = getColumnIndexOrThrow(_stmt, "buttonText")
                    val _result = mutableListOf<GooglePlayAppBanner>()
                    while (_stmt.step()) {
                        val _item: GooglePlayAppBanner
                        val _tmpId: Int
                        // Integer columns are read as Long and narrowed with toInt, so stored
                        // values outside the Int range wrap instead of failing.
                        _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
                        val _tmpPackageName: String
                        _tmpPackageName = _stmt.getText(_columnIndexOfPackageName)
                        val _tmpReferrer: String
                        _tmpReferrer = _stmt.getText(_columnIndexOfReferrer)
                        val _tmpShowTimes: Int
                        _tmpShowTimes = _stmt.getLong(_columnIndexOfShowTimes).toInt()
                        val _tmpMinTimesToOpenMenuBeforeShow: Int
                        _tmpMinTimesToOpenMenuBeforeShow = _stmt.getLong(_columnIndexOfMinTimesToOpenMenuBeforeShow).toInt()
                        val _tmpShowEachMenuOpen: Int
                        _tmpShowEachMenuOpen = _stmt.getLong(_columnIndexOfShowEachMenuOpen).toInt()
                        val _tmpTitle: String
                        _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                        val _tmpSubtitle: String
                        _tmpSubtitle = _stmt.getText(_columnIndexOfSubtitle)
                        val _tmpIconUrl: String
                        _tmpIconUrl = _stmt.getText(_columnIndexOfIconUrl)
                        val _tmpButtonText: String
                        _tmpButtonText = _stmt.getText(_columnIndexOfButtonText)
                        // The constructor arguments follow the same order as the columns read
                        // above.
                        _item = GooglePlayAppBanner(_tmpId,_tmpPackageName,_tmpReferrer,_tmpShowTimes,_tmpMinTimesToOpenMenuBeforeShow,_tmpShowEachMenuOpen,_tmpTitle,_tmpSubtitle,_tmpIconUrl,_tmpButtonText)
                        _result.add(_item)
                    }
                    // An empty table returns an empty list.
                    _result
                } finally {
                    _stmt.close()
                }
            }
            13 -> {
                val _connection = value as SQLiteConnection
                // A single step runs the delete for all rows, and the statement is closed even if
                // that step throws.
                val _stmt = _connection.prepare("DELETE FROM google_play_app_banners")
                try {
                    _stmt.step()
                } finally {
                    _stmt.close()
                }
                Unit
            }
            14 -> {
                val _connection = value as SQLiteConnection
                val _stmt = _connection.prepare("SELECT * FROM offline_games_interstitial")
                try {
                    val _columnIndexOfVersion = getColumnIndexOrThrow(_stmt, "version")
                    val _columnIndexOfUrl = getColumnIndexOrThrow(_stmt, "url")
                    val _columnIndexOfActionUrl = getColumnIndexOrThrow(_stmt, "actionUrl")
                    val _columnIndexOfShowDailyLimit = getColumnIndexOrThrow(_stmt, "showDailyLimit")
                    val _result = mutableListOf<OfflineGamesInterstitial>()
                    while (_stmt.step()) {
                        val _item: OfflineGamesInterstitial
                        val _tmpVersion: Int
                        _tmpVersion = _stmt.getLong(_columnIndexOfVersion).toInt()
                        val _tmpUrl: String
                        _tmpUrl = _stmt.getText(_columnIndexOfUrl)
                        val _tmpActionUrl: String
                        _tmpActionUrl = _stmt.getText(_columnIndexOfActionUrl)
                        val _tmpShowDailyLimit: Int
                        _tmpShowDailyLimit = _stmt.getLong(_columnIndexOfShowDailyLimit).toInt()
                        // The constructor takes showDailyLimit second, ahead of url and actionUrl,
                        // so its argument order differs from the order the columns are read.
                        _item = OfflineGamesInterstitial(_tmpVersion,_tmpShowDailyLimit,_tmpUrl,_tmpActionUrl)
                        _result.add(_item)
                    }
                    _result
                } finally {
                    _stmt.close()
                }
            }
            15 -> {
                val rootClass = value as KClass<Any>
                // V9.a_2.M is tried first. Only when it yields null and eb.a0_2.g accepts the
                // class is ab.e_2 used; otherwise the result is null.
                V9.a_2.M(rootClass) ?: if (eb.a0_2.g(rootClass)) { ab.e_2(rootClass) } else { null }
            }
            16 -> {
                val rootClass = value as KClass<Any>
                val serializer = V9.a_2.M(rootClass)
                    ?: if (eb.a0_2.g(rootClass)) { ab.e_2(rootClass) } else { null }
                // This uses the same lookup as kind 15, but a found result is passed through
                // androidx.work.y_2.l, while null stays null.
                if (serializer != null) androidx.work.y_2.l(serializer) else null
            }
            17 -> {
                val builder = value as cb.a_2
                // Each of the five names is paired, in order, with MiscFunction0 kinds 6 to 10
                // wrapped by fb.p_2.
                cb.a_2.a(builder, "JsonPrimitive", fb.p_2(MiscFunction0(6)))
                cb.a_2.a(builder, "JsonNull", fb.p_2(MiscFunction0(7)))
                cb.a_2.a(builder, "JsonLiteral", fb.p_2(MiscFunction0(8)))
                cb.a_2.a(builder, "JsonObject", fb.p_2(MiscFunction0(9)))
                cb.a_2.a(builder, "JsonArray", fb.p_2(MiscFunction0(10)))
                Unit
            }
            18 -> {
                val (key, v) = value as Map.Entry<String, fb.m>
                // The result is the key as written by gb.A_2.a, then a colon, then the value's
                // string form, with no spacing.
                buildString {
                    gb.A_2.a(this, key)
                    append(':')
                    append(v)
                }
            }
            else -> {
                // Any kind above 18, or a negative kind, lands here; it accepts only a Throwable
                // and discards it.
                value as Throwable
                Unit
            }
        }
}
