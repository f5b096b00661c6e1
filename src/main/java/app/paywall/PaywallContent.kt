package app.paywall

import common.PaywallMessageContent

/** The no-ads purchase is in force. */
data object PurchasedContent : PaywallMessageContent()

/** The store gave no products to buy. */
data object NoProductsContent : PaywallMessageContent()
