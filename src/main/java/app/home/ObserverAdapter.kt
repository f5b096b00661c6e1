/*
 * Wraps a callback as a LiveData Observer that also reports it through FunctionAdapter, with
 * equality and hashing taken from the callback, so two wrappers of the same lambda match
 * regardless of kind; every kind branch behaves the same.
 */
package app.home

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

class ObserverAdapter(private val callback: (Any?) -> Unit, private val kind: Int) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(p0: Any?) {
        when (kind) {
            0 -> callback.invoke(p0)
            1 -> callback.invoke(p0)
            else -> callback.invoke(p0)
        }
    }

    override fun getFunctionDelegate(): Function<*> {
        return when (kind) {
            0 -> callback
            1 -> callback
            else -> callback
        }
    }

    /**
     * Equal to any Observer that is also a FunctionAdapter with an equal delegate; kind is not
     * compared.
     */
    override fun equals(other: Any?): Boolean {
        return when (kind) {
            0 -> if (other is Observer<*> && other is FunctionAdapter) {
                callback == other.getFunctionDelegate()
            } else false
            1 -> if (other is Observer<*> && other is FunctionAdapter) {
                callback == other.getFunctionDelegate()
            } else false
            else -> if (other is Observer<*> && other is FunctionAdapter) {
                callback == other.getFunctionDelegate()
            } else false
        }
    }

    /**
     * The hash comes from callback alone, matching equals.
     */
    override fun hashCode(): Int {
        return when (kind) {
            0 -> callback.hashCode()
            1 -> callback.hashCode()
            else -> callback.hashCode()
        }
    }

}
