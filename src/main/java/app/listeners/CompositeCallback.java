/*
 * One callback object serving several listener interfaces, holding a single target and a kind code
 * that picks the branch in invoke and then. Each method casts target to the type it expects, so an
 * instance only suits the methods matching how it was built, and a mismatched target throws
 * ClassCastException. Two extra constructors fix kind at 13 or 14, and the extra constructors drop
 * their eventInfo argument.
 */
package app.listeners;

import A.z_2;

import B2.n_2;

import F2.j_2;
import F2.m;
import F2.r_2;

import N2.G_2;

import Pa.K_2;
import Pa.w0_2;

import S5.l;

import android.util.Log;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.my.target.nativeads.views.PromoCardRecyclerView;
import com.my.target.x0_2;

import java.io.File;
import java.io.IOException;

import k2.A_2;
import k2.C_2;
import k2.F_2;
import k2.J_2;
import k2.X_2;

import m1.h_2;
import m1.i_2;

import m2.c_2;

import n2.g_2;
import n2.o_2;

import o2.q_2;

import q6.k_2;

import t2.f_2;
import t2.v_2;

public final class CompositeCallback implements x0_2.a_2, Continuation, l, g_2, q_2, i_2 {
    public final int kind;
    public final Object target;

    public CompositeCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void a() {
        PromoCardRecyclerView recyclerView = (PromoCardRecyclerView) this.target;
        recyclerView.a();
    }

    @Override
    public Object attachCompleter(h_2 completer) {
        w0_2 tDeferred = (K_2) this.target;
        // The completer and the deferred go to a z_2 registered through f, and the method returns
        // a fixed descriptive string.
        tDeferred.f(new z_2(23, completer, tDeferred));
        return "Deferred.asListenableFuture";
    }

    @Override
    public Object get() {
        j_2 value = (j_2) this.target;
        return value;
    }

    @Override
    public void invoke(Object obj) {
        // Kinds 5 through 9 forward target to a J_2 listener callback, while 11, 12, 13 and the
        // default act on a u2.h_2 listener.
        switch (this.kind) {
            case 5:
                ((J_2) obj).onMediaMetadataChanged((A_2) this.target);
                return;
            case 6:
                ((J_2) obj).onTrackSelectionParametersChanged((X_2) this.target);
                return;
            case 7:
                ((J_2) obj).onCues((c_2) this.target);
                return;
            case 8:
                v_2 source = (v_2) this.target;
                ((J_2) obj).onMediaMetadataChanged(source.a.O);
                return;
            case 9:
                ((J_2) obj).onMetadata((C_2) this.target);
                return;
            case 11:
                ((u2.h_2) obj).n = (F_2) this.target;
                return;
            case 12:
                u2.h_2 listener = (u2.h_2) obj;
                int i = listener.x;
                f_2 counters = (f_2) this.target;
                // Counters accumulate: with listener.x at 3 and counters.g at 2, x becomes 5, and
                // y grows by counters.e the same way.
                listener.x = counters.g + i;
                listener.y += counters.e;
                return;
            case 13:
                ((u2.h_2) obj).getClass();
                return;
            default:
                u2.h_2 listener2 = (u2.h_2) obj;
                listener2.getClass();
                // Every kind not listed, including 14 from the five-argument constructor, stores
                // the r_2 target's a field in v.
                listener2.v = ((r_2) this.target).a;
        }
    }

    @Override // com.google.android.gms.tasks.Continuation
    public Object then(Task task) {
        // Kind 2 handles an enqueued Crashlytics report; every other kind runs the k_2 target and
        // returns its Task.
        switch (this.kind) {

            case 2: {
                ((w6.c_2) this.target).getClass();
                if (!task.isSuccessful()) {
                    Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.getException());
                    // A failed task logs a warning with its exception and returns false without
                    // touching the report file.
                    return false;
                }
                q6.a_2 report = (q6.a_2) task.getResult();
                n6.c_2 logger = n6.c_2.a;
                logger.c("Crashlytics report successfully enqueued to DataTransport: " + report.b);
                File file = report.c;
                // The report file is deleted only after a successful enqueue, and a failed delete
                // is logged while the result stays true.
                if (file.delete()) {
                    logger.c("Deleted report file: " + file.getPath());
                } else {
                    logger.g("Crashlytics could not delete report file: " + file.getPath(), null);
                }
                return true;
            }

            default: {
                k_2 callable = (k_2) this.target;
                return (Task) callable.call();
            }
        }
    }

    public CompositeCallback(u2.a_2 eventInfo, m loadInfo, r_2 data, IOException exception, boolean flag) {
        // Only data is kept; eventInfo, loadInfo, exception and flag are dropped.
        this.kind = 14;
        this.target = data;
    }

    @Override
    public void a(long j, o_2 o2) {
        // Casts target to n_2 and passes its c field as a G_2 array, with both arguments, to
        // N2.b_2.d.
        N2.b_2.d(j, o2, (G_2[]) ((n_2) this.target).c);
    }

    public CompositeCallback(u2.a_2 eventInfo, Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public CompositeCallback(u2.a_2 eventInfo, Object target, long value) {
        this.kind = 13;
        this.target = target;
    }
}
