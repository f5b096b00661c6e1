package common

/** Content a ShowMessage state carries: the paywall's Products, PurchasedContent or NoProductsContent. */
abstract class PaywallMessageContent
