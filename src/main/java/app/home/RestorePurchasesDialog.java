/*
 * Calls settings.SettingsKt.NoAdsDialog with the stored view model and three callbacks, plus two
 * callbacks bound to view-model methods. Each bound callback is a ViewModelActionReference. It is
 * read back with composer.H() and rebuilt and handed to composer.d0 only when needed. The two
 * lookups run in a fixed order, billing first and catalog second, each between composer.S with its
 * own constant and composer.p(false).
 */
package app.home;

public final class RestorePurchasesDialog implements xa.e_2 {
    public final app.paywall.BillingViewModel billingViewModel;
    public final xa.a_2 onDismiss;
    public final xa.a_2 onBuy;
    public final xa.a_2 onClose;
    public final catalog.CatalogViewModel catalogViewModel;

    public RestorePurchasesDialog(app.paywall.BillingViewModel billingViewModel, xa.a_2 onDismiss, xa.a_2 onBuy, xa.a_2 onClose, catalog.CatalogViewModel catalogViewModel) {
        this.billingViewModel = billingViewModel;
        this.onDismiss = onDismiss;
        this.onBuy = onBuy;
        this.onClose = onClose;
        this.catalogViewModel = catalogViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Z.o_2 composer = (Z.o_2) obj;
        // The body is skipped through composer.N() only when the low two bits of the second
        // argument equal 2 and composer.x() is true. For example 6 skips and 3 does not.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.x()) {
            composer.N();
        } else {
            composer.S(-540281666);
            app.paywall.BillingViewModel billingViewModel = this.billingViewModel;
            boolean billingChanged = composer.g(billingViewModel);
            Object restoreAction = composer.H();
            Z.T empty = Z.k_2.a;
            // A new reference is built when composer.g(billingViewModel) is true or when H()
            // returned the Z.k_2.a marker. Otherwise the object H() returned is cast and reused as
            // is.
            if (billingChanged || restoreAction == empty) {
                // The reference names onRestorePurchasesClick with signature ()V on
                // BillingViewModel, bound to the billing view model this instance holds.
                restoreAction = new ViewModelActionReference(0, billingViewModel, app.paywall.BillingViewModel.class, "onRestorePurchasesClick", "onRestorePurchasesClick()V", 0, 0);
                composer.d0(restoreAction);
            }
            Ea.e_2 restoreFunction = (Ea.e_2) restoreAction;
            composer.p(false);
            xa.a_2 onRestore = (xa.a_2) restoreFunction;
            composer.S(-540279306);
            catalog.CatalogViewModel catalogViewModel = this.catalogViewModel;
            boolean catalogChanged = composer.g(catalogViewModel);
            Object dismissAction = composer.H();
            // The same check as above, keyed on catalogViewModel, guards a reference to its
            // onNoAdsDialogDismissed method.
            if (catalogChanged || dismissAction == empty) {
                dismissAction = new ViewModelActionReference(0, catalogViewModel, catalog.CatalogViewModel.class, "onNoAdsDialogDismissed", "onNoAdsDialogDismissed()V", 0, 1);
                composer.d0(dismissAction);
            }
            Ea.e_2 dismissFunction = (Ea.e_2) dismissAction;
            composer.p(false);
            xa.a_2 onDialogDismissed = (xa.a_2) dismissFunction;
            // onDismiss and onDialogDismissed are different callbacks: the first comes from the
            // caller, the second is the catalog view model method bound above.
            settings.SettingsKt.NoAdsDialog(billingViewModel, onDismiss, onBuy, onClose, onRestore, onDialogDismissed, composer, 0);
        }
        return ja.C_2.a;
    }
}
