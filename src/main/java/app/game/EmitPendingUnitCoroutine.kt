package app.game

suspend fun emitPendingUnit(viewModel: GameViewModel) {
        // Signals settingsEvents. The emit may suspend the caller.
        viewModel.settingsEvents.emit(Unit)
    }
