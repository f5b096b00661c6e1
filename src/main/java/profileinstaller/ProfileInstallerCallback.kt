/*
 * Acts as one of several callbacks, with kind choosing the behaviour: it logs profile-install
 * result codes, forwards or ignores errors, builds typefaces, runs WorkSpec update statements, and
 * builds Q3.h_2 from a configuration. Each method that branches reads kind first, so kind 2
 * silences result and diagnostic logging, kind 22 ignores accept, and kind 28 selects the other
 * migration. Typeface requests from b and d both end in the shared createTypeface in the
 * companion.
 */
package profileinstaller

import android.content.ContentValues
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.graphics.Typeface
import android.util.Log

import java.io.Serializable

import Z0.j_2
import Z0.l
import Z0.n_2
import Z0.p_2
import Z0.q_2

import w.J_2
import w.Q_2
import w.u_2

// kind selects which of the implemented callbacks this instance acts as.
open class ProfileInstallerCallback(@JvmField val kind: Int) :
    D3.d_2, na.h_2, P3.e_2, R1.c_2, W9.a_2, p_2, q_2 {

    // Instance of kind 25; the collections built here are discarded.
    constructor() : this(25) {
        u_2(16)
        val emptyLongs: LongArray = Q_2.a
        J_2()
    }

    private fun discard(value: Any?) {}

    private fun doNothing() {}

    private fun skipResult(code: Int, data: Serializable?) {}

    /**
     * Maps code to its result name; unlisted codes such as 9 log an empty message. For example,
     * code 7 logs RESULT_IO_EXCEPTION with Log.e, while code 1 logs RESULT_INSTALL_SUCCESS with
     * Log.d.
     */
    override fun a(code: Int, data: Serializable?) {
        when (kind) {
            2 -> {}
            else -> {
                val message = when (code) {
                    1 -> "RESULT_INSTALL_SUCCESS"
                    2 -> "RESULT_ALREADY_INSTALLED"
                    3 -> "RESULT_UNSUPPORTED_ART_VERSION"
                    4 -> "RESULT_NOT_WRITABLE"
                    5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
                    6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
                    7 -> "RESULT_IO_EXCEPTION"
                    8 -> "RESULT_PARSE_EXCEPTION"
                    10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
                    11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
                    else -> ""
                }
                if (code != 6 && code != 7 && code != 8) {
                    Log.d("ProfileInstaller", message)
                } else {
                    // Here data must be null or a Throwable, because the cast throws for any other
                    // Serializable.
                    Log.e("ProfileInstaller", message, data as Throwable?)
                }
            }
        }
    }

    /**
     * For any kind but 22, value must be a Throwable, or the cast throws; the error is wrapped in
     * V9.d_2 before it is handed to i4.g_2.A.
     */
    override fun accept(value: Any?) {
        when (kind) {
            22 -> {}
            else -> {
                val error = value as Throwable
                i4.g_2.A(V9.d_2(error))
            }
        }
    }

    /**
     * With no family name, a style matching 0 and weight l.e, this returns Typeface.DEFAULT.
     */
    override fun b(weight: l, style: Int): Typeface {
        return createTypeface(null, weight, style)
    }

    override fun c() {
        when (kind) {
            2 -> {}
            else -> Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
        }
    }

    /**
     * The family argument is ignored; "sans-serif" is always requested, so this call never takes
     * the DEFAULT shortcut.
     */
    override fun d(family: n_2, weight: l, style: Int): Typeface {
        return createTypeface("sans-serif", weight, style)
    }

    /**
     * Rethrows the given error, so the call never returns normally.
     */
    override fun e(error: R1.b_2): Any? = throw error

    override fun f(configuration: P3.d_2): P3.f_2 {
        // Passes the configuration's fields a to e in that order.
        return Q3.h_2(configuration.a, configuration.b, configuration.c, configuration.d, configuration.e)
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun getSignatures(manager: PackageManager, packageName: String): Array<Signature>? {
        // Flag 64 asks for the signing signatures; an unknown package throws
        // NameNotFoundException, and the result may be null.
        return manager.getPackageInfo(packageName, 64).signatures
    }

    /**
     * Kind 28 sets period_count to 1 on rows that have both an enqueue time and an interval, then
     * writes the current time through db.U; any other kind replaces a last_enqueue_time of 0 with
     * -1.
     */
    fun migrate(db: P3.b_2) {
        when (kind) {
            28 -> {
                db.r("UPDATE workspec SET period_count = 1 WHERE last_enqueue_time <> 0 AND interval_duration <> 0")
                val values = ContentValues(1)
                values.put("last_enqueue_time", System.currentTimeMillis())
                db.U(values, arrayOf<Any?>())
            }
            else -> db.r("UPDATE WorkSpec SET `last_enqueue_time` = -1 WHERE `last_enqueue_time` = 0")
        }
    }

    override fun toString(): String {
        // Only kinds 21 and 22 get their own label; every other kind uses Object's default.
        return when (kind) {
            21 -> "EmptyAction"
            22 -> "EmptyConsumer"
            else -> super.toString()
        }
    }

    companion object {
        @JvmField
        var instance: ProfileInstallerCallback? = null

        @JvmField
        var secondInstance: ProfileInstallerCallback? = null

        @JvmStatic
        fun createTypeface(familyName: String?, weight: l, style: Int): Typeface {
            // The shortcut needs all three conditions; an empty family name counts the same as
            // null.
            if (j_2.a(style, 0) && weight == l.e && (familyName == null || familyName.length == 0)) {
                return Typeface.DEFAULT
            }
            // The base is the named family, or DEFAULT when the name is null; weight.a is the
            // numeric weight and the last argument is the italic flag.
            return Typeface.create(
                if (familyName == null) Typeface.DEFAULT else Typeface.create(familyName, 0),
                weight.a,
                j_2.a(style, 1)
            )
        }
    }
}
