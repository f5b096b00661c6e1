package app.game

/**
 * Forwards each game from gameFlow to onGameChanged while collecting.
 */
suspend fun collectGameState(viewModel: GameViewModel) {
        viewModel.gameFlow.collect { game ->
            viewModel.onGameChanged(game)
        }
    }
