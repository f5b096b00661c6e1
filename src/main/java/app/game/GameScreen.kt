package app.game

import analytics.AnalyticsTracker
import android.content.Context
import android.media.AudioManager
import android.webkit.WebView
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.webkit.WebViewAssetLoader
import app.audio.JsAudioManager
import app.game.model.Game
import app.games.WebViewFactory
import app.platform.GameRegistry
import app.preferences.Preferences
import app.scaffold.GameScaffold
import com.zalritro.games2020.presentation.game.GameFragment
import kotlin.jvm.internal.Ref
import logging.Logger

/**
 * GameFragment's content (the body of the recovered GameFragmentContent.kt, whose lambda class the Compose compiler
 * makes): the game screen in the app's theme.
 */
@Composable
fun GameFragmentContent(fragment: GameFragment) {
    GameScaffold.show(false, false) {
        GameScreen(
            fragment.viewModel,
            fragment.logger,
            fragment.gameRegistry,
            fragment.jsAudioManager,
            fragment.requireActivity().getSystemService(Context.AUDIO_SERVICE) as AudioManager,
            fragment.analyticsTracker,
        )
    }
}

/**
 * The game screen: the controls over the game's WebView (GameScreenContent). It keeps the screen's states (the game
 * shown, the sound, the like, whether the page has loaded) and runs the screen's jobs while it is shown: the sound
 * toggle, the calls into the page, the WebView's resume, pause and end.
 */
@Composable
fun GameScreen(
    viewModel: GameViewModel,
    logger: Logger,
    keyProvider: GameRegistry,
    jsAudioManager: JsAudioManager,
    audioManager: AudioManager,
    analytics: AnalyticsTracker,
) {
    val webViewRef = remember { Ref.ObjectRef<WebView?>() }
    val shownGame by viewModel.gameFlow.collectAsState()
    val game = remember { mutableStateOf(shownGame) }
    game.value = shownGame
    val liked by viewModel.isLiked.collectAsState()
    val isLiked = remember { mutableStateOf(liked) }
    isLiked.value = liked
    // Modes 1 and 2 keep the page's sound in is_audio_enabled_js (on when unset); mode 0 is the music volume.
    val isAudioEnabled = remember(shownGame.id) {
        mutableStateOf(
            if (shownGame.soundToggleType == 0) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) > 0
            else (jsAudioManager.storage as Preferences).getBoolean("is_audio_enabled_js", true)
        )
    }
    val isBugReportVisible = remember {
        mutableStateOf(viewModel.firebaseRemoteConfigManager.preferences.getBoolean("show_bugreport_button", false))
    }
    // Set when the page has loaded (the WebView's onPageFinished), cleared for each game shown.
    val nextGameTrigger = remember { mutableStateOf<Any?>(false) }
    LaunchedEffect(shownGame.id) { nextGameTrigger.value = false }
    // The next-game button shows whenever the remote flag allows it (GameControls checks the flag).
    val isNextGameVisible = remember { mutableStateOf(true) }
    val adView = remember { mutableStateOf<Any?>(null) }

    LaunchedEffect(viewModel) { collectAudioToggle(viewModel, webViewRef, jsAudioManager, audioManager, game) }
    LaunchedEffect(viewModel, isAudioEnabled) { viewModel.soundStates.collect { isAudioEnabled.value = it } }
    LaunchedEffect(viewModel) { syncSettings(viewModel, logger, webViewRef) }
    LaunchedEffect(viewModel) {
        viewModel.adEvents.collect { script -> webViewRef.element?.evaluateJavascript(script, StringValueCallback()) }
    }
    // A rewarded video was watched: the page gets its reward type (the name of the page's function was lost).
    LaunchedEffect(viewModel) {
        viewModel.levelEvents.collect { rewardType ->
            webViewRef.element?.evaluateJavascript("c3_callFunction(\"giveReward\",[\"$rewardType\"])", StringValueCallback())
        }
    }
    // Once the page has loaded, it is told its ad timer and config type.
    LaunchedEffect(nextGameTrigger.value) { if (nextGameTrigger.value == true) configCall(viewModel) }

    val lifecycleOwner = LocalLifecycleOwner.current
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> WebViewLifecycleLambda(0, webViewRef).invoke()
                Lifecycle.Event.ON_PAUSE -> WebViewLifecycleLambda(1, webViewRef).invoke()
                else -> Unit
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
            WebViewLifecycleLambda(2, webViewRef).invoke()
        }
    }

    Column(Modifier.fillMaxSize()) {
        GameScreenContent(
            viewModel,
            isLiked,
            isAudioEnabled,
            isBugReportVisible,
            isNextGameVisible,
            adView,
            { url -> logger.log("GameViewModel", "Load game: $url") },
            keyProvider,
            jsAudioManager,
            analytics,
            game,
            nextGameTrigger,
            webViewRef,
        )
    }
}

/**
 * The game's WebView: made by WebViewFactory, and set by WebViewUpdater for each game it is given (its url on
 * appassets.androidplatform.net, served by the asset loader: a downloaded game from files/<id>/<version>/, a
 * bundled one from the app's assets). [onGameEvent] hears each url it loads; [onPageFinished] runs when a page has
 * loaded.
 */
@Composable
fun GameWebView(
    game: Game,
    onGameEvent: (String) -> Unit,
    onPageFinished: () -> Unit,
    viewModel: GameViewModel,
    registry: GameRegistry,
    audioManager: JsAudioManager,
    analytics: AnalyticsTracker,
    webViewRef: Ref.ObjectRef<WebView?>,
) {
    val context = LocalContext.current
    val assetLoader = remember {
        WebViewAssetLoader.Builder()
            .addPathHandler("/assets/", WebViewAssetLoader.AssetsPathHandler(context))
            .addPathHandler("/", WebViewAssetLoader.InternalStoragePathHandler(context, context.filesDir))
            .build()
    }
    val urlState = remember { mutableStateOf<String?>(null) }
    AndroidView(
        factory = WebViewFactory(viewModel) { webView -> webViewRef.element = webView },
        modifier = Modifier.fillMaxSize(),
        update = { webView ->
            if (urlState.value != game.url) onGameEvent(game.url)
            WebViewUpdater(game, assetLoader, onPageFinished, viewModel, registry, analytics, audioManager, urlState).invoke(webView)
        },
    )
}
