/*
 * Image state for a failed load. It holds an optional painter and the failure result, and both
 * fields decide equality, hashing and toString, so two errors with equal painter and result count
 * as one state.
 */
package app.image.state

import x0.c_2
import x4.e_2

public class ErrorState(
  private val painter: c_2?,
  private val result: e_2,
) : ImageState() {

  override fun getPainter(): c_2? {
    return painter
  }

  public fun getResult(): e_2 {
    return result
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ErrorState) return false
    if (painter != other.painter) return false
    if (result != other.result) return false
    return true
  }

  override fun hashCode(): Int {
    // A missing painter hashes as 0, so null-painter errors differ only by result.
    var result1 = painter?.hashCode() ?: 0
    result1 = 31 * result1 + result.hashCode()
    return result1
  }

  override fun toString(): String {
    return "Error(painter=${painter}, result=${result})"
  }
}
