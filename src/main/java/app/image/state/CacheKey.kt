/*
 * Value key equal to another only when both its nullable string and its loader are equal; hashCode
 * follows that same equality, with a null string hashing as 0.
 */
package app.image.state

import n4.j_2

/**
 * Key pairing a string with a loader instance.
 */
class CacheKey(
    val key: String?,
    val value: j_2
) {
    override fun equals(other: Any?): Boolean {
        return this === other ||
                other is CacheKey &&
                key == other.key &&
                value == other.value
    }

    override fun hashCode(): Int {
        var result = key?.hashCode() ?: 0
        result = 31 * result + value.hashCode()
        return result
    }
}
