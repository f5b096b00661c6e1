/*
 * Reacts to each emitted value in one of three ways chosen by ownerId. Mode 0 makes the ad manager
 * update the banner. Mode 1 inflates, wires and shows the level teleport dialog. Any other id
 * shows the value as a toast.
 */
package app.game

import android.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.util.showToast
import com.zalritro.games2020.R
import com.zalritro.games2020.presentation.base.BaseActivity
import com.zalritro.games2020.presentation.game.GameActivity
import kotlinx.coroutines.flow.FlowCollector

internal class GameEventCollector(
    private val ownerId: Int,
    private val activity: GameActivity,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val act = activity
        // Mode 0 ignores the emitted value; the default mode needs a String, or the cast throws.
        when (ownerId) {
            0 -> (act as BaseActivity).adManager.setBannerVisible(act)
            1 -> {
                val ctx = act
                val builder = AlertDialog.Builder(ctx)
                val layoutInflater = LayoutInflater.from(ctx)
                val bindingMain = ctx.binding
                // The dialog view takes layout params from the binding's root but is not attached
                // to it (false), since the AlertDialog hosts it.
                val dv = layoutInflater.inflate(R.layout.dialog_game_teleport, bindingMain.root, false)
                val btnOk = dv.findViewById<Button>(R.id.btn_ok)
                btnOk.setOnClickListener { ctx.onDialogPositive() }
                val btnSave = dv.findViewById<Button>(R.id.btn_save)
                btnSave.setOnClickListener { ctx.onDialogNegative() }
                val etLevel = dv.findViewById<EditText>(R.id.et_level)
                // The close_modal button passes the et_level field to the activity's
                // onDialogAction.
                dv.findViewById<Button>(R.id.close_modal).setOnClickListener { ctx.onDialogAction(etLevel) }

                val signUpModal = dv.findViewById<View>(R.id.sign_up_modal)
                val background = dv.findViewById<View>(R.id.background_base)
                val iv = dv.findViewById<ImageView>(R.id.image_view_base)
                val tv = dv.findViewById<TextView>(R.id.tv_level)
                val dlg = builder.setView(dv).create()
                // Tapping the image dismisses the dialog, which also fires the dismiss listener
                // set below.
                iv.setOnClickListener { dlg.dismiss() }
                // The show listener receives the views looked up above along with the dialog
                // itself.
                dlg.setOnShowListener(LevelDialogShowListener(ctx, dv, btnOk, btnSave, signUpModal, background, dlg, iv, tv))
                dlg.setOnDismissListener(com.vungle.ads.internal.presenter.c_2(ctx, 1))
                dlg.show()
            }
            else -> { val msg = value as String; (act as BaseActivity).showToast(msg) }
        }
    }
}
