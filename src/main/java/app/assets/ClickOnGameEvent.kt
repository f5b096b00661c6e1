/*
 * Narrows AssetsDeliveryEvent further, still adding no members of its own.
 */
package app.assets

interface ClickOnGameEvent : AssetsDeliveryEvent
