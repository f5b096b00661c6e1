/*
 * Image state while a load is in progress, carrying an optional placeholder painter that alone
 * decides equality and hashing.
 */
package app.image.state

import x0.c_2

public class LoadingState(
  private val painter: c_2?,
) : ImageState() {

  override fun getPainter(): c_2? {
    return painter
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is LoadingState) return false
    if (painter != other.painter) return false
    return true
  }

  override fun hashCode(): Int {
    // A null painter hashes as 0, so all painterless loading states are equal.
    return painter?.hashCode() ?: 0
  }

  override fun toString(): String {
    return "Loading(painter=${painter})"
  }
}
