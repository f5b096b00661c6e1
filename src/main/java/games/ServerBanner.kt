/*
 * Read-only record linking a game id and integer position to an image URL.
 */
package games

data class ServerBanner(
    val gameId: String,
    val position: Int,
    val imageUrl: String
)
