/*
 * Passes a loaded game to the onboarding manager's onGameLoaded handler.
 */
package app.game

import app.game.model.Game

suspend fun emitGame(viewModel: GameViewModel, game: Game) {
        viewModel.onboardingManager.onGameLoaded(game)
    }
