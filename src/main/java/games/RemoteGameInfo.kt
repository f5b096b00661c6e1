/*
 * Pairs an optional RemoteUrl with an optional image URL string.
 */
package games

data class RemoteGameInfo(
    val url: RemoteUrl?,
    val imageUrl: String?
)
