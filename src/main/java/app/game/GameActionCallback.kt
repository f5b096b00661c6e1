/*
 * Runs one of four cell actions on the current game at a fixed position, and kind picks which one.
 * Kinds 0 and 2 do a click or a right click, then, when the game has a cell code, redraw the cell,
 * show invalid feedback if a feedback code exists, and show a message. Kind 0 also needs the game
 * id to be in supportedGames. Kind 1 and every other kind only pass the click or right click to
 * the controller. The current game is read from gameFlow each time invoke runs, not when the
 * callback is built.
 */
package app.game

class GameActionCallback(private val viewModel: GameViewModel, private val position: Int, private val kind: Int) : () -> Any {
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                val currentGame = viewModel.gameFlow.value
                val controller = viewModel.gameController
                // A null cell code skips the whole branch, so the click itself is also dropped.
                val cellCode = controller.cellCodes.find(currentGame.id)
                if (cellCode != null) {
                    if (controller.supportedGames.ids.contains(currentGame.id)) {
                        controller.handleClickItem(currentGame, position)
                        controller.invalidateCell(
                            position,
                            cellCode
                        )
                        val invalid = controller.feedbackCodes.find(
                            currentGame.id
                        )
                        if (invalid != null) {
                            controller.showInvalidFeedback(
                                position,
                                currentGame.id,
                                invalid
                            )
                        }
                        controller.showMessage(
                            controller.messageFactory.create(position, currentGame.id)
                        )
                    }
                }
            }
            1 -> {
                val currentGame = viewModel.gameFlow.value
                viewModel.gameController.handleClickItem(currentGame, position)
            }
            // Same steps as kind 0, but with a right click and no supportedGames check.
            2 -> {
                val currentGame = viewModel.gameFlow.value
                val controller = viewModel.gameController
                val cellCode = controller.cellCodes.find(currentGame.id)
                if (cellCode != null) {
                    controller.handleRightClickItem(currentGame, position)
                    controller.invalidateCell(
                        position,
                        cellCode
                    )
                    val invalid = controller.feedbackCodes.find(
                        currentGame.id
                    )
                    if (invalid != null) {
                        controller.showInvalidFeedback(
                            position,
                            currentGame.id,
                            invalid
                        )
                    }
                    controller.showMessage(
                        controller.messageFactory.create(position, currentGame.id)
                    )
                }
            }
            else -> {
                val currentGame = viewModel.gameFlow.value
                viewModel.gameController.handleRightClickItem(currentGame, position)
            }
        }
        // Every kind reaches this return, so invoke yields Unit for all inputs.
        return Unit
    }
}
