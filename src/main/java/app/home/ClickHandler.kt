/*
 * Routes clicks from many views through one View.OnClickListener, choosing the action by the kind
 * fixed at construction and casting target to the type that kind expects. Target and kind must be
 * paired correctly when the handler is built, since a mismatch only shows up on click as a
 * ClassCastException. Many kinds forward to a single call on the target, some launch intents with
 * a toast or helper fallback, and any kind outside 0 to 17 dismisses an AlertDialog.
 */
package app.home

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.Toast

import androidx.fragment.app.FragmentActivity

import app.util.startActivityOrToast

import com.applovin.mediation.nativeAds.MaxNativeAd
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.zalritro.games2020.presentation.gamelist.redesign.GameListActivity
import com.my.target.l9
import com.my.target.x8_2

class ClickHandler(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val activity = target as GameListActivity
                try {
                    // Opens the system date settings; when no activity handles that action the
                    // exception is caught and a short toast from a string resource is shown
                    // instead.
                    activity.startActivity(Intent(Settings.ACTION_DATE_SETTINGS))
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(activity, activity.getString(2131952562), Toast.LENGTH_SHORT).show()
                }
            }
            1 -> {
                val delegate = target as I5.d_2
                val editText = delegate.i
                // When i is null the click does nothing, so q is called only after the text has
                // been cleared.
                if (editText != null) {
                    editText.text?.clear()
                    delegate.q()
                }
            }
            2 -> (target as I5.l).u()
            3 -> {
                val delegate = target as I5.y_2
                val editTextPassword = delegate.f
                if (editTextPassword != null) {
                    // The cursor end is read before the transformation changes so it can be put
                    // back afterwards; selectionEnd is -1 without a selection, which the later
                    // check skips.
                    val start = editTextPassword.selectionEnd
                    val editText = delegate.f
                    // Toggles masking: a password transformation is removed to show plain text,
                    // and any other state gets one.
                    if (editText != null && (editText.transformationMethod is PasswordTransformationMethod)) {
                        delegate.f.transformationMethod = null
                    } else {
                        delegate.f.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    if (start >= 0) {
                        delegate.f.setSelection(start)
                    }
                    delegate.q()
                }
            }
            4 -> MaxNativeAdView.b(target as MaxNativeAd, view)
            5 -> (target as com.google.android.material.datepicker.m).h()
            6 -> (target as com.my.target.d_2).a(view)
            7 -> (target as l9).a(view)
            8 -> (target as com.my.target.x_2).a(view)
            9 -> (target as x8_2).a(view)
            10 -> (target as i8.a_2).cancel()
            11 -> (target as i8.a_2).cancel()
            12 -> {
                val intent2 = Intent(Intent.ACTION_VIEW)
                val activity2 = target as FragmentActivity
                // Builds the same view intent from the same string resource as kind 0 of
                // LazyAppProvider; startActivityOrToast gets a second resource ID for its
                // fallback.
                intent2.data = Uri.parse(activity2.getString(2131952566))
                startActivityOrToast(activity2, intent2, 2131952328)
            }
            13 -> {
                val controlView = target as w3.p_2
                controlView.k(!controlView.k0)
            }
            14 -> {
                val exoPlayerFragment = (target as w3.f_2).l
                val player = exoPlayerFragment.j0
                // Nothing changes and k stays open unless j0 is set and j(29) returns true.
                if (player != null && (player as H4.f_2).j(29)) {
                    // L() is copied into a builder, adjusted, built and passed to d0; kind 16
                    // follows the same path with other values and, unlike this kind, does not
                    // write into f.j before dismissing k.
                    val parameters = (exoPlayerFragment.j0 as t2.y_2).L()
                    val player2 = exoPlayerFragment.j0
                    val builder = I2.i_2(parameters)
                    builder.a(1)
                    builder.f(1)
                    val audioAttributes = I2.j_2(builder)
                    (player2 as t2.y_2).d0(audioAttributes)
                    exoPlayerFragment.f.j[1] = exoPlayerFragment.resources.getString(2131951962)
                    exoPlayerFragment.k.dismiss()
                }
            }
            15 -> {
                val viewHolder = target as w3.k_2
                val adapterPosition = viewHolder.bindingAdapterPosition
                val subtitleAdapter = viewHolder.f
                val player3 = subtitleAdapter!!.z
                // Rows 0 and 1 call d with g or i; any other position, including the -1 of an
                // unbound holder, only dismisses k. f and z must be non-null or the !! throws.
                if (adapterPosition == 0) {
                    subtitleAdapter.d(subtitleAdapter.g, player3!!)
                } else if (adapterPosition == 1) {
                    subtitleAdapter.d(subtitleAdapter.i, player3!!)
                } else {
                    subtitleAdapter.k.dismiss()
                }
            }
            16 -> {
                val exoPlayerFragment2 = (target as w3.f_2).l
                val player4 = exoPlayerFragment2.j0
                if (player4 != null && (player4 as H4.f_2).j(29)) {
                    val parameters2 = (exoPlayerFragment2.j0 as t2.y_2).L()
                    val player5 = exoPlayerFragment2.j0
                    val builder2 = I2.i_2(parameters2)
                    builder2.a(3)
                    builder2.p = -3
                    builder2.c(*arrayOf<String>())
                    builder2.o = 0
                    val audioAttributes2 = I2.j_2(builder2)
                    (player5 as t2.y_2).d0(audioAttributes2)
                    exoPlayerFragment2.k.dismiss()
                }
            }
            17 -> {
                val layoutManager = target as w3.u_2
                layoutManager.g()
                // g runs on every click; the view id then decides whether q or r is started, and
                // other ids start neither. A null view throws here.
                if (view!!.id == 2131362074) {
                    layoutManager.q.start()
                } else if (view.id == 2131362073) {
                    layoutManager.r.start()
                }
            }
            else -> (target as AlertDialog).dismiss()
        }
    }

}
