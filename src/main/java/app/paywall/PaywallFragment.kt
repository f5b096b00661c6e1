/*
 * Hosts the paywall's Compose content inside an inflated layout and wires Hilt by hand. A lazily
 * built FragmentComponentManager supplies the component, a wrapped context is handed out by
 * getContext and the layout inflater, and both onAttach overloads inject the fragment once. The
 * BillingViewModel is scoped to the activity, since every FragmentViewModelProvider kind reads the
 * activity's store, extras or factory. The view model therefore needs an attached fragment,
 * because each provider calls requireActivity.
 */
package app.paywall

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import com.zalritro.games2020.R
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper
import dagger.hilt.internal.GeneratedComponentManager

/**
 * In-app purchase paywall screen.
 *
 * Shows the three purchase options — lifetime (inapp), plus the monthly and
 * annual subscriptions — and kicks off the matching Play billing flow when a
 * plan is tapped.
 */
class PaywallFragment : Fragment(), GeneratedComponentManager<Any> {
    /**
     * Created once by ensureContext, then returned by getContext and checked by onAttach(Activity)
     * against the activity it wraps.
     */
    var hiltContext: FragmentContextWrapper? = null
    /**
     * When true, getContext keeps returning the wrapper after the fragment loses its base context;
     * when false it returns null then.
     */
    var contextReady: Boolean = false

    /**
     * Volatile, so the unlocked first null check in generatedComponent sees a manager built by
     * another thread.
     */
    @Volatile
    var componentManager: FragmentComponentManager? = null
    /**
     * Monitor for the double-checked creation of componentManager in generatedComponent.
     */
    val lock: Any = Any()
    /**
     * Whichever onAttach overload runs first injects; the other sees the flag and skips.
     */
    var injected: Boolean = false

    /**
     * Store, factory and extras come from FragmentViewModelProvider kinds 0, 2 and 1, all read
     * from the activity, so the fragment gets the activity's BillingViewModel instance.
     */
    @Suppress("UNCHECKED_CAST")
    val viewModel: ViewModelLazy<BillingViewModel> = ViewModelLazy(
        BillingViewModel::class,
        FragmentViewModelProvider(this, 0) as () -> ViewModelStore,
        FragmentViewModelProvider(this, 2) as () -> ViewModelProvider.Factory,
        FragmentViewModelProvider(this, 1) as () -> CreationExtras,
    )

    override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(lock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    fun ensureContext() {
        if (hiltContext == null) {
            // super.getContext is called here and below because calling the overridden getContext
            // would re-enter ensureContext.
            hiltContext = FragmentComponentManager.createContextWrapper(super.getContext(), this) as FragmentContextWrapper
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    override fun getContext(): Context? {
        if (super.getContext() == null && !contextReady) {
            return null
        }
        ensureContext()
        return hiltContext
    }

    /**
     * Wraps the fragment's default factory with Hilt's fragment factory; the viewModel property
     * does not use it, taking the activity's factory instead.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() =
        DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureContext()
        if (!injected) {
            injected = true
            (generatedComponent() as PaywallComponent).injectFragment(this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_paywall, container, false)
        val composeView = view.findViewById<View>(R.id.paywall_compose_view) as ComposeView
        // The composition is disposed when the view tree's lifecycle is destroyed, so the Compose
        // content follows the fragment's view rather than the fragment itself.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        composeView.setContent {
            PaywallScreen(this)
        }
        return view
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // The cloned inflater carries a Hilt context wrapper, so views inflated through it get
        // that wrapped context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val hiltContext = hiltContext
        // Fails fast if the fragment is re-attached to a different activity, comparing by identity
        // the activity found in the existing wrapper.
        check(hiltContext == null || FragmentComponentManager.findActivity(hiltContext) === activity) {
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        }
        ensureContext()
        if (!injected) {
            injected = true
            (generatedComponent() as PaywallComponent).injectFragment(this)
        }
    }
}
