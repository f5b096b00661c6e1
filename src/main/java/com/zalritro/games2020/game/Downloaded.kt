/*
 * A data-free game state: every Downloaded, subclasses included, is equal and shares one fixed
 * hash.
 */
package com.zalritro.games2020.game

open class Downloaded : GameState() {
    final override fun equals(other: Any?): Boolean = other is Downloaded

    final override fun hashCode(): Int = 412455212

    final override fun toString(): String = "Downloaded state"
}
