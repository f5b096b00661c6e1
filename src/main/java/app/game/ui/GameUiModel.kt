package app.game.ui

import app.game.model.Game

// UI модели
data class GameUiModel(
    val game: Game,
)
