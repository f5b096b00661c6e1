/*
 * A game entity described by server data, with title, category and image held as strings and a
 * required version. It meets GameModel the same way as the local model, through data-class copies
 * and a field-by-field Parcel encoding that is read back in the same order. isOnDemandAsset is
 * always false. displayType is not parcelled, so an instance rebuilt from a Parcel gets
 * DisplayType.Default().
 */
package com.zalritro.games2020.model

import android.os.Parcel
import android.os.Parcelable
import display.DisplayType
import com.zalritro.games2020.game.Downloaded
import com.zalritro.games2020.game.GameState
import parcel.ParcelHelper

/**
 * Value Object which defines Game entity
 */
data class ServerGameModel(
    override val id: String,
    val title: String,
    val category: String,
    override val url: String?,
    val img: String,
    override val version: Int,
    override val isHorizontal: Boolean = false,
    override val gameState: GameState = Downloaded(),
    override val displayType: DisplayType = DisplayType.Default()
) : GameModel {

    /**
     * This property is computed rather than stored, so it sits outside the constructor and takes
     * no part in equals, copy or the Parcel.
     */
    override val isOnDemandAsset: Boolean
        get() = false

    override fun copyWithUrlAndState(url: String, state: GameState): GameModel =
        copy(url = url, gameState = state)

    /**
     * Calling this with neither argument returns a copy equal to the receiver.
     */
    override fun copyWithStateAndDisplayType(state: GameState?, displayType: DisplayType?): GameModel =
        copy(gameState = state ?: gameState, displayType = displayType ?: this.displayType)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        dest.writeString(category)
        dest.writeString(url)
        dest.writeString(img)
        dest.writeInt(version)
        dest.writeInt(if (isHorizontal) 1 else 0)
        dest.writeParcelable(gameState, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ServerGameModel> {
        /**
         * title, category and img must be non-null in the Parcel or the !! throws a
         * NullPointerException. version is read before isHorizontal to mirror the write order.
         */
        override fun createFromParcel(source: Parcel): ServerGameModel {
            return CREATOR.run {
                ServerGameModel(
                    id = source.readString()!!,
                    title = source.readString()!!,
                    category = source.readString()!!,
                    url = source.readString(),
                    img = source.readString()!!,
                    version = source.readInt(),
                    isHorizontal = ParcelHelper.readBoolean(source),
                    gameState = source.readParcelable<GameState>(GameState::class.java.classLoader)!!
                )
            }
        }

        override fun newArray(size: Int): Array<ServerGameModel?> = arrayOfNulls(size)
    }
}
