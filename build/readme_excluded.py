# Rewrites README.md from its "## Files not in the build" heading on: the files that build/excludes.txt
# leaves out, grouped by reason (the first matching rule below). Run from the project root after editing
# build/excludes.txt: python3 build/readme_excluded.py
import fnmatch, collections, sys, io
ex=[l.strip() for l in open('build/excludes.txt') if l.strip()]
out=io.StringIO()
R=[
 (['app/di/*','app/di2/*','app/home/ActivityInjector.java','app/paywall/HiltActivityInjector.kt'],'duplicate of the code Hilt generates (GUIDE rule 4)'),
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
 (['app/games/WebViewFactory.kt','app/download/LevelEvent2.java','games2/*','app/remoteconfig/GamesFlowProvider.kt','app/zaltero/*'],'waits for a later issue (game screen: WebView, level events, ad-in-game rules; only GameViewModel reads them)'),
 (['app/progress/*'],'waits for a later issue (leaderboards)'),
 (['games/*','app/games/*','app/gamedb/*','src/main/kotlin/app/storage/db/*','com/zalritro/games2020/storage/*','catalog/*','games2/*','app/game/model/*','app/download/*','app/download2/*','app/prirafen/*','app/progress/*','app/state/*'],'waits for issue 3 (games data)'),
 (['app/remoteconfig/*','analytics/*','analytics2/*','app/analytics/*','app/analytics/events/*','events/*','app/googleplay/events/*','app/ads/config/*','app/zaltero/*','ratingpopup/*','uuid/*','profileinstaller/*'],'waits for issue 4 (remote config and analytics)'),
 (['app/home/HomeContentComposable.java','app/home/HomeScreenComposable.java','app/home/ComposeCallbackLambda.java','app/home/ComposeWrapperLambda.java','app/home/ListContent.java','app/home/SpacerContent.java','app/home/TextContent.java','app/home/ElevationComposable.java','app/home/ToolbarComposable.java'],'duplicate of the restart code the Compose compiler generates for drawGameList, drawTabsContent, drawEmptyState, drawDialogButtons (GameListScreenKt.kt), FloatingButtons, IconLabelButton, Banner (GameComposables.kt), TabComposables'),
 (['app/home/ComposableHolder.java','app/home/ComposableSingletons.java','app/home/ComposeConstants.java','app/home/PreviewContent.java','app/home/TitleContent.java'],'duplicate of the ComposableSingletons the Compose compiler generates; their bodies are the progress icon in ContentTransitionLambda.kt and the search placeholder of searchBar (GameListSheetContent.kt)'),
 (['app/home/ScrollToTopState.java'],'duplicate of FloatingButtonsType.ScrollToTop (app/home/GameComposables.kt)'),
 (['app/home/LazyTabListContent.kt','app/home/ContentListLambda.java','app/home/TabSelectionSync.kt','app/home/ValueProviderLambda.java','app/home/ViewFlowCollector.kt','app/home/FlowToViewCollector.kt'],'duplicate of NumberPicker (app/home/GameListScreenContent.kt; decompiled lazy-list, scroll-sync and scroll-feedback lambdas of the age picker)'),
 (['app/home/ProgressCollector.java','app/home/VisibilityCollector.java','app/home/VisibilityProvider.java','app/home/DebouncedFlowCollector.kt','app/home/LaunchCoroutineAction.java','app/home/StateChangeCollector.kt','app/home/GameListCollector.kt','app/home/ScrollPositionCheck.java','app/home/ScrollVisibilityAction.java','app/home/ActionRunner.java','app/home/FlagSetterAction.java','app/home/ResetFlagAction.java'],'duplicate of the effects and lambdas written inline in drawTabsContent, drawPrivacyConsent and rememberCanScroll (app/home/GameListScreenKt.kt)'),
 (['app/home/*','gamelist/*','com/zalritro/games2020/presentation/gamelist/redesign/*','app/game/ui/*','com/zalritro/games2020/presentation/base/*'],'home-screen parts nothing reaches yet: rating dialogs and in-app review, download all, ads before a game, the leaderboard popup card, pieces of other versions; GameListCallback waits for GameActivity (the game screen), and meanwhile gamelist/GameListEventHandler opens a game and shows messages as its branches 2 and 0 do; presentation/base/BaseActivity.kt is V2\'s'),
 (['app/game/*','com/zalritro/games2020/presentation/game/*','com/zalritro/games2020/game/**','app/bugreport/*','app/platform/GameRegistry.java','app/ui/ViewClickListener.kt','app/image/state/*'],'waits for a later issue (game screen, bug report)'),
 (['ads/*','app/ads/**','app/ads2/*','app/interstitial/*','com/zalritro/games2020/ads/**','app/ui/insets/*'],'waits for a later issue (ads)'),
 (['billing/*','billing2/*','app/paywall/*','com/zalritro/games2020/billing/**','app/wrapper/*'],'waits for a later issue (no-ads purchase)'),
 (['app/playgames/*','com/zalritro/games2020/leaderboard/*','ordering/*'],'waits for a later issue (leaderboards)'),
 (['com/zalritro/games2020/push/**','app/ui/*','com/zalritro/games2020/rate/*','com/zalritro/games2020/gdpr/*'],'waits for a later issue (push, permissions, rating, GDPR)'),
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
