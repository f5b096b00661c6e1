package app.games.helpers;

/**
 * V1's Play Billing client for the one-month no-ads subscription. MainActivity only declares a field of this type
 * and never creates one (its subscribe button ends in an exception), so nothing is ever bought: the subscription
 * flag "iap_sub_ad_1month_activated" stays unset.
 */
public class GooglePlayBilling {
}
