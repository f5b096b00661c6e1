package helper

import java.text.NumberFormat
import java.util.Currency

/** The yearly plan's comparison text: twelve months at the monthly base plan's price, in its currency. */
class AnnualDiscountFormatter {
    fun format(basePlanFormattedPrice: String, currencyCode: String): String? {
        val monthly = basePlanFormattedPrice.filter { it.isDigit() || it == '.' || it == ',' }.replace(',', '.').toBigDecimalOrNull()
            ?: return null
        return NumberFormat.getCurrencyInstance().apply { currency = Currency.getInstance(currencyCode) }.format(monthly * 12.toBigDecimal())
    }
}
