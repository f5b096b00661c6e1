package app.ads.ui

import android.view.View
import com.zalritro.games2020.ads.offlinegames.ui.InterstitialActivity

/** The offline interstitial's taps: kind 0 is its close control's container, kind 1 the video. */
class InterstitialClickListener(private val activity: InterstitialActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> activity.viewModel.onCloseClick()
            else -> activity.viewModel.onVideoClick()
        }
    }
}
