/*
 * Walks a flat array as a list iterator. next reads then advances the index, and previous steps
 * back then reads, so next followed by previous returns the same element. Either call past its end
 * throws NoSuchElementException.
 */
package app.collections.persistent

import java.util.NoSuchElementException

internal class PersistentVectorIterator<out T>(
    private val buffer: Array<Any?>,
    index: Int,
    size: Int
) : PersistentVectorIteratorBase<T>(index, size) {

    override fun next(): T {
        if (hasNext()) {
            @Suppress("UNCHECKED_CAST")
            return buffer[index++] as T
        } else {
            throw NoSuchElementException()
        }
    }

    override fun previous(): T {
        if (hasPrevious()) {
            @Suppress("UNCHECKED_CAST")
            return buffer[--index] as T
        } else {
            throw NoSuchElementException()
        }
    }
}
