/*
 * Emits up to two script calls on adEvents and skips each one whose value is null.
 */
package app.game

suspend fun configCall(viewModel: GameViewModel) {
        val currentConfig = viewModel.adConfigState.value
        // With a value of 30, the emitted text is c3_callFunction("setAdsTimer",[30]).
        currentConfig?.jsPopupEachNSeconds?.let { adsTimer ->
            viewModel.adEvents.emit("""c3_callFunction("setAdsTimer",[$adsTimer])""")
        }
        viewModel.currentLevel.value?.let { configType ->
            viewModel.adEvents.emit("""c3_callFunction("setConfigType",[$configType])""")
        }
    }
