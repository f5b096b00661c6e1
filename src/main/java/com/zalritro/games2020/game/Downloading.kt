package com.zalritro.games2020.game

import android.os.Parcel

/**
 * A game state carrying a progress value. Equality, the hash and the parcelled data all come from
 * progress alone; for example, Downloading(40) hashes to 1240.
 */
class Downloading(val progress: Int) : GameState() {
    override fun equals(other: Any?): Boolean = other is Downloading && other.progress == progress

    override fun hashCode(): Int = progress * 31

    override fun toString(): String = "Downloading($progress) state"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(progress)
    }
}
