package app.home;

import app.game.ui.GameListViewModel;
import app.interstitial.InterstitialViewModel;
import app.paywall.BillingViewModel;
import app.scaffold.GameScaffold;
import com.zalritro.games2020.presentation.gamelist.redesign.HomeFragment;

// Content for the home screen that composes the main list
public final class HomeScreenContent implements xa.e_2 {
    public final HomeFragment fragment;
    public final int mode;

    public HomeScreenContent(HomeFragment homeFragment, int mode) {
        this.mode = mode;
        this.fragment = homeFragment;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Mode 0 draws the game list. Any other mode builds a mode-0 instance and places it inside
        // GameScaffold.show, so the outer instance creates the inner one.
        switch (this.mode) {
            case 0: {
                Z.o_2 composer = (Z.o_2) composerArg;
                // When the low two bits of changedArg equal 2 (6 & 3 = 2) and composer.x() is
                // true, only composer.N() runs and nothing is drawn.
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.x()) {
                    composer.N();
                } else {
                    HomeFragment homeFragment = this.fragment;
                    // The interstitial flow is read on every composition that is not skipped.
                    Z.Q0_2 interstitial = Z.v_2.k(((InterstitialViewModel) homeFragment.interstitialViewModelLazy.getValue()).getFlow(), composer);
                    GameListViewModel bannerViewModel = homeFragment.getBannerViewModel();
                    BillingViewModel offlineViewModel = (BillingViewModel) homeFragment.offlineViewModelLazy.getValue();
                    // The flow's value must be a non-null Boolean; unboxing null throws
                    // NullPointerException.
                    boolean showBanner = (Boolean) interstitial.getValue();
                    // The result of composer.H() is kept unless composer.i(homeFragment) is true
                    // or the result equals Z.k_2.a. Only then is a new handler built and passed to
                    // composer.d0. Each later block repeats this pattern under its own key.
                    composer.S(-630538573);
                    boolean changed = composer.i(homeFragment);
                    Object next = composer.H();
                    if (changed || (next == Z.k_2.a)) {
                        next = new GenderSelectionHandler(homeFragment);
                        composer.d0(next);
                    }
                    // Every composer.S call in this method is closed by composer.p(false) before
                    // the next S call starts.
                    composer.p(false);
                    xa.e_2 callback = (xa.e_2) next;
                    composer.S(-630549241);
                    changed = composer.i(homeFragment);
                    next = composer.H();
                    if ((changed) || (next == Z.k_2.a)) {
                        // HomeActionHandler modes 0 to 6 fill action and func1 to func6 in that
                        // order; drawGameList receives them in the same order.
                        next = new HomeActionHandler(homeFragment, 0);
                        composer.d0(next);
                    }
                    composer.p(false);
                    xa.a_2 action = (xa.a_2) next;
                    composer.S(-630545593);
                    changed = composer.i(homeFragment);
                    next = composer.H();
                    if (changed || next == Z.k_2.a) {
                        next = new HomeActionHandler(homeFragment, 1);
                        composer.d0(next);
                    }
                    composer.p(false);
                    xa.a_2 func1 = (xa.a_2) next;
                    composer.S(-630541978);
                    changed = composer.i(homeFragment);
                    next = composer.H();
                    if (changed || next == Z.k_2.a) {
                        next = new HomeActionHandler(homeFragment, 2);
                        composer.d0(next);
                    }
                    composer.p(false);
                    xa.a_2 func2 = (xa.a_2) next;
                    composer.S(-630533727);
                    changed = composer.i(homeFragment);
                    next = composer.H();
                    if (changed || next == Z.k_2.a) {
                        next = new HomeActionHandler(homeFragment, 3);
                        composer.d0(next);
                    }
                    composer.p(false);
                    xa.a_2 func3 = (xa.a_2) next;
                    composer.S(-630531624);
                    changed = composer.i(homeFragment);
                    next = composer.H();
                    if (changed || next == Z.k_2.a) {
                        next = new HomeActionHandler(homeFragment, 4);
                        composer.d0(next);
                    }
                    composer.p(false);
                    xa.a_2 func4 = (xa.a_2) next;
                    composer.S(-630522035);
                    changed = composer.i(homeFragment);
                    next = composer.H();
                    if ((changed) || (next == Z.k_2.a)) {
                        next = new HomeActionHandler(homeFragment, 5);
                        composer.d0(next);
                    }
                    composer.p(false);
                    xa.a_2 func5 = (xa.a_2) next;
                    composer.S(-630524660);
                    changed = composer.i(homeFragment);
                    next = composer.H();
                    if (changed || next == Z.k_2.a) {
                        next = new HomeActionHandler(homeFragment, 6);
                        composer.d0(next);
                    }
                    composer.p(false);
                    xa.a_2 func6 = (xa.a_2) next;
                    composer.S(-630527407);
                    changed = composer.i(homeFragment);
                    next = composer.H();
                    if (changed || next == Z.k_2.a) {
                        // This is the only handler built as xa.c_2 (one argument) and the only one
                        // from HomeFragmentActions, with mode 3.
                        next = new HomeFragmentActions(homeFragment, 3);
                        composer.d0(next);
                    }
                    composer.p(false);
                    xa.c_2 selection = (xa.c_2) next;
                    composer.S(-630517737);
                    changed = composer.i(homeFragment);
                    next = composer.H();
                    if (changed || next == Z.k_2.a) {
                        // Mode 7 is built last and becomes the final callback before the composer.
                        next = new HomeActionHandler(homeFragment, 7);
                        composer.d0(next);
                    }
                    composer.p(false);
                    xa.a_2 onAction = (xa.a_2) next;
                    // The order is fixed: both view models, the Boolean, the gender callback,
                    // seven actions, selection, then onAction. The last argument is always 0.
                    GameListScreenKt.drawGameList(bannerViewModel, offlineViewModel, showBanner, callback, action, func1, func2, func3, func4, func5, func6, selection, onAction, composer, 0);
                }
                return ja.C_2.a;
            }
            default: {
                Z.o_2 composer = (Z.o_2) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2
                        && composer.x()) {
                    composer.N();
                } else {
                    HomeFragment homeFragment = this.fragment;
                    // The inner content is always a mode-0 HomeScreenContent for the same
                    // fragment, created with key 1981225564 and then given 384 as the last
                    // argument.
                    GameScaffold.show(false,
                            false,
                            h0.j_2.d(1981225564, new HomeScreenContent(homeFragment, 0), composer),
                            composer,
                            384);
                }
                return ja.C_2.a;
            }
        }
    }
}
