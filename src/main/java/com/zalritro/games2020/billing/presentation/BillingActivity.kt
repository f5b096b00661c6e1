/*
 * Hosts the paywall fragment and closes itself when the billing view model emits Unit on its event
 * channel.
 */
package com.zalritro.games2020.billing.presentation

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import app.paywall.BillingViewModel
import app.paywall.PaywallFragment
import com.zalritro.games2020.R
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Container activity for the billing screens.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class BillingActivity : Hilt_BillingActivity() {

    private var disposable: Disposable? = null
    private val viewModel: BillingViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.b720_activity_billing)
        // The fragment is added only on first creation, because after recreation the fragment
        // manager restores it and a second add would stack a duplicate; commitAllowingStateLoss
        // keeps the transaction from being rejected if state was already saved.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(
                    R.id.fragment_container,
                    PaywallFragment(),
                    "BillingFragment",
                )
                .commitAllowingStateLoss()
        }
        // The subscription lives until onDestroy. The view model's signal of a purchase made here closes the
        // screen.
        disposable = viewModel.eventChannel.subscribe {
            // Only Unit finishes the activity; any other event is ignored.
            when (it) {
                is Unit -> {
                    finish()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
        disposable = null
    }

}
