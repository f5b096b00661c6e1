package model

/**
 * One ad impression's revenue, read under two sets of names (AppMetrica's and Firebase's).
 */
class AdData(
    private val valueUsd: Double,
    private val adPlatform: String,
    private val adUnitId: String,
    private val adType: String,
    private val revenuePrecision: String,
) {
    fun amount() = valueUsd
    fun revenue() = valueUsd
    fun adNetwork() = adPlatform
    fun source() = adPlatform
    fun placementName() = adUnitId
    fun unitName() = adUnitId
    fun type() = adType
    fun format() = adType
    fun precision() = revenuePrecision
}
