/*
 * View model holding a retained component and an audio manager. When cleared it uses an
 * entry-point lookup on the held component to reach that component's retained lifecycle, then
 * clears it.
 */
package app.di;

import androidx.lifecycle.l0_2;

import app.di2.RetainedComponent;
import audio.JsAudioManager;
import helpers.PrefsHelper;
import lifecycle.RetainedLifecycle;

public final class ComponentViewModel extends l0_2 {
    public final RetainedComponent componentBuilder;
    public final JsAudioManager componentCache;

    public ComponentViewModel(RetainedComponent componentBuilder, JsAudioManager componentCache) {
        this.componentBuilder = componentBuilder;
        this.componentCache = componentCache;
    }

    // releases the retained lifecycle when the view model is cleared
    @Override
    public final void d() {
        ((RetainedLifecycle) ((RetainedComponent) PrefsHelper.get(RetainedLifecycleEntryPoint.class, this.componentBuilder)).retainedLifecycle.get()).clear();
    }
}
