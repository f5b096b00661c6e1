/*
 * Each invoke passes a new StateChangeCollector, built from the stored LoadState and three J.I_2
 * values, to Pa.G_2.z on the stored scope, then returns ja.C_2.a. Calling it twice hands Pa.G_2.z
 * two separate collectors.
 */
package app.home;

import app.game.ui.LoadState;

public final class LaunchCoroutineAction implements xa.a_2 {
    public final LoadState config;

    public final J.I_2 first;

    public final J.I_2 second;

    public final J.I_2 third;

    public final Pa.D_2 scope;

    public LaunchCoroutineAction(Pa.D_2 scope, LoadState config, J.I_2 first, J.I_2 second, J.I_2 third) {
        this.scope = scope;
        this.config = config;
        this.first = first;
        this.second = second;
        this.third = third;

    }

    @Override
    public final Object invoke() {
        LoadState config = this.config;
        J.I_2 first = this.first;
        J.I_2 second = this.second;
        // The collector receives first, second and third in constructor order, plus a trailing
        // null.
        Pa.G_2.z(this.scope, null, new StateChangeCollector(config, first, second, this.third, null), 3);
        return ja.C_2.a;
    }
}
