package app.ui

/**
 * A game shown as an icon (not a banner) in the game list.
 */
interface Icon
