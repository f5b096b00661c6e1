/*
 * Predicate whose test depends on kind: membership in the stored collection, a Q_2.f check on a
 * map entry's View, or otherwise retainAll on a mutable list.
 */
package app.collections.persistent

import J1.Q_2
import android.view.View

internal class CollectionFilter(
    kind: Int,
    collection: Collection<*>
) : (Any) -> Boolean {

    val collection: Collection<*>

    var kind: Int = -1

    init {
        this.kind = kind
        this.collection = collection
    }

    override fun invoke(it: Any): Boolean {
        val kind = this.kind
        val collection = this.collection
        val zs = collection

        return when (kind) {
            0 -> zs.contains(it)
            // Throws ClassCastException if the item is not a Map.Entry or its value is not a View.
            1 -> (zs as Iterable<*>).contains(Q_2.f((it as Map.Entry<*, *>).value as View?))
            2 -> zs.contains(it)
            3 -> zs.contains(it)
            else -> (it as MutableList<Any?>).retainAll(zs)
        }

    }
}
