/*
 * Checks an outcome once and runs showNoAdsDialog only for a loading.Success whose data is a
 * billing.PurchaseState. create copies the outcome and callback into a new instance tied to the
 * given continuation. invoke calls that copy's invokeSuspend immediately and returns ja.C_2.a.
 */
package app.home;

public final class PurchaseCheckCoroutine extends pa.j_2 implements xa.e_2 {
    public final loading.Outcome result;
    public final xa.a_2 showNoAdsDialog;

    public PurchaseCheckCoroutine(loading.Outcome result, xa.a_2 showNoAdsDialog, na.c_2 continuation) {
        super(2, continuation);
        this.result = result;
        this.showNoAdsDialog = showNoAdsDialog;
    }

    @Override
    public final na.c_2 create(Object obj, na.c_2 continuation) {
        return new PurchaseCheckCoroutine(result, showNoAdsDialog, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        PurchaseCheckCoroutine coroutine = (PurchaseCheckCoroutine) create(obj, (na.c_2) obj2);
        ja.C_2 unit = ja.C_2.a;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ja.p_2.v(obj);
        loading.Outcome outcome = this.result;
        if (outcome instanceof loading.Success) {
            boolean isSuccess = outcome instanceof loading.Success;
            loading.Success success;
            if (isSuccess) {
                success = (loading.Success) outcome;
            } else {
                success = null;
            }
            // A Success with null data, or with data of any other type, fails this instanceof
            // test. Non-Success outcomes are already filtered out above, so only PurchaseState
            // data triggers the callback.
            if ((success != null ? success.data : null) instanceof billing.PurchaseState) {
                showNoAdsDialog.invoke();
            }
        }
        return ja.C_2.a;
    }
}
