/*
 * Composes the home screen with Jetpack Compose. Mode 1 hands GameScaffold.show a remembered
 * composable lambda that wraps a new mode-0 instance for the same fragment. Mode 0 collects the
 * interstitial view model's flow as State and reads the banner and offline view models from the
 * fragment. It then remembers ten click handlers, each keyed on the fragment instance, and passes
 * everything to GameListScreenKt.drawGameList. Both modes skip all work when the composer allows
 * skipping.
 */
package app.home;

import app.game.ui.GameListViewModel;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import app.ads.InterstitialViewModel;
import app.paywall.BillingViewModel;
import app.scaffold.GameScaffold;
import com.zalritro.games2020.presentation.gamelist.redesign.HomeFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Content for the home screen that composes the main list
public final class HomeScreenContent implements Function2<Composer, Integer, Unit> {
    /**
     * Supplies every view model used below and is the key for every remembered handler, so a
     * different instance forces all ten handlers to be rebuilt.
     */
    public final HomeFragment fragment;
    /**
     * 0 draws the game list directly; any other value wraps a mode-0 instance in GameScaffold.
     */
    public final int mode;

    public HomeScreenContent(HomeFragment homeFragment, int mode) {
        this.mode = mode;
        this.fragment = homeFragment;
    }

    @Override
    public final Unit invoke(Composer composer, Integer changedArg) {
        // mode is a final field, so a given instance always takes the same branch on every
        // composition.
        switch (this.mode) {
            case 0: {
                // When the low two bits of changedArg equal 2 (6 & 3 = 2) and composer.getSkipping() is
                // true, only composer.skipToGroupEnd() runs and nothing is drawn.
                if ((changedArg & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Everything below runs only when the block is not skipped, so the view model
                    // reads and handler checks happen only on composition or recomposition.
                    HomeFragment homeFragment = this.fragment;
                    // The State is read once below. Because that read happens during composition,
                    // a new value from the flow makes this block recompose and rebuild the
                    // drawGameList call.
                    State<Boolean> interstitial = SnapshotStateKt.collectAsState(((InterstitialViewModel) homeFragment.interstitialViewModelLazy.getValue()).getFlow(), null, composer, 0, 1);
                    // The GameListViewModel returned here is passed to drawGameList first.
                    GameListViewModel bannerViewModel = homeFragment.getBannerViewModel();
                    // The value from offlineViewModelLazy is cast to BillingViewModel, so a value
                    // of another type would throw ClassCastException here. It is passed to
                    // drawGameList second.
                    BillingViewModel offlineViewModel = (BillingViewModel) homeFragment.offlineViewModelLazy.getValue();
                    // This is the boolean passed third to drawGameList, so the list redraws with
                    // the new value whenever the collected State changes.
                    boolean showBanner = (Boolean) interstitial.getValue();
                    // The result of composer.rememberedValue() is kept unless composer.changedInstance(homeFragment) is true
                    // or the result equals Composer.Companion.getEmpty(). Only then is a new handler built and passed to
                    // composer.updateRememberedValue. Each later block repeats this pattern under its own key.
                    composer.startReplaceGroup(-630538573);
                    // changedInstance compares the fragment with the instance recorded on the
                    // previous pass by identity. A new fragment object therefore rebuilds the
                    // handler even if it would be equal under equals.
                    boolean changed = composer.changedInstance(homeFragment);
                    Object next = composer.rememberedValue();
                    if (changed || (next == Composer.Companion.getEmpty())) {
                        // The only two-argument handler. It is passed fourth to drawGameList.
                        next = new GenderSelectionHandler(homeFragment);
                        composer.updateRememberedValue(next);
                    }
                    // Every composer.startReplaceGroup call in this method is closed by
                    // composer.endReplaceGroup() before the next one starts.
                    composer.endReplaceGroup();
                    // The remembered object is cast to the type this position of drawGameList
                    // needs. Each group remembers exactly one handler under its own constant key.
                    Function2 callback = (Function2) next;
                    composer.startReplaceGroup(-630549241);
                    changed = composer.changedInstance(homeFragment);
                    next = composer.rememberedValue();
                    if ((changed) || (next == Composer.Companion.getEmpty())) {
                        // The HomeActionHandler instances differ only in the int passed with the
                        // fragment, 0 through 7, and each has its own group.
                        next = new HomeActionHandler(homeFragment, 0);
                        composer.updateRememberedValue(next);
                    }
                    composer.endReplaceGroup();
                    Function0 action = (Function0) next;
                    composer.startReplaceGroup(-630545593);
                    changed = composer.changedInstance(homeFragment);
                    next = composer.rememberedValue();
                    if (changed || next == Composer.Companion.getEmpty()) {
                        next = new HomeActionHandler(homeFragment, 1);
                        composer.updateRememberedValue(next);
                    }
                    composer.endReplaceGroup();
                    Function0 func1 = (Function0) next;
                    composer.startReplaceGroup(-630541978);
                    changed = composer.changedInstance(homeFragment);
                    next = composer.rememberedValue();
                    if (changed || next == Composer.Companion.getEmpty()) {
                        next = new HomeActionHandler(homeFragment, 2);
                        composer.updateRememberedValue(next);
                    }
                    composer.endReplaceGroup();
                    Function0 func2 = (Function0) next;
                    composer.startReplaceGroup(-630533727);
                    changed = composer.changedInstance(homeFragment);
                    next = composer.rememberedValue();
                    if (changed || next == Composer.Companion.getEmpty()) {
                        next = new HomeActionHandler(homeFragment, 3);
                        composer.updateRememberedValue(next);
                    }
                    composer.endReplaceGroup();
                    Function0 func3 = (Function0) next;
                    composer.startReplaceGroup(-630531624);
                    changed = composer.changedInstance(homeFragment);
                    next = composer.rememberedValue();
                    if (changed || next == Composer.Companion.getEmpty()) {
                        next = new HomeActionHandler(homeFragment, 4);
                        composer.updateRememberedValue(next);
                    }
                    composer.endReplaceGroup();
                    Function0 func4 = (Function0) next;
                    composer.startReplaceGroup(-630522035);
                    changed = composer.changedInstance(homeFragment);
                    next = composer.rememberedValue();
                    if ((changed) || (next == Composer.Companion.getEmpty())) {
                        next = new HomeActionHandler(homeFragment, 5);
                        composer.updateRememberedValue(next);
                    }
                    composer.endReplaceGroup();
                    Function0 func5 = (Function0) next;
                    composer.startReplaceGroup(-630524660);
                    changed = composer.changedInstance(homeFragment);
                    next = composer.rememberedValue();
                    if (changed || next == Composer.Companion.getEmpty()) {
                        next = new HomeActionHandler(homeFragment, 6);
                        composer.updateRememberedValue(next);
                    }
                    composer.endReplaceGroup();
                    Function0 func6 = (Function0) next;
                    composer.startReplaceGroup(-630527407);
                    changed = composer.changedInstance(homeFragment);
                    next = composer.rememberedValue();
                    if (changed || next == Composer.Companion.getEmpty()) {
                        // This is the only handler built as a Function1 (one argument) and the only one
                        // from HomeFragmentActions, with mode 3.
                        next = new HomeFragmentActions(homeFragment, 3);
                        composer.updateRememberedValue(next);
                    }
                    composer.endReplaceGroup();
                    // Cast to Function1 to match the one-argument handler built in this group. It
                    // is passed to drawGameList as selection.
                    Function1 selection = (Function1) next;
                    composer.startReplaceGroup(-630517737);
                    changed = composer.changedInstance(homeFragment);
                    next = composer.rememberedValue();
                    if (changed || next == Composer.Companion.getEmpty()) {
                        // The eighth HomeActionHandler, mode 7, becomes onAction, the last handler
                        // argument.
                        next = new HomeActionHandler(homeFragment, 7);
                        composer.updateRememberedValue(next);
                    }
                    composer.endReplaceGroup();
                    Function0 onAction = (Function0) next;
                    // The order is fixed: both view models, the Boolean, the gender callback,
                    // seven actions, selection, then onAction. The last two arguments (the changed flags of
                    // its thirteen parameters) are always 0.
                    GameListScreenKt.drawGameList(bannerViewModel, offlineViewModel, showBanner, callback, action, func1, func2, func3, func4, func5, func6, selection, onAction, composer, 0, 0);
                }
                return Unit.INSTANCE;
            }
            default: {
                // Uses the same skip rule as mode 0. When skipped, neither GameScaffold.show nor
                // the inner list recomposes from here.
                if ((changedArg & 3) == 2
                        && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    HomeFragment homeFragment = this.fragment;
                    // rememberComposableLambda keeps one wrapper across recompositions under key
                    // 1981225564 and swaps in the newly created mode-0 HomeScreenContent as its
                    // body each pass. That body later runs mode 0 for the same fragment.
                    GameScaffold.show(false,
                            false,
                            (Function2) ComposableLambdaKt.rememberComposableLambda(1981225564, true, new HomeScreenContent(homeFragment, 0), composer, 54),
                            composer,
                            384);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
