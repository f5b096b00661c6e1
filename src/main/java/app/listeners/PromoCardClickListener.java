/*
 * Click listener for a promo card adapter that forwards the clicked view to adapter.a when kind is
 * 0, and to adapter.b for any other kind.
 */
package app.listeners;

import android.view.View;

import com.my.target.nativeads.views.PromoCardRecyclerView;

public final class PromoCardClickListener implements View.OnClickListener {
   public final int kind;
   public final PromoCardRecyclerView.PromoCardAdapter adapter;

   public PromoCardClickListener(PromoCardRecyclerView.PromoCardAdapter adapter, int kind) {
       this.kind = kind;
       this.adapter = adapter;
   }

   @Override  // android.view.View$OnClickListener
   public final void onClick(View view) {
       switch (kind) {
           case 0:
               adapter.a(view);
               break;
           default:
               adapter.b(view);
       }
   }
}
