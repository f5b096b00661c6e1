package app.game.model

/**
 * A game of the catalogue; only the members the analytics events read.
 */
interface Game {
    val id: String

    fun display(): Any
}
