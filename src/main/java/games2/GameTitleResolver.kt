/*
 * Resolves a game id to its localized display title through a fixed id-to-resource map, returning
 * null for ids that are not in the map.
 */
package games2

import android.content.Context
import com.zalritro.games2020.R

class GameTitleResolver(private val context: Context) {

    /**
     * pao_pao has level titles in GameLevelTitles but no entry here, so its title resolves to
     * null.
     */
    private val gameTitleIds = mapOf(
        "mr_bullet" to R.string.gamePlay_mrBullet,
        "drop_n_merge" to R.string.gamePlay_dropNMerge,
        "turn_light" to R.string.gamePlay_turnLight,
        "water_sort" to R.string.gamePlay_waterSort,
        "word_connect" to R.string.gamePlay_wordConnect,
        "find_pair" to R.string.gamePlay_findPairs,
        "jigsaw" to R.string.gamePlay_jigsaw,
        "tower_boom" to R.string.gamePlay_towerBoom,
        "how_to_loot" to R.string.gamePlay_howToLoot,
        "tetris" to R.string.gamePlay_tetris
    )

    fun getGameTitle(gameId: String): String? {
        return gameTitleIds[gameId]?.let { context.getString(it) }
    }
}
