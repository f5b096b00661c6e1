/*
 * Context wrapper tied to a fragment that hands out a layout inflater bound to itself and passes
 * every other system service request to its base context. Both constructors register a
 * WrapperObserver on the fragment's lifecycle.
 */
package app.di;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;

import androidx.fragment.app.H_2;

import observers.WrapperObserver;

public final class FragmentContextWrapper extends ContextWrapper {
    public LayoutInflater sourceInflater;
    public LayoutInflater cachedInflater;

    public FragmentContextWrapper(LayoutInflater layoutInflater, H_2 hostFragment) {
        super(layoutInflater.getContext());
        this.sourceInflater = layoutInflater;
        hostFragment.getLifecycle().a(new WrapperObserver(this, 1));
    }

    public FragmentContextWrapper(Context context, H_2 hostFragment) {
        super(context);
        this.sourceInflater = null;
        hostFragment.getLifecycle().a(new WrapperObserver(this, 1));
    }

    @Override
    public final Object getSystemService(String str) {
        // Only the "layout_inflater" service is intercepted; any other name goes straight to the
        // base context.
        if (!"layout_inflater".equals(str)) {
            return getBaseContext().getSystemService(str);
        }
        // The inflater is cloned once and cached. When the Context constructor left no source
        // inflater, one is first fetched from the base context.
        if (this.cachedInflater == null) {
            if (this.sourceInflater == null) {
                this.sourceInflater = (LayoutInflater) getBaseContext().getSystemService("layout_inflater");
            }
            // Cloning with this wrapper as context means views inflated through it see the wrapper
            // rather than the base context.
            this.cachedInflater = this.sourceInflater.cloneInContext(this);
        }
        return this.cachedInflater;
    }
}
