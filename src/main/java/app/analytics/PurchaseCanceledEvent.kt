package app.analytics

import analytics.AnalyticsEvent

interface PurchaseCanceledEvent : AnalyticsEvent
