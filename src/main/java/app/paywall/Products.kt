/*
 * Wraps the available product list as paywall message content.
 */
package app.paywall

import common.PaywallMessageContent

data class Products(val products: List<*>) : PaywallMessageContent()
