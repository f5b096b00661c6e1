/*
 * A data-free game state whose instances are all equal and hash to one constant.
 */
package com.zalritro.games2020.game

class Pending : GameState() {
    override fun equals(other: Any?): Boolean = other is Pending

    override fun hashCode(): Int = 412455213

    override fun toString(): String = "Pending state"
}
