/*
 * create builds a fresh instance for the same fragment and stores the given value as its scope.
 * invoke calls create and then runs invokeSuspend on the new instance. invokeSuspend passes a
 * DialogCollectCoroutine and then a HomeFlowCollector, each built with the fragment, to Pa.G_2.z
 * on that stored scope.
 */
package app.home;

import com.zalritro.games2020.presentation.gamelist.redesign.HomeFragment;

// Launches two child coroutines for the home fragment
public final class HomeFragmentLaunchCoroutine extends pa.j_2 implements xa.e_2 {
    /**
     * Set only by create on the instance it returns. invokeSuspend reads it, so invokeSuspend is
     * meant to run on an instance that create produced.
     */
    public Object scope;
    public final HomeFragment fragment;

    public HomeFragmentLaunchCoroutine(HomeFragment fragment, na.c_2 continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final na.c_2 create(Object value, na.c_2 continuation) {
        HomeFragmentLaunchCoroutine coroutine = new HomeFragmentLaunchCoroutine(this.fragment, continuation);
        coroutine.scope = value;
        return coroutine;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // The scope argument is cast to Pa.D_2 before create stores it, so a value of another type
        // fails here.
        HomeFragmentLaunchCoroutine coroutine = (HomeFragmentLaunchCoroutine) this.create(((Pa.D_2) scope), ((na.c_2) continuation));
        ja.C_2 unit = ja.C_2.a;
        // The value returned by invokeSuspend is ignored, and invoke always returns the unit
        // value.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ja.p_2.v(result);
        Pa.D_2 coroutineScope = (Pa.D_2) this.scope;
        // The two Pa.G_2.z calls run in sequence with the same scope and the same trailing
        // arguments; only the object passed third differs.
        Pa.G_2.z(coroutineScope, null, new DialogCollectCoroutine(this.fragment, null), 3);
        Pa.G_2.z(coroutineScope, null, new HomeFlowCollector(this.fragment, null), 3);
        return ja.C_2.a;
    }
}
