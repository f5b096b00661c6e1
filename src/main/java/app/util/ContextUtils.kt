package app.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast

/** Shows a short toast. */
fun showToast(context: Context, message: String) {
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}

/** Opens the system share sheet with a plain text. */
fun shareText(activity: Activity, text: String) {
    val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
    activity.startActivity(Intent.createChooser(intent, null))
}

/** Opens an app's Google Play listing with its install referrer; throws ActivityNotFoundException without a store. */
fun openGooglePlayListing(activity: Activity, packageName: String, referrer: String) {
    val uri = Uri.parse("market://details?id=$packageName&referrer=${Uri.encode(referrer)}")
    activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
}
