/*
 * Supplies a dependency component for one of two owners, chosen by constructor: state 0 wraps an
 * application holder and builds an AppComponent, and state 1 wraps a host fragment and builds a
 * FragmentComponent. The component is built on the first generatedComponent call and reused
 * afterwards. Double-checked locking on a private lock object lets only one thread create it.
 */
package app.di;

import app.bugreport.ApplicationModule;

import app.di2.ActivityComponent;
import app.di2.AppComponent;
import app.di2.FragmentComponent;

import appinit.ApplicationHolder;
import components.ComponentManager;
import components.ComponentMarker;
import helpers.PrefsHelper;
import modules.AppModule;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.fragment.app.H_2;
import androidx.fragment.app.b0_2;

import com.zalritro.games2020.GameApplication;

public final class FragmentComponentManager implements ComponentManager {
    public final int state;
    public final Object lock;
    public final Object fragment;
    /**
     * Volatile so the unlocked first null check in generatedComponent sees a fully built component
     * once another thread has published it.
     */
    public volatile ComponentMarker component;

    public FragmentComponentManager(ApplicationHolder applicationHolder) {
        this.state = 0;
        this.lock = new Object();
        this.fragment = applicationHolder;
    }

    public FragmentComponentManager(androidx.fragment.app.H_2 hostFragment) {
        this.state = 1;
        this.lock = new Object();
        this.fragment = hostFragment;
    }

    /**
     * Strips wrapper layers until it reaches an Activity or a context that is not a
     * ContextWrapper. The Activity check is needed because an Activity is itself a ContextWrapper
     * and would otherwise be unwrapped too. For example, a wrapper around an Activity returns the
     * Activity.
     */
    public static final Context unwrapContext(Context context) {
        while ((context instanceof ContextWrapper) && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context;
    }

    /**
     * Requires the fragment to be attached (a null host throws NullPointerException) and its host
     * to implement ComponentManager (otherwise checkState fails with the host's class in the
     * message). The field is cast to the fragment type, so this only works for the state-1
     * constructor.
     */
    public final FragmentComponent createFragmentComponent() {
        androidx.fragment.app.H_2 hostFragment = (androidx.fragment.app.H_2) fragment;
        if (hostFragment.getHost() == null) {
            throw new NullPointerException("Hilt Fragments must be attached before creating the component.");
        }
        PrefsHelper.checkState(hostFragment.getHost() instanceof ComponentManager, "Hilt Fragments must be attached to an @AndroidEntryPoint Activity. Found: %s", hostFragment.getHost().getClass());
        ActivityComponent activityComponent = (ActivityComponent) PrefsHelper.get(FragmentComponentEntryPoint.class, hostFragment.getHost());
        // The new component takes the app component from the activity component together with that
        // component's nested activityComponent field.
        ActivityComponent parent = activityComponent.activityComponent;
        return new FragmentComponent(activityComponent.appComponent, parent);
    }

    @Override
    public final Object generatedComponent() {
        // Any state other than 0 takes the fragment branch, which only the second constructor
        // sets.
        switch(this.state){
            case 0:
                if (component == null) {
                    Object obj = lock;
                    synchronized (obj) {
                        // Rechecked inside the lock so that threads which all passed the first
                        // check still create just one component.
                        if (component == null) {
                            ApplicationHolder holder = (ApplicationHolder) fragment;
                            // Builds the application component from the holder's application cast
                            // to GameApplication, plus two other modules made with fixed
                            // constructor arguments.
                            component = new AppComponent(new ApplicationModule((GameApplication) holder.application,(byte) 0), new b0_2(13), new AppModule(12));
                        }
                    }
                }
                return (AppComponent) component;
            default:
                if (component == null) {
                    Object lock = this.lock;
                    synchronized (lock) {
                        if (component == null) {
                            component = createFragmentComponent();
                        }
                    }
                }
                return (FragmentComponent) component;
        }

    }
}
