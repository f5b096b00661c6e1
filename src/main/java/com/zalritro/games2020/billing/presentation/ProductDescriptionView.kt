/*
 * Compound view that inflates the price layout into itself. From XML attributes it fills in the
 * price, offer text and discount, and it can set a background. The discount ribbon shows only when
 * a discount is given. At runtime, setPrice replaces the price, and setPriceBeforeDiscount reveals
 * the old price and shifts the current price's start margin.
 */
package com.zalritro.games2020.billing.presentation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.zalritro.games2020.R

/**
 * Only the two-argument constructor exists, so the view is meant to be created by XML inflation.
 */
class ProductDescriptionView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs, 0) {

    val priceText: TextView
    val priceBeforeDiscountText: TextView

    init {
        // With attachToRoot true, inflate returns this view, so the background below is applied to
        // the view itself.
        val view = LayoutInflater.from(context).inflate(R.layout.b720_view_price, this, true)
        priceText = findViewById(R.id.price)
        priceBeforeDiscountText = findViewById(R.id.price_before_discounting)
        val offerButton = findViewById<TextView>(R.id.offer)
        val ribbonGroup = findViewById<Group>(R.id.ribbonGroup)
        val discountText = findViewById<TextView>(R.id.discount)

        // Without attributes the texts keep the layout's defaults and the ribbon's visibility is
        // left unchanged.
        if (attrs != null) {
            val a =
                context.obtainStyledAttributes(attrs, R.styleable.b720_ProductDescriptionView)
            val price = a.getString(R.styleable.b720_ProductDescriptionView_price)
            val offerText = a.getString(R.styleable.b720_ProductDescriptionView_offer_text)
            val bg = a.getDrawable(R.styleable.b720_ProductDescriptionView_bg)
            val discount = a.getString(R.styleable.b720_ProductDescriptionView_discount)
            priceText.text = price
            offerButton.text = offerText
            discountText.text = discount
            if (bg != null) {
                view.background = bg
            }
            // A missing discount attribute hides the ribbon; an empty string still shows it.
            ribbonGroup.visibility = if (discount == null) View.GONE else View.VISIBLE
            // The typed array must be recycled after all reads, and none may follow.
            a.recycle()
        }
    }

    fun setPrice(text: String) {
        priceText.text = text
    }

    fun setPriceBeforeDiscount(text: String) {
        priceBeforeDiscountText.apply {
            this.text = text
            visibility = VISIBLE
        }
        val marginWhenBeforeDiscountingVisible = context.resources
            .getDimensionPixelOffset(R.dimen.b720_margin_start_when_before_discounting_visible)
        (priceText.layoutParams as ViewGroup.MarginLayoutParams).apply {
            // A resolved value of -1 leaves the existing margin in place.
            if (marginWhenBeforeDiscountingVisible != -1) {
                marginStart = marginWhenBeforeDiscountingVisible
            }
        }
        priceText.invalidate()
    }
}
