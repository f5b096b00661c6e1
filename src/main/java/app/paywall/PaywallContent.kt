package app.paywall

import common.CursorUtil

/** The no-ads purchase is in force. */
data object PurchasedContent : CursorUtil()

/** The store gave no products to buy. */
data object NoProductsContent : CursorUtil()
