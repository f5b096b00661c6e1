package parcel

import android.os.Parcel

/** Reads the values that AdInGameRule.writeToParcel writes. */
object ParcelHelper {
    fun readBoolean(parcel: Parcel): Boolean = parcel.readInt() == 1

    /** -999 stands for null. */
    fun readNullableInt(parcel: Parcel): Int? = parcel.readInt().takeIf { it != -999 }
}
