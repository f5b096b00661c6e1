/*
 * A data-free game state: all instances are equal and share one constant hash.
 */
package com.zalritro.games2020.game

class Editing : GameState() {
    override fun equals(other: Any?): Boolean = other is Editing

    override fun hashCode(): Int = 41242

    override fun toString(): String = "Editing state"
}
