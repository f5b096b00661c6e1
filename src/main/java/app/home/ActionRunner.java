/*
 * Packs three untyped values and a selector into one no-argument callback whose invoke casts them
 * according to kind. Kind 0 casts first to L.e_2: when its j() reads 0 it runs second directly,
 * otherwise it starts a PagerResetCoroutine through Pa.G_2.z with third. Any other kind reads a
 * SelectedItem from second and, when there is one, passes third's g() index and the item label to
 * first. Each branch returns the value in ja.C_2.a.
 */
package app.home;

public final class ActionRunner implements xa.a_2 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public ActionRunner(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke() {
        ja.C_2 unit = ja.C_2.a;
        Object first = this.first;
        Object third = this.third;
        Object second = this.second;
        switch (this.kind) {
            case 0:
                {
                    L.e_2 pagerState = (L.e_2) first;
                    if (pagerState.j() == 0) {
                        ((xa.a_2) second).invoke();
                    } else {
                        PagerResetCoroutine job = new PagerResetCoroutine(pagerState, null);
                        Pa.G_2.z((Pa.D_2) third, null, job, 3);
                    }
                    return unit;
                }
            default:
                {
                    // Touches the constant; the value is unused.
                    float spacing = ItemVisibilityKt.spacing;
                    SelectedItem selected = (SelectedItem) ((Z.X_2) second).getValue();
                    // When second holds null, first is not called at all.
                    if (selected != null) {
                        Integer index = ((Z.d0_2) third).g();
                        String label = selected.label;
                        ((xa.e_2) first).invoke(index, label);
                    }
                    return unit;
                }
        }
    }
}
