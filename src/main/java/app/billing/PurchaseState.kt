package app.billing

/** What the billing view model knows of the no-ads purchase. */
data class PurchaseState(val isNoAdsPurchased: Boolean)
