package app.game

suspend fun emitPendingUnit(viewModel: GameViewModel) {
        // Signals readyToShowAdsEvents. The emit may suspend the caller.
        viewModel.readyToShowAdsEvents.emit(Unit)
    }
