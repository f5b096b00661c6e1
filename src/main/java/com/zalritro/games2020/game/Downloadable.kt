/*
 * A game state whose equality and hash depend only on the update flag, and that flag is the only
 * data parcelled, written as 1 or 0.
 */
package com.zalritro.games2020.game

import android.os.Parcel

class Downloadable(val update: Boolean) : GameState() {
    override fun equals(other: Any?): Boolean = other is Downloadable && other.update == update

    override fun hashCode(): Int = update.hashCode() * 31

    override fun toString(): String = "Downloadable state (isUpdate: $update)"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (update) 1 else 0)
    }
}
