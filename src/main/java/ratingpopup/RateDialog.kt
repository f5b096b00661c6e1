package ratingpopup

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.Button
import com.google.android.material.textfield.TextInputLayout
import com.zalritro.games2020.R

/**
 * The home's custom rating dialog (HomeSignalCollector kind 1): five star buttons, a comment field and submit. It
 * keeps the chosen number of stars, 0 until a star is tapped.
 */
class RateDialog(context: Context) : Dialog(context) {
    var rating = 0
}

/**
 * A tap on star [index] (0 to 4) fills the stars up to it, records index + 1 stars on the dialog and shows the
 * comment field and the submit button.
 */
class RateDialogChoiceListener(
    val btnOne: Button,
    val btnTwo: Button,
    val btnThree: Button,
    val btnFour: Button,
    val btnFive: Button,
    val dialog: RateDialog,
    val btnSubmit: Button,
    val userMessageLayout: TextInputLayout,
    val index: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        listOf(btnOne, btnTwo, btnThree, btnFour, btnFive).forEachIndexed { i, star ->
            star.setBackgroundResource(if (i <= index) R.drawable.star2 else R.drawable.star)
        }
        dialog.rating = index + 1
        btnSubmit.visibility = View.VISIBLE
        userMessageLayout.visibility = View.VISIBLE
    }
}

/** Submit hands the stars and the comment to [onSubmit] as a Pair and closes the dialog (dismiss, not cancel). */
class RateDialogSubmitListener(
    val onSubmit: (Any?) -> Any?,
    val dialog: RateDialog,
    val userMessageLayout: TextInputLayout,
) : View.OnClickListener {
    override fun onClick(view: View) {
        onSubmit(Pair(dialog.rating, userMessageLayout.editText?.text?.toString().orEmpty()))
        dialog.dismiss()
    }
}
