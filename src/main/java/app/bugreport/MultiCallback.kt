/*
 * Adapts one target object to many callback and listener interfaces: each override casts target to
 * the type it needs, then forwards the call or does the work itself. Where one interface serves
 * several callers, kind picks the branch and unmatched kinds take the default. Both fields are
 * fixed at construction, so a mismatched target fails with ClassCastException at the first call.
 * Real logic lives in the progress, content-commit, time-conversion, SQLite maintenance and Task
 * continuation methods.
 */
package app.bugreport

import B2.F_2
import B2.t_2

import D2.r_2

import F2.z_2

import J1.J0_2
import J1.Z_2
import J1.v_2

import N2.s_2

import T5.V_2

import V6.p_2

import android.content.ClipData
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.View

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsResponseListener
import com.applovin.impl.j5_2
import com.applovin.shadow.okhttp3.Call
import com.applovin.shadow.okhttp3.EventListener
import com.applovin.shadow.okhttp3.internal.Util
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.ironsource.B_2
import com.ironsource.C_2
import com.ironsource.I_2
import com.ironsource.L2_2
import com.ironsource.N2_2
import com.ironsource.dc
import com.ironsource.p6_2
import com.ironsource.wa
import com.my.target.ads.BaseInterstitialAd
import com.my.target.t4_2
import com.my.tracker.obfuscated.b3_2
import com.my.tracker.obfuscated.e0_2
import com.my.tracker.obfuscated.l2_2
import com.my.tracker.obfuscated.m0_2
import com.my.tracker.obfuscated.n0_2
import com.my.tracker.obfuscated.q2_2
import com.my.tracker.obfuscated.z2_2
import com.unity3d.ads.adplayer.AndroidWebViewContainer
import com.unity3d.services.core.webview.WebView
import com.vungle.ads.internal.ui.AdActivity

import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable
import io.appmetrica.analytics.location.impl.u_2

import java.io.IOException
import java.util.concurrent.Executor

import n2.x_2

import org.json.JSONArray
import org.json.JSONException

