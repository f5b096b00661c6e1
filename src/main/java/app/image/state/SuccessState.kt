/*
 * Image state for a finished load, pairing the painter made from the result with that result; both
 * fields decide equality, hashing and toString.
 */
package app.image.state

import x0.c_2
import x4.o_2

public class SuccessState(
  private val painter: c_2,
  private val result: o_2,
) : ImageState() {

  override fun getPainter(): c_2 {
    return painter
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SuccessState) return false
    if (painter != other.painter) return false
    if (result != other.result) return false
    return true
  }

  override fun hashCode(): Int {
    // The painter is never null here, unlike the error and loading states, so it is hashed
    // directly.
    var result1 = painter.hashCode()
    result1 = 31 * result1 + result.hashCode()
    return result1
  }

  override fun toString(): String {
    return "Success(painter=${painter}, result=${result})"
  }
}
