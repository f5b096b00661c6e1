package model

/** A no-ads product the store sells, as the paywall lists it. */
sealed interface ProductItem {
    val productId: String
    val priceString: String
}

data class InAppProduct(override val productId: String, override val priceString: String) : ProductItem

data class SubscriptionProduct(
    override val productId: String,
    override val priceString: String,
    val basePlanId: String,
    var annualDiscount: String?,
) : ProductItem
