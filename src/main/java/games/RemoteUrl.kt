/*
 * Read-only record of a URL with its integer version and a sizeMb Double.
 */
package games

data class RemoteUrl(
    val version: Int,
    val url: String,
    val sizeMb: Double
)
