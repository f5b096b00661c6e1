/*
 * Read-only list base: membership goes through indexOf, and both iterators start listIterator at
 * index 0.
 */
package app.collections.persistent

import app.collections.ImmutableItemList
import sublists.subListOf

internal abstract class AbstractPersistentList<out E> : AbstractList<E>(), ImmutableItemList<E> {
    override fun contains(element: @UnsafeVariance E): Boolean {
        return indexOf(element) != -1
    }

    override fun containsAll(elements: Collection<@UnsafeVariance E>): Boolean {
        // An empty argument returns true at once; otherwise each element costs one linear indexOf
        // scan.
        return elements.isEmpty() || elements.all { contains(it) }
    }

    final override fun iterator(): Iterator<E> {
        return listIterator(0)
    }

    final override fun listIterator(): ListIterator<E> {
        return listIterator(0)
    }

    final override fun subList(fromIndex: Int, toIndex: Int): List<E> {
        return subListOf(this, fromIndex, toIndex)
    }
}
