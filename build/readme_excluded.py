# Rewrites README.md from its "## Files not in the build" heading on: the files that build/excludes.txt
# leaves out, grouped by reason (the first matching rule below). Run from the project root after editing
# build/excludes.txt: python3 build/readme_excluded.py
import fnmatch, collections, sys, io
ex=[l.strip() for l in open('build/excludes.txt') if l.strip()]
out=io.StringIO()
R=[
 (['app/di/*','app/di2/*','app/home/ActivityInjector.java','app/paywall/HiltActivityInjector.kt'],'duplicate of the code Hilt generates (GUIDE rule 4)'),
 (['app/game/GameViewModel.kt','app/game/GameEventCollector2.kt','app/game/LevelFlowCollectJob.kt','app/zaltero/CombinedAdInGameRules.kt','app/platform/GameRegistry.java','app/home/GameListCallback.kt','app/home/ActivityClickListener.kt','com/zalritro/games2020/presentation/game/GameActivity.kt'],'duplicate of its built form beside it (<name>Built.kt), kept as recovered: the game screen\'s activity, view model, ad-trigger collector (GameEventCollector2.kt; GameEventCollector.kt is the other class of that name), timer, ad-in-game rules, clear-storage scripts (R8 merged with a library class) and the home\'s game launch and leaderboard-card click'),
 (['app/game/ActivityViewModelAccessor.kt','app/game/FragmentViewModelAccessor.kt','app/game/GameActivityInitializer.kt'],'duplicate of the code Hilt and the viewModels() delegates generate (the game activity\'s component and view-model lazies; the view model reads the intent\'s extras through SavedStateHandle)'),
 (['app/game/GameFragmentContent.kt','app/gamedb/*'],'duplicate of the lambdas the Compose compiler generates for GameFragmentContent (app/game/GameScreen.kt) and GameConfigurator.MenuIcon and SettingsBar (app/home/GameConfigurator.kt); ToggleLambda\'s ToggleRow and ComposeRunnerWrapper\'s second kind (the home\'s TextItem) are called by nothing'),
 (['app/zaltero/ZalteRoSuspendLambda.kt'],'R8-merged lambda group: its kinds 0 (the rules merge, app/zaltero/CombinedAdInGameRulesBuilt.kt) and 3 (is the game playable, app/game/GameViewModelBuilt.kt) are written in place; kind 1 is DataStore\'s SharedPreferences migration and kind 2 a banner merge of another version'),
 (['app/image/state/*'],'library copy (Coil\'s AsyncImagePainter states, GUIDE rule 2); StateEmitter\'s game branch (kind 1) is written in place as GameViewModel.onGameChanged'),
 (['app/game/ActivityStateCollectJob.kt','app/game/GameActivityHandler.kt'],'written against another ad manager (its setBannerVisible, onResult and show, RewardEarned), whose members MediatorAdManager does not have: the ad banner of each game and GameActivityHandler kind 4; kind 3, the rewarded video the page asks for, is written in GameActivityBuilt.kt on showRewardedAd (its result RewardEarned read as AdResultLoading, getGameKey as isOnline), as are kinds 1, 2 and the no-ads banner; kind 0 duplicates Hilt\'s view-model factory'),
 (['app/bugreport/MultiCallback.kt'],'R8-merged group of library callbacks (ironSource, AppLovin, myTarget and myTracker, Unity Ads, Vungle, AppMetrica, Firebase, media3); its app kind 0, the bug report upload\'s continuation, is a duplicate of the continueWith in BugReportViewModel.uploadFromUri'),
 (['app/bugreport/ProgressUpdater.kt'],'duplicate of the upload progress listener in BugReportViewModel.uploadFromUri (on Firebase Storage\'s obfuscated TaskSnapshot)'),
 (['app/ui/ViewClickListener.kt'],'R8-merged group of click listeners: kind 0 is PushPermissionHandler\'s settings shortcut (written inline there), kind 1 Material\'s Snackbar action, kinds 2-4 myTarget menu clicks; its app kind, the bug report\'s Send, is written in app/ui/ViewClickListenerKinds.kt'),
 (['app/ads/modules/MediaModule.kt','app/ui/insets/InsetsMarginListener.kt'],'duplicate of its built form beside it (<name>Built.kt), kept as recovered: MediaModule mixes versions (its AdsManager providers, game categories and favourites DAO are other versions\'; its media3 providers are the built form), InsetsMarginListener is R8 merged with library code (a JSON value parser and a settings mapper; its window-insets branch is the built form)'),
 (['app/ads/ui/ViewModelProviderLambda.kt'],'duplicate of the view-model lambdas that `by viewModels()` makes for InterstitialActivity'),
 (['app/interstitial/SignalEmitCoroutine.kt'],'duplicate of app/interstitial/UnitEmitCoroutine.kt'),
 (['app/game/ActivityFlowCollectJob.kt','app/game/ActivityFlowCollectJob2.kt','app/game/ClearAndReloadJob.kt','app/game/EmitGameCoroutine.kt','app/game/EmitSignalCoroutine.kt','app/game/GameActionCallback.kt','app/game/GameEventCollector.kt','app/game/GameFlowCollector.kt','app/game/InterstitialCollector.kt','app/game/LocalStorageClearCallback.kt','app/game/OnboardingOverlayContent.kt','app/game/ShowFlagEmitter.kt','app/game/ViewModelStartJob.kt','app/game/WebViewSetupCoroutine.kt'],'game screen parts nothing starts: their events are emitted by nothing (activityEvents, loadGameEvents and its level dialog, gameEvents, interstitialEvents and the low-memory check, nextGameEvents, reloadRequests), or their caller was lost (LocalStorageClearCallback, ShowFlagEmitter, ViewModelStartJob); EmitSignalCoroutine duplicates backButtonEmit; GameActionCallback drives a grid controller of another app; the onboarding (EmitGameCoroutine, OnboardingOverlayContent) lost its OnboardingManager and steps'),
 (['com/zalritro/games2020/game/**'],'V2 game states and low-memory view model: only V2 screens and models (presentation/gamelist/GameListActivity, GameListActivity2, model/*) use them'),
 (['app/home/ScreenContent.java','app/home/ContentWrapper.java','app/home/ContentRunner.java','app/home/ContentPlaceholder.java','app/home/SwitchComposable.java'],'duplicate of the restart code the Compose compiler generates (GameGrid, GameListItem, GameLogoItem, PrivacyPolicyButton, GameBanner in app/home/HomeScreen.kt; drawBanner)'),
 (['app/home/MiscFunction1.kt','app/home/MiscFunction2.kt'],'R8-merged lambda group mixing library code (kotlinx.serialization, Room); its grid kinds (MiscFunction1 k5 transition, MiscFunction2 k1 image error reporter) are written in place in app/home/HomeScreen.kt'),
 (['app/home/GameListContent2.kt'],'duplicate of app/home/HomeScreen.kt: the same card and grid composables as decompiled code (raw Composer calls); the Java restart classes name their file HomeScreenKt'),
 (['com/zalritro/games2020/presentation/gamelist/GameListActivity.kt','com/zalritro/games2020/presentation/gamelist/redesign/GameListActivity2.kt'],'duplicate of presentation.gamelist.redesign.GameListActivity (V2)'),
 (['com/zalritro/games2020/presentation/gamelist/GameListViewModel.kt'],'duplicate of app.game.ui.GameListViewModel (V2)'),
 (['com/zalritro/games2020/billing/presentation/BillingViewModel.kt'],'duplicate of app.paywall.BillingViewModel (V2)'),
 (['com/zalritro/games2020/presentation/game/GameViewModel.kt'],'duplicate of app.game.GameViewModel (V2)'),
 (['com/zalritro/games2020/model/*'],'duplicate of app.game.model.* (V2)'),
 (['app/remoteconfig/SaveItemsContinuation.kt'],'duplicate of app.games.insertGames (app/games/GamesInsertCoroutine.kt)'),
 (['com/zalritro/games2020/leaderboard/*'],'duplicate of app.playgames.LeaderboardViewModel (V2)'),
 (['com/zalritro/games2020/firebase/push/*'],'duplicate of push.firebase.FirebaseMessageService (V1)'),
 (['analytics2/*','events/EventMetadata.kt','app/game/ui/SerializationDescriptorAction.kt','profileinstaller/*','uuid/*','com/talraro/**','com/yandex/**'],'library copy that no app code calls (GUIDE rule 2)'),
 (['app/home/BoundActionDispatcher.kt'],'duplicate of its built form app/home/BoundActions.kt (kinds 0-3: the download-all dialog and the app banner close); kinds 4-8 start gamelist jobs whose classes were lost, kinds 9-18 are library code (Room, Compose focus and content capture, Firebase)'),
 (['app/home/HomeSignalCollector.kt'],'duplicate of its built form app/home/HomeSignals.kt (kind 0: the download-all dialog after consent); kind 1 (the custom rating dialog) and kind 2 (Play Core review request, decompiled) wait for the rating job'),
 (['app/download2/DownloadingProgress.java'],'duplicate of app.download2.Downloading (the download-all progress state that GamesRepository reads)'),
 (['app/download2/DownloadContinuation.java','app/download2/LoadStateContinuation.java','app/download2/RetryContinuation.java','app/download2/FlowEmitContinuation.java','app/download2/StorageEmitContinuation.java'],'duplicate of the continuations the Kotlin compiler generates for GamesRepository.removeGame, downloadGame, updateDownloadState and its flows\' emit'),
 (['app/download2/CancelGameJobs.kt','app/download2/CollectAfterDelay.kt','app/download2/CollectGameListFlow.kt','app/download2/CollectStateFlow.kt','app/download2/DownloadAndUnregisterGame.kt','app/download2/MatchGamesById.kt','app/download2/DownloadListMerger.java','app/download2/DownloadItemMapper.java'],'download code of other versions of GamesRepository (speed trackers, preselected games, bots, disk-space actions) that neither the download-all job nor the home reaches'),
 (['app/download2/*','app/gamedb/*','ratingpopup/*'],'home-screen parts nothing reaches yet (download all games, settings rows, rating popup; written against another version of GamesRepository)'),
 (['app/progress/*'],'waits for a later issue (leaderboards)'),
 (['games/*','app/games/*','app/gamedb/*','src/main/kotlin/app/storage/db/*','com/zalritro/games2020/storage/*','catalog/*','games2/*','app/game/model/*','app/download/*','app/download2/*','app/prirafen/*','app/progress/*','app/state/*'],'waits for issue 3 (games data)'),
 (['app/remoteconfig/*','analytics/*','analytics2/*','app/analytics/*','app/analytics/events/*','events/*','app/googleplay/events/*','app/ads/config/*','app/zaltero/*','ratingpopup/*','uuid/*','profileinstaller/*'],'waits for issue 4 (remote config and analytics)'),
 (['app/home/HomeContentComposable.java','app/home/HomeScreenComposable.java','app/home/ComposeCallbackLambda.java','app/home/ComposeWrapperLambda.java','app/home/ListContent.java','app/home/SpacerContent.java','app/home/TextContent.java','app/home/ElevationComposable.java','app/home/ToolbarComposable.java'],'duplicate of the restart code the Compose compiler generates for drawGameList, drawTabsContent, drawEmptyState, drawDialogButtons (GameListScreenKt.kt), FloatingButtons, IconLabelButton, Banner (GameComposables.kt), TabComposables'),
 (['app/home/ComposableHolder.java','app/home/ComposableSingletons.java','app/home/ComposeConstants.java','app/home/PreviewContent.java','app/home/TitleContent.java'],'duplicate of the ComposableSingletons the Compose compiler generates; their bodies are the progress icon in ContentTransitionLambda.kt and the search placeholder of searchBar (GameListSheetContent.kt)'),
 (['app/home/ScrollToTopState.java'],'duplicate of FloatingButtonsType.ScrollToTop (app/home/GameComposables.kt)'),
 (['app/home/LazyTabListContent.kt','app/home/ContentListLambda.java','app/home/TabSelectionSync.kt','app/home/ValueProviderLambda.java','app/home/ViewFlowCollector.kt','app/home/FlowToViewCollector.kt'],'duplicate of NumberPicker (app/home/GameListScreenContent.kt; decompiled lazy-list, scroll-sync and scroll-feedback lambdas of the age picker)'),
 (['app/paywall/BillingViewModelSupplier.kt'],'duplicate of the view-model lambdas that `by viewModels()` makes for BillingActivity'),
 (['app/wrapper/ValueHolder.kt'],'R8-merged class of library code (Picasso and Lottie caches, Firebase Storage metadata, AppCompat menus, fling); its app branches are the billing connection listener of an older BillingManager (duplicate of billing.BillingManager\'s) and the consumer that closes BillingActivity on a purchase (its eventChannel subscription)'),
 (['app/home/ClickHandler.kt'],'R8-merged group of click listeners mixing library code (Material text fields and date picker, MyTarget, AppLovin, media3); its app kind 0 (the OK of the home\'s purchase snackbar) is written in app/home/ClickHandlerKinds.kt'),
 (['app/home/RestorePurchasesDialog.java','app/home/SettingsRow.java'],'another version\'s settings and no-ads sheet (settings.SettingsKt) that nothing in V3 opens; restore is the paywall\'s (PaywallActionHandler kind 3)'),
 (['app/home/ProgressCollector.java','app/home/VisibilityCollector.java','app/home/VisibilityProvider.java','app/home/DebouncedFlowCollector.kt','app/home/LaunchCoroutineAction.java','app/home/StateChangeCollector.kt','app/home/GameListCollector.kt','app/home/ScrollPositionCheck.java','app/home/ScrollVisibilityAction.java','app/home/ActionRunner.java','app/home/FlagSetterAction.java','app/home/ResetFlagAction.java','app/home/PurchaseCheckCoroutine.java'],'duplicate of the effects and lambdas written inline in drawTabsContent, drawPrivacyConsent and rememberCanScroll (app/home/GameListScreenKt.kt; PurchaseCheckCoroutine is LaunchedEffect(billingState) → onNoAdsPurchased, in another version\'s types)'),
 (['app/home/*','gamelist/*','com/zalritro/games2020/presentation/gamelist/redesign/*','app/game/ui/*','com/zalritro/games2020/presentation/base/*'],'home-screen parts nothing reaches yet: rating dialogs and in-app review, download all, the leaderboard popup card, pieces of other versions; presentation/base/BaseActivity.kt is V2\'s'),
 (['ads/*','app/ads/**','app/ads2/*','app/interstitial/*','com/zalritro/games2020/ads/**','app/ui/insets/*'],'waits for a later issue (ads)'),
 (['billing/*','billing2/*','app/paywall/*','com/zalritro/games2020/billing/**','app/wrapper/*'],'waits for a later issue (no-ads purchase)'),
 (['app/playgames/*','com/zalritro/games2020/leaderboard/*','ordering/*'],'waits for a later issue (leaderboards)'),
 (['com/zalritro/games2020/gdpr/*','com/zalritro/games2020/rate/*'],'V2 view models (GDPR consent, rating): only the V2 duplicates presentation/gamelist/GameListActivity and redesign/GameListActivity2 use them'),
 (['com/zalritro/games2020/push/**','app/ui/*','com/zalritro/games2020/rate/*','com/zalritro/games2020/gdpr/*'],'waits for a later issue (push, permissions, rating, GDPR)'),
 (['com/zalritro/games2020/GameAdapter.java'],'duplicate of GameAdapter in com/zalritro/games2020/GameGridAdapter.kt (V1): it sets Glide\'s private builder fields and version-key cache and names the helpers by their obfuscated d.h.a names'),
 (['com/zalritro/games2020/*','com/zalritro/games2020/databinding/*'],'waits for a later issue (V1 screens, started by class)'),
 (['app/components/*','app/listeners/*','app/accessibility/*','app/fontscale/*','app/resources/**','app/session/*','app/lazy/*','app/pipeline/*','app/style/*','ui/**','app/platform/*','app/collections/**','app/coroutine/*','app/http/**'],'library copy that no app code calls (GUIDE rule 2)'),
]
groups=collections.OrderedDict((r,[]) for _,r in R); left=[]
for f in ex:
    for pats,r in R:
        if any((f.startswith(p[:-2]) if p.endswith('/**') else (fnmatch.fnmatch(f,p) and f.count('/')==p.count('/'))) for p in pats): groups[r].append(f); break
    else: left.append(f)
if left: print('UNMATCHED', left, file=sys.stderr)
for r,fs in groups.items():
    if not fs: continue
    print(f'\n**{r}** ({len(fs)} files)\n', file=out)
    byd=collections.OrderedDict()
    for f in fs: d,_,n=f.rpartition('/'); byd.setdefault(d,[]).append(n)
    for d,ns in byd.items(): print(f'- {d}/: ' + ', '.join(ns), file=out)

readme=open('README.md').read()
head=readme[:readme.index('## Files not in the build')]
intro=('## Files not in the build\n\nbuild/excludes.txt lists the files of src/main/java that are not compiled yet (Ant patterns, one per line);\n'
       'this list groups them with their reason (made by build/readme_excluded.py).\n')
open('README.md','w').write(head+intro+out.getvalue())
