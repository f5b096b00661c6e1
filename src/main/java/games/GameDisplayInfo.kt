/*
 * Holds a game's title, category text and an isHorizontal flag, all required.
 */
package games

data class GameDisplayInfo(
    val title: String,
    val category: String,
    val isHorizontal: Boolean
)
