/*
 * Shows the game screen as Compose content placed inside an inflated layout, with Hilt filling the
 * injected fields before the view is built. The view model comes from the host activity's scope,
 * and the composition is disposed with the fragment's view rather than with the fragment.
 */
package com.zalritro.games2020.presentation.game

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.zalritro.games2020.R
import dagger.hilt.android.AndroidEntryPoint
import app.game.GameFragmentContent
import app.game.GameViewModel
import javax.inject.Inject
import logging.Logger
import app.platform.GameRegistry
import screen.ScreenHelper
import analytics.AnalyticsTracker
import app.audio.JsAudioManager

@AndroidEntryPoint(Fragment::class)
class GameFragment : Hilt_GameFragment() {

    @Inject
    lateinit var logger: Logger

    @Inject
    lateinit var gameRegistry: GameRegistry

    @Inject
    lateinit var screenHelper: ScreenHelper

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    /** Where the page's sound setting is kept. */
    @Inject
    lateinit var jsAudioManager: JsAudioManager

    /**
     * Scoped to the host activity, so it is shared with the activity and its other fragments; it
     * can be read only while the fragment is attached.
     */
    val viewModel: GameViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_game, container, false)
        val composeView = view.findViewById<ComposeView>(R.id.fragment_game_compose_view)

        // A fragment can outlive its view, for example on the back stack, so the composition is
        // tied to the view's lifecycle and built anew with each new view.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

        composeView.setContent {
            GameFragmentContent(this)
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ScreenHelper.prepare(view)
    }
}
