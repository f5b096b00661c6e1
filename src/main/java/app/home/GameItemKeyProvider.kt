package app.home

import app.game.LocalGame
import app.model.GameItem
import app.status.Wide

class GameItemKeyProvider(
    val fallbackColorRes: Int
) : xa.f_2 {

    override fun invoke(o: Any?, o1: Any?, o2: Any?): Any? {
        val item = o2 as GameItem
        val fullRow = LocalGame.FULL_ROW
        val gameProperty = item.game
        // Spans one column unless the item is the FULL_ROW entry or has a wide layout
        val result = if (gameProperty != fullRow && gameProperty.layout() !is Wide) {
            za.a_2.c(1)
        } else {
            za.a_2.c(this.fallbackColorRes)
        }

        return J.c_2(result)
    }
}
