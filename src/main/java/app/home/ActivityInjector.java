/*
 * Runs one of three activity setups through a(ComponentActivity), chosen by kind: field injection
 * for a GameListActivity (0), delegate and saved-state handling for an AppCompatActivity (1), or
 * field injection for a GameActivity (any other value). Both injection paths first mark the
 * activity as injected, so repeated callbacks do nothing. They then fill fields from providers on
 * the singleton component that the activity's generated component exposes. The setup uses the
 * activity given to the constructor and ignores the argument passed to a.
 */
package app.home;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.AppCompatActivity;

import com.zalritro.games2020.presentation.game.GameActivity;
import com.zalritro.games2020.presentation.game.Hilt_GameActivity;
import com.zalritro.games2020.presentation.gamelist.redesign.GameListActivity;
import com.zalritro.games2020.presentation.gamelist.redesign.Hilt_GameListActivity;

public final class ActivityInjector implements g.b_2 {
    public final int kind;
    public final AppCompatActivity activity;

    public ActivityInjector(AppCompatActivity activity, int i) {
        this.kind = i;
        this.activity = activity;
    }

    @Override
    public final void a(ComponentActivity componentActivity) {
        // kind is fixed at construction, so one instance always runs the same setup. Any value
        // other than 0 or 1 takes the GameActivity path, whose cast throws ClassCastException if
        // the activity is not a Hilt_GameActivity.
        switch (this.kind) {
            case 0:
                GameListActivity_GeneratedInjector((Hilt_GameListActivity) this.activity);
                return;
            case 1:
                restoreAppCompatState(this.activity);
                return;
            default:
                GameActivity_GeneratedInjector((Hilt_GameActivity) this.activity);
                return;
        }
    }

    private final void GameListActivity_GeneratedInjector(Hilt_GameListActivity hiltGameListActivity) {
        // The flag is set before any provider is read, so a second call, including one made during
        // injection, returns without touching the fields again.
        if (!hiltGameListActivity.injected) {
            hiltGameListActivity.injected = true;
            GameListActivityInjector injector = (GameListActivityInjector) hiltGameListActivity.generatedComponent();
            GameListActivity gameListActivity = (GameListActivity) hiltGameListActivity;
            // Both injection paths read the same singleton component through the activity
            // component, so both activity types get their tracker, ad manager and remote config
            // from the same providers.
            di.SingletonComponentImpl singletonComponent = ((di.ActivityComponentImpl) injector).singletonComponent;
            gameListActivity.analyticsTracker = (analytics.AnalyticsTracker) singletonComponent.analyticsTrackerProvider.get();
            gameListActivity.adManager = (ads.AdManager) singletonComponent.adManagerProvider.get();
            gameListActivity.remoteConfig = (config.RemoteConfig) singletonComponent.remoteConfigProvider.get();
            session.SessionStore sessionStore = (session.SessionStore) singletonComponent.sessionStoreProvider.get();
        }
    }

    private final void GameActivity_GeneratedInjector(Hilt_GameActivity hiltGameActivity) {
        if (!hiltGameActivity.injected) {
            hiltGameActivity.injected = true;
            injection.GameActivityInjector injector = (injection.GameActivityInjector) hiltGameActivity.generatedComponent();
            GameActivity gameActivity = (GameActivity) hiltGameActivity;
            di.SingletonComponentImpl singletonComponent = ((di.ActivityComponentImpl) injector).singletonComponent;
            gameActivity.analyticsTracker = (analytics.AnalyticsTracker) singletonComponent.analyticsTrackerProvider.get();
            gameActivity.adManager = (ads.AdManager) singletonComponent.adManagerProvider.get();
            gameActivity.remoteConfig = (config.RemoteConfig) singletonComponent.remoteConfigProvider.get();
            gameActivity.soundPlayer = (sound.SoundPlayer) singletonComponent.soundPlayerProvider.get();
        }
    }

    /**
     * The order matters here: b() on the delegate comes first, then the saved-state lookup under
     * the "androidx:appcompat" key, then e() on the same delegate.
     */
    private final void restoreAppCompatState(AppCompatActivity appCompatActivity) {
        k.m delegate = appCompatActivity.getDelegate();
        delegate.b();
        appCompatActivity.getSavedStateRegistry().a("androidx:appcompat");
        delegate.e();
    }
}
