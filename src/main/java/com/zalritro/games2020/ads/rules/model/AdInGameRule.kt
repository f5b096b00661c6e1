/*
 * Holds the ad thresholds for in-game play and converts them to and from an Android Parcel.
 * writeToParcel writes eight ints in a fixed order, with the boolean written as 1 or 0. CREATOR
 * reads them back in the same order through ParcelHelper, so the writer and the reader must be
 * changed together.
 */
package com.zalritro.games2020.ads.rules.model

import android.os.Parcel
import android.os.Parcelable
import parcel.ParcelHelper

data class AdInGameRule(
        val hasRewardedVideo: Boolean = false,
        val eachNSeconds: Int? = null,
        val eachNLevels: Int? = null,
        val eachNScores: Int? = null,
        val minimumLevel: Int = 0,
        val minimumTimePlayedInGameSec: Int = 0,
        val gameFinishedAd: Int = 20 * 1000,
        val jsPopupEachNSeconds: Int? = null,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (hasRewardedVideo) 1 else 0)
        // Each null optional count is written as -999, so the Parcel always holds a plain int in
        // that slot.
        dest.writeInt(eachNSeconds ?: -999)
        dest.writeInt(eachNLevels ?: -999)
        dest.writeInt(eachNScores ?: -999)
        dest.writeInt(minimumLevel)
        dest.writeInt(minimumTimePlayedInGameSec)
        dest.writeInt(gameFinishedAd)
        dest.writeInt(jsPopupEachNSeconds ?: -999)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AdInGameRule> {
        override fun createFromParcel(parcel: Parcel): AdInGameRule {
            // The arguments are positional, so their order must match the write order in
            // writeToParcel exactly.
            return AdInGameRule(
                    ParcelHelper.readBoolean(parcel),
                    ParcelHelper.readNullableInt(parcel),
                    ParcelHelper.readNullableInt(parcel),
                    ParcelHelper.readNullableInt(parcel),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    ParcelHelper.readNullableInt(parcel)
            )
        }

        override fun newArray(size: Int): Array<AdInGameRule?> {
            return arrayOfNulls(size)
        }
    }
}
