package dialogs

import android.app.Dialog
import android.content.Context

/** The home screen's info dialog. */
class InfoDialog(context: Context) : Dialog(context)