class MultiCallback(val target: Any, val kind: Int) : Continuation<Any?, Any?>, B2.E_2,
  r2.j_2, I2.o_2,
  EventListener.Factory, FunctionWithThrowable<Any?, Any?>, N2.g_2, s.a_2, com.applovin.impl.sdk.d_2.b_2,
  com.ironsource.E_2, N2_2, com.my.target.l.b_2, z2_2,
  SkuDetailsResponseListener, e0_2.c_2, v_2, g5.b_2 {
  override fun a(c: C_2?, i: I_2?): B_2 {
    // Kinds 17 and 18 route to their own static handlers; every other kind, including unexpected
    // ones, is treated as p6_2.
    return when(kind) {
      17 -> L2_2.l(target as L2_2, c, i)
      18 -> dc.l(target as dc, c, i)
      else -> p6_2.c(target as p6_2, c, i)
    }
  }

  override fun apply(t: Any?): Any? {
    // Kind 10 expects a LocationManager argument; any other kind expects a j5_2 and an e_2 target.
    return when(kind) {
      10 -> u_2.a(target as u_2, t as LocationManager?)
      else -> com.applovin.impl.sdk.ad.b_2.r(target as com.applovin.impl.sdk.ad.e_2, t as j5_2?)
    }
  }

  override fun b(contentLength: Long, bytesCached: Long, newBytesCached: Long) {
    val listener = (target as r_2).d
    if (listener != null) {
      // Percent is bytesCached * 100 / contentLength, so 250 of 1000 gives 25.0; a length of -1 or
      // 0 reports -1 rather than dividing by zero.
      listener.b(
        contentLength,
        bytesCached,
        if (contentLength != -1L && contentLength != 0L) bytesCached * 100.0F / contentLength.toFloat() else -1.0F
      )
    }
  }

  override fun c(scheme: Any?): Int {
    val findID = scheme as t_2
    val service = target as k2.o_2
    val endPoint = service.n
    val chain = findID.b
    // Returns 0 early only when chain matches neither the endpoint n nor F_2.b(service); a match
    // with either falls through to the c check, whose true result becomes 1.
    if (chain != endPoint) {
      if (chain != F_2.b(service)) {
        return 0
      }
    }
    return if (findID.c(service, false)) 1 else 0
  }

  override fun create(call: Call): EventListener {
    return Util.a(target as EventListener, call)
  }

  fun commitContent(c: K4.c_2, flags: Int, opts: Bundle?): Boolean {
    val sdkInt = Build.VERSION.SDK_INT
    var boole = false
    var extras = opts
    // Below API 25, or without flag bit 1, the permission step and the extra are skipped and opts
    // pass through unchanged.
    if (sdkInt >= 25) {
      if (flags and 1 != 0) {
        try {
          (c.b as L1.h_2).g()
        } catch (e: Exception) {
          Log.w("InputConnectionCompat", "Can\'t insert content from IME; requestPermission() failed", e)
          return boole
        }
        val info = (c.b as L1.h_2).d() as Parcelable?
        extras = if (opts == null) {
          Bundle()
        } else {
          Bundle(opts)
        }
        extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", info)
      }
    }
    val content = c.b as L1.h_2
    val clipData = ClipData(content.description, ClipData.Item(content.f()))

    // API 31 and above build through K4.b_2; older levels fill J1.d_2's fields directly; both
    // carry the same clip and source value 2.
    val builder: J1.c_2 = if (sdkInt >= 31) {
      K4.b_2(clipData, 2)
    } else {
      J1.d_2().apply {
        this.b = clipData
        this.c = 2
      }
    }
    builder.a(content.h())
    builder.setExtras(extras)
    val ci = builder.build()
    // Success is reported only when Z_2.h returns null for the built content.
    if (Z_2.h(target as p.v_2, ci) == null) {
      boole = true
    }
    return boole
  }

  override fun e(timeUs: Long): Long {
    val decoder = target as s_2
    val number = decoder.e
    val divisor = 1000000L
    // Multiplying before dividing keeps sub-second precision: 2,500,000 microseconds at e = 44100
    // gives 110250, then x_2.j receives 0 and j - 1 as bounds.
    return x_2.j(timeUs * number / divisor, 0L, decoder.j - 1L)
  }

  override fun execute(): Any? {
    return when (kind) {
      // Kind 28 reads the dropped-event table; every other kind purges old events.
      28 -> {
        val decorator = (target as f5.c_2) as f5.i_2
        val intr = a5.a_2.e
        val builder = R6.x_2()
        builder.b = null
        builder.c = ArrayList<Any?>()
        builder.d = null
        builder.a = ""
        val hashVariable = HashMap<Any?, Any?>()
        val database: SQLiteDatabase = decorator.m()
        // Inside the transaction, setTransactionSuccessful runs only after the query finishes; an
        // exception skips it, so endTransaction in finally rolls the transaction back.
        database.beginTransaction()
        try {
          val cursor = database.rawQuery(
            "SELECT log_source, reason, events_dropped_count FROM log_event_dropped", arrayOf<String>()
          )
          // The cursor and an adapter over hashVariable and builder go to f5.i_2.x, whose result
          // must be an a5.a_2.
          val bmpCursorAdapter = z_2(decorator, hashVariable, builder, 10)
          val test1 = f5.i_2.x(cursor, bmpCursorAdapter)
          val test2 = test1 as a5.a_2
          database.setTransactionSuccessful()
          test2
        } finally {
          database.endTransaction()
        }
      }
      else -> {
        val decorator = (target as f5.d_2) as f5.i_2
        // Cutoff is b.k() minus d.d, so with 10000 and 3000, rows stamped before 7000 are counted
        // and deleted; one args array feeds both queries, so both see that cutoff.
        val approver = decorator.b.k() - decorator.d.d
        val database: SQLiteDatabase = decorator.m()
        database.beginTransaction()
        try {
          val args = arrayOf(approver.toString())
          val cursor: Cursor = database.rawQuery(
            "SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name", args
          )
          try {
            while (cursor.moveToNext()) {
              val count = cursor.getInt(0)
              val transportName = cursor.getString(1)
              // Each transport's row count is reported as MESSAGE_TOO_OLD before the rows are
              // removed.
              decorator.s(count, a5.c_2.MESSAGE_TOO_OLD, transportName)
            }
          } finally {
            cursor.close()
          }
          val deleted: Int = database.delete("events", "timestamp_ms < ?", args)
          database.setTransactionSuccessful()
          deleted
        } finally {
          database.endTransaction()
        }
      }
    }
  }

  override fun h(view: View?, insets: J0_2): J0_2 {
    // Kinds 25 and 26 pick the web view handlers; any other kind assumes an AdActivity target.
    return when (kind) {
      25 -> { AndroidWebViewContainer.b(target as AndroidWebViewContainer, view, insets) }
      26 -> { WebView.a(target as WebView, view, insets) }
      else -> { AdActivity.a(target as AdActivity, view, insets) }
    }
  }

  override fun onSkuDetailsResponse(result: BillingResult, skus: MutableList<SkuDetails>?) {
    m0_2.a(target as m0_2, result, skus)
  }

  override fun then(task: Task<Any?>): Any? {
    val ret = when (kind) {
      // Kind 0: a successful task yields the target string itself, not the task result; failure
      // logs and yields null.
      0 -> {

        if (task.isSuccessful) {
          target as String
        } else {
          val ex: Throwable? = task.exception
          val ex1 = if (ex != null) {
            ex
          } else {
            IllegalStateException("Error while uploading file")
          }
          Log.w("BugReportViewModel", ex1)
          null
        }
      }
      11 -> {
        target as R6.q_2
        // getResult rethrows a task IOException directly; the target cast only checks type.
        val result = task.getResult(IOException::class.java) as Bundle?
        if (result != null) {
          // Token lookup order: registration_id, then unregistered, then error; RST maps to
          // INSTANCE_ID_RESET, other error text is thrown as is, and a bundle with none of these,
          // or no bundle, throws SERVICE_NOT_AVAILABLE.
          var token = result.getString("registration_id")
          if (token == null) {
            token = result.getString("unregistered")
            if (token == null) {
              val error = result.getString("error")
              if ("RST" == error) {
                throw IOException("INSTANCE_ID_RESET")
              } else if (error != null) {
                throw IOException(error)
              } else {
                Log.w("FirebaseMessaging", "Unexpected response: $result", Throwable())
                throw IOException("SERVICE_NOT_AVAILABLE")
              }
            } else {
              token
            }
          } else {
            token
          }
        } else {
          throw IOException("SERVICE_NOT_AVAILABLE")
        }
      }
      else -> {
        val remoteConfig = target as U6.b_2
        // On success the in-memory activated task is reset and the stored file deleted under their
        // own locks before configs are published; returns true even when publishing logs errors,
        // false on failure.
        if (task.isSuccessful) {
          val activatedConfigs: V6.d_2 = remoteConfig.d
          synchronized(activatedConfigs) {
            activatedConfigs.c = Tasks.forResult(null)
          }

          val storage: p_2 = activatedConfigs.b
          synchronized(storage) { storage.a.deleteFile(storage.b) }

          val configs = task.result as V6.f_2?
          if (configs != null) {
            val experiments: JSONArray = configs.d
            val abtExperiments = remoteConfig.b
            // Parse and update errors are only logged, so rollouts are still published afterwards.
            if (abtExperiments != null) {
              try {
                abtExperiments.c(U6.b_2.d(experiments))
              } catch (e: JSONException) {
                Log.e("FirebaseRemoteConfig", "Could not parse ABT experiments from the JSON response.", e)
              } catch (e: Z5.a_2) {
                Log.w("FirebaseRemoteConfig", "Could not update ABT experiments.", e)
              }
            }

            val rollouts: i4.o_2 = remoteConfig.k
            try {
              val rolloutsState = (rollouts.b as i4.f_2).d(configs)
              // Every subscriber gets its own executor task carrying the same rolloutsState.
              for (subscriber in rollouts.d as Set<n6.b_2>) {
                (rollouts.c as Executor).execute(C9.a_2(9, subscriber, rolloutsState))
              }
            } catch (e: U6.d_2) {
              Log.w(
                "FirebaseRemoteConfig",
                "Exception publishing RolloutsState to subscribers. Continuing to listen for changes.",
                e
              )
            }
          } else {
            Log.e("FirebaseRemoteConfig", "Activated configs written to disk are null.")
          }

          true
        } else {
          false
        }
      }
    }
    return ret
  }

  override fun a(flag: Boolean): L2_2 {
    val a = wa.b(target as wa, flag)
    return a
  }

  override fun a(event: com.applovin.impl.sdk.d_2.a_2?) {
    com.applovin.impl.sdk.e_2.d(target as com.applovin.impl.sdk.e_2, event)
  }

  override fun a(source: com.my.target.t_2, result: com.my.target.m) {
    (target as BaseInterstitialAd).a(source as t4_2, result)
  }

  override fun a(item: Any?, flag: Any?, extra: Any?) {
    (target as l2_2).b(item as q2_2?, flag as Boolean?, extra as b3_2?)
  }

  override fun a(list: MutableList<*>?) {
    (target as n0_2).b(list)
  }

  /**
   * Builds one entry per index below group.a, pairing index i with support[i]; group and support
   * must be non-null and support needs at least group.a elements. For group.a = 3 the builder
   * receives entries 0, 1 and 2.
   */
  override fun a(groupIndex: Int, group: k2.T?, support: IntArray?): V_2 {
    val builder = T5.C_2.h()
    var i = 0
    while (i < group!!.a) {
      val entry = I2.g_2(groupIndex, group, i, target as I2.j_2, support!![i])
      builder.a(entry)
      i++
    }
    val inst2 = builder.h()
    return inst2
  }

}
