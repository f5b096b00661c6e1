/*
 * Runs one of several zero-argument actions on target, chosen by kind, and returns the result as
 * Any?. Each branch casts target to the type it needs, so a kind paired with the wrong target
 * throws ClassCastException.
 */
package app.home

import android.view.ViewParent

import app.collections.ImmutableItemList
import app.paywall.BillingViewModel
import java.util.ArrayList
import java.util.concurrent.Callable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SwitchedFunction0(val target: Any, val kind: Int) : Function0<Any?> {

    override operator fun invoke(): Any? {
        return when (kind) {
            0 -> (target as ImmutableItemList).size()
            1 -> (target as Callable<*>).call()
            // Kind 2 returns target itself, only checked to be a ViewParent.
            2 -> target as ViewParent
            3 -> (target as Q.t_2).h(":memory:")
            4 -> {
                val billingManager = (target as BillingViewModel).billingManager
                // refreshPurchases runs on the IO dispatcher in the billing manager's scope. The
                // job is not awaited, and the call returns Unit at once.
                billingManager.scope.launch(Dispatchers.IO) {
                    billingManager.refreshPurchases()
                }
                Unit
            }
            5 -> {
                val serializer = target as ab.e_2
                // Kinds 5 and 8 each build a descriptor under a fixed serial name
                // ("kotlinx.serialization.Polymorphic" here, "kotlin.Unit" below), passing a
                // SwitchedFunction1 over target with the same kind number.
                val descriptor = androidx.lifecycle.n_2.h(
                    "kotlinx.serialization.Polymorphic",
                    cb.c_2.b,
                    arrayOf<cb.g_2>(),
                    SwitchedFunction1(serializer, 5),
                )
                cb.b_2(descriptor, serializer.a)
            }
            // Kind 6 reads only the first element, so an empty list throws
            // IndexOutOfBoundsException.
            6 -> ((target as ArrayList<*>)[0] as Ea.q_2).d()
            7 -> {
                val descriptor = target as cb.h_2
                eb.a0_2.e(descriptor, descriptor.k)
            }
            8 -> androidx.lifecycle.n_2.h(
                "kotlin.Unit",
                cb.j_2.e,
                arrayOf<cb.g_2>(),
                SwitchedFunction1(target as eb.Y_2, 8),
            )
            else -> kotlin.jvm.internal.F_2.e(target as Array<Any?>)
        }
    }

}
