/*
 * Maps a game id and level number to localized titles using a fixed table of inclusive level
 * ranges per game. getTitlesForLevel finds the game's ranges, tests the level against each one,
 * and resolves every matching string resource through the context, so a level can yield several
 * titles or none.
 */
package games2

import android.content.Context
import com.zalritro.games2020.R

class GameLevelTitles(private val context: Context) {

    // Per game: (first level, last level) to the title shown for levels in that range
    private val levelRanges = mapOf(
        "mr_bullet" to mapOf(1 to 1 to R.string.gamePlay_operationUndercover,
            4 to 4 to R.string.gamePlay_undergroundOperation),
        "pao_pao" to mapOf(10 to 10 to R.string.gamePlay_gameOver,
            80 to 80 to R.string.gamePlay_victory),
        "drop_n_merge" to mapOf(40 to 10000 to R.string.gamePlay_highScore,
            200 to 10000 to R.string.gamePlay_score),
        "turn_light" to mapOf(1 to 1 to R.string.gamePlay_shatteredMirror,
            4 to 4 to R.string.gamePlay_labLaser),
        "water_sort" to mapOf(1 to 1 to R.string.gamePlay_toxicPalette,
            3 to 3 to R.string.gamePlay_dangerousMixology),
        "find_pair" to mapOf(1 to 1 to R.string.gamePlay_operationHolidayVoyage,
            3 to 3 to R.string.gamePlay_alohaSyndikata),
        "word_connect" to mapOf(1 to 1 to R.string.gamePlay_trappedInTheElevator,
            3 to 3 to R.string.gamePlay_libraryWhisper),
        "jigsaw" to mapOf(1 to 1 to R.string.gamePlay_cryo_stasisReturn,
            2 to 2 to R.string.gamePlay_mirageInTheDesert),
        "tower_boom" to mapOf(1 to 1 to R.string.gamePlay_constructionSite,
            3 to 3 to R.string.gamePlay_officeOfTheMoveIn),
        "tetris" to mapOf(100 to 10000 to R.string.gamePlay_tetrisHighScore,
            1000 to 10000 to R.string.gamePlay_records),
        "how_to_loot" to mapOf(1 to 1 to R.string.howToLoot_lightY,
            4 to 4 to R.string.howToLoot_lightG)
    )

    /**
     * Keys like 40 to 10000 to X parse as (40 to 10000) to X because infix to is left-associative.
     * Example: level 300 in drop_n_merge falls in both 40..10000 and 200..10000 and returns both
     * titles in table order, while level 5 in mr_bullet matches nothing and returns an empty list.
     */
    fun getTitlesForLevel(level: Int, gameId: String): ArrayList<String> {
        val titles = ArrayList<String>()
        // An unknown gameId gives null here and results in an empty list.
        val levelRangesForGame = levelRanges[gameId]

        if (levelRangesForGame != null) {
            for ((range, stringRes) in levelRangesForGame) {
                // Destructures the Pair key, and both ends are inclusive, so 1 to 1 matches
                // exactly level 1.
                val (startRange, endRange) = range
                if (level in startRange..endRange) {
                    titles.add(context.getString(stringRes))
                }
            }
        }

        return titles
    }
}
