/*
 * Read-only vector of more than 32 elements. The last block of up to 32 elements sits in tail, and
 * earlier elements sit in a root trie descended five bits per level, starting at shift.
 */
package app.collections.persistent

import listutils.checkElementIndex
import listutils.checkPositionIndex
import listutils.positionAtLevel

internal class PersistentVectorList<out E>(
    size: Int,
    shift: Int,
    internal val root: Array<Any?>,
    internal val tail: Array<Any?>
) : AbstractPersistentList<E>() {
    override val size: Int = size
    internal val shift: Int = shift

    init {
        // Sizes of 32 or less are rejected, so root always holds at least one full 32-element
        // block.
        if (size <= 32) {
            throw IllegalArgumentException("Trie-based persistent vector should have at least 33 elements, got $size")
        }
    }

    // Requires index is in range [0, size)
    override fun get(index: Int): E {
        checkElementIndex(index, size)

        // Tail optimization
        return if (((size - 1) and 0x1f.inv()) <= index) {
            @Suppress("UNCHECKED_CAST")
            tail[index and 0x1f] as E
        } else {
            var buffer = root
            // Each level picks a child array by positionAtLevel; the leaf is then indexed by the
            // low 5 bits.
            for (level in shift downTo 1 step 5) {
                buffer = buffer[index.positionAtLevel(level)] as Array<Any?>
            }
            @Suppress("UNCHECKED_CAST")
            buffer[index and 0x1f] as E
        }
    }

    override fun listIterator(index: Int): ListIterator<E> {
        checkPositionIndex(index, size)

        // shift / 5 + 1 is passed as the trie height, for example 2 when shift is 5.
        @Suppress("UNCHECKED_CAST")
        return PersistentVectorListIterator(root, index, tail, size, shift / 5 + 1)
    }
}
