/*
 * A game entity bundled with the app, whose title, category and image are Android resource ids
 * rather than strings. It implements the GameModel copy methods with the data-class copy. It
 * writes itself to a Parcel field by field, and createFromParcel reads the fields in the same
 * order. displayType is neither written nor read, so a model rebuilt from a Parcel gets the
 * default DisplayType.
 */
package com.zalritro.games2020.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import display.DisplayType
import com.zalritro.games2020.R
import com.zalritro.games2020.game.Downloaded
import com.zalritro.games2020.game.GameState
import parcel.ParcelHelper

data class LocalGameModel(
    override val id: String,
    val gameTitle: Int,
    val gameCategory: Int,
    override val url: String?,
    val img: Int,
    override val isOnDemandAsset: Boolean = false,
    override val isHorizontal: Boolean = false,
    override val gameState: GameState = Downloaded(),
    override val displayType: DisplayType = DisplayType.Default(),
    override val version: Int = 10000
) : GameModel {
    override fun copyWithUrlAndState(url: String, state: GameState): GameModel =
        copy(url = url, gameState = state)

    /**
     * A null argument keeps the current value. For example, copyWithStateAndDisplayType(state =
     * Pending()) changes only gameState.
     */
    override fun copyWithStateAndDisplayType(state: GameState?, displayType: DisplayType?): GameModel =
        copy(gameState = state ?: gameState, displayType = displayType ?: this.displayType)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeInt(gameTitle)
        dest.writeInt(gameCategory)
        dest.writeString(url)
        dest.writeInt(img)
        dest.writeInt(if (isOnDemandAsset) 1 else 0)
        dest.writeInt(if (isHorizontal) 1 else 0)
        // writeParcelable records the concrete class, so the reader can create the matching
        // GameState subclass with GameState's class loader.
        dest.writeParcelable(gameState, flags)
        dest.writeInt(version)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<LocalGameModel> {
        override fun createFromParcel(source: Parcel): LocalGameModel {
            return CREATOR.run {
                // id and gameState are asserted non-null, so a Parcel with null in those slots
                // throws here; only url may come back null.
                LocalGameModel(
                    id = source.readString()!!,
                    gameTitle = source.readInt(),
                    gameCategory = source.readInt(),
                    url = source.readString(),
                    img = source.readInt(),
                    isOnDemandAsset = ParcelHelper.readBoolean(source),
                    isHorizontal = ParcelHelper.readBoolean(source),
                    gameState = source.readParcelable<GameState>(GameState::class.java.classLoader)!!,
                    version = source.readInt()
                )
            }
        }

        override fun newArray(size: Int): Array<LocalGameModel?> = arrayOfNulls(size)

        /**
         * A fixed entry that uses the privacy policy string for both title and category. The
         * remaining properties take their defaults, which are the Downloaded state and version
         * 10000. With JvmField, it is exposed as a static field to Java callers.
         */
        @SuppressLint("WrongConstant")
        @JvmField
        val PRIVACY_POLICY: LocalGameModel =
            LocalGameModel("PRIVACY POLICY STUB", R.string.privacy_policy, R.string.privacy_policy,
                "privacy_policy", R.drawable.ic_android_black_24dp)
    }
}
