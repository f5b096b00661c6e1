/*
 * Compose functions that draw the home screen's game rows and grid. GameGrid wraps its content in
 * a Box with cached key and transition lambdas and hands the items to GameGridContent.
 * GameListItem routes each entry to the privacy button, a banner, a logo item when gamesInRow is
 * 1, or a text item. Every function builds a dirty bit mask from its changed argument plus
 * per-parameter checks, may skip its body when that mask shows no change, and finally stores a
 * restart object holding its original arguments. Each composer.S call is paired with a later
 * composer.p(false).
 */
package app.home

import androidx.compose.foundation.layout.FillElement
import callbacks.ClickForwarder
import callbacks.ClickInvoker
import callbacks.GameTextItemRestart
import com.zalritro.games2020.game.DrawableBanner
import com.zalritro.games2020.game.GameDisplayType
import com.zalritro.games2020.game.UrlBanner
import dimens.Dimens
import gamelist.GameListEntry
import items.GameItem
import items.StaticListItem
import theme.ThemeColors
import theme.ThemePalette
import java.util.Locale

/**
 * Shows a banner whose background is ThemePalette.bannerBackground shaped by Dimens.cornerRadius
 * and whose click goes through a cached ClickInvoker. A UrlBanner image goes through imageLoader
 * and a DrawableBanner image through drawableRes, and any other Banner subtype throws
 * IllegalStateException.
 */
@Suppress("UNCHECKED_CAST")
fun GameBanner(
    vm: GameDisplayType.Banner,
    imageLoader: n4.j_2,
    onClick: () -> Unit,
    composer: Z.o_2,
    changed: Int,
) {
    composer.U(-1548726252)
    // Each parameter adds one of two bits, the higher one when composer.i returns true: vm gives 4
    // or 2 and imageLoader 32 or 16. onClick gives 256 or 128, but only when changed holds nothing
    // in 0x180.
    var dirty = (if (composer.i(vm)) 4 else 2) or changed or (if (composer.i(imageLoader)) 32 else 16)
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.i(onClick)) 256 else 128)
    }
    // 0x93 keeps bit 0 and the low bit of each slot, and 146 is 2 + 16 + 128. Skipping therefore
    // needs bit 0 clear, the low bit set for all three parameters, and composer.x() true; then
    // only composer.N() runs.
    if ((dirty and 0x93) == 146 && composer.x()) {
        composer.N()
    } else {
        val fillMaxWidth: FillElement = androidx.compose.foundation.layout.c_2.a
        ThemeColors.current()
        val background = (ThemePalette.bannerBackground.value as s0.q_2).a
        val cornerRadius = Dimens.cornerRadius
        val modifier: l0.p_2 = androidx.compose.foundation.layout.c_2.b(
            androidx.compose.foundation.a_2.c(fillMaxWidth, background, N.e_2.a(cornerRadius)),
            158f,
        )
        composer.S(-1165715285)
        // 0x380 covers onClick's slot (128, 256 and 512), and only a slot of exactly 256 counts.
        // For example, 256 gives true, while 128 or 384 gives false.
        val onClickChanged = (dirty and 0x380) == 256
        var clickHandler = composer.H()
        // A new ClickInvoker(2, onClick) is built and handed to composer.d0 only when onClick
        // changed or composer.H() returned Z.k_2.a. Otherwise whatever composer.H() returned
        // serves as the handler.
        if (onClickChanged || clickHandler === Z.k_2.a) {
            clickHandler = ClickInvoker(2, onClick)
            composer.d0(clickHandler)
        }
        val handleClick = clickHandler as () -> Unit
        composer.p(false)
        val clickableModifier: l0.p_2 = androidx.compose.foundation.a_2.f(modifier, null, handleClick, 7)

        // Box holding the banner image
        val measurePolicy: I0.K_2 = G.n_2.d(l0.c_2.a, false)
        val compositeKeyHash = composer.P
        val localMap: Z.j0_2 = composer.m()
        val materialized: l0.p_2 = l0.q_2.d(composer, clickableModifier)
        val nodeFactory: K0.C_2 = K0.j_2.b
        // composer.O picks between composer.l(nodeFactory) and composer.g0(). The Z.v_2.v calls
        // then pass measurePolicy, localMap and the materialized modifier with the K0.j_2 setters,
        // and this group ends at composer.p(true) after the image.
        composer.W()
        if (composer.O) {
            composer.l(nodeFactory)
        } else {
            composer.g0()
        }
        Z.v_2.v(composer, measurePolicy, K0.j_2.e)
        Z.v_2.v(composer, localMap, K0.j_2.d)
        val setCompositeKeyHash: K0.i_2 = K0.j_2.f
        if (composer.O || composer.H() != compositeKeyHash) {
            n2.w_2.n(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
        }
        Z.v_2.v(composer, materialized, K0.j_2.c)

        val imageModifier: l0.p_2 = k6.h_2.g(androidx.compose.foundation.layout.c_2.c, N.e_2.a(cornerRadius))
        if (vm is UrlBanner) {
            composer.S(427148174)
            // imageLoader's bits 16/32 are shifted left by 3 to 128/256 for this call, and 0x30 is
            // or-ed in as well.
            ja.i_2.b(vm.imageUrl, imageLoader, imageModifier, composer, ((dirty shl 3) and 0x380) or 0x30, 8176)
            composer.p(false)
        } else {
            // A Banner that is neither UrlBanner nor DrawableBanner closes its group with
            // composer.p(false) and then throws.
            if (vm !is DrawableBanner) {
                composer.S(-1371677193)
                composer.p(false)
                throw IllegalStateException("Unknown banner type $vm")
            }
            composer.S(427449773)
            i4.g_2.b(t6.z0_2.O(vm.drawableRes, 0, composer), imageModifier, null, null, 0.0f, composer, 48, 120)
            composer.p(false)
        }
        composer.p(true)
    }
    // Whether the body ran or was skipped, a non-null composer.r() gets a GameBannerRestart
    // holding the three inputs and the original changed, not dirty.
    val scope: Z.o0_2? = composer.r()
    if (scope != null) {
        scope.d = GameBannerRestart(vm, imageLoader, onClick, changed)
    }
}

/**
 * Picks one row per entry, in this order: StaticListItem.PRIVACY_POLICY first, then any Banner
 * display type, then GameLogoItem when gamesInRow is 1, else GameTextItem. onAppPushClick becomes
 * the click for banners, logo items and text items, and onRateClick reaches only GameTextItem.
 */
@Suppress("LongParameterList")
fun GameListItem(
    item: GameListEntry,
    imageLoader: n4.j_2,
    gamesInRow: Int,
    isFavorite: Boolean,
    onPrivacyPolicyClick: () -> Unit,
    onRateClick: (Any?, Any?) -> Any?,
    onAppPushClick: () -> Unit,
    composer: Z.o_2,
    changed: Int,
) {
    composer.U(-901401522)
    // Bits per parameter: item 4/2, imageLoader 32/16, gamesInRow 256/128, isFavorite 2048/1024,
    // onPrivacyPolicyClick 16384/8192 and onAppPushClick 1048576/524288. onRateClick gets no
    // check, so its slot (65536/131072) holds only what changed carries.
    val dirty = changed or (if (composer.g(item)) 4 else 2) or (if (composer.i(imageLoader)) 32 else 16) or
        (if (composer.e(gamesInRow)) 256 else 128) or (if (composer.h(isFavorite)) 2048 else 1024) or
        (if (composer.i(onPrivacyPolicyClick)) 16384 else 8192) or
        (if (composer.i(onAppPushClick)) 1048576 else 524288)
    // 599186 is 2 + 16 + 128 + 1024 + 8192 + 65536 + 524288. Skipping therefore also needs 65536
    // from changed, since no check here sets onRateClick's low bit.
    if ((0x92493 and dirty) == 599186 && composer.x()) {
        composer.N()
    } else if (item.item == StaticListItem.PRIVACY_POLICY) {
        composer.S(119793417)
        // Shifting right by 12 moves onPrivacyPolicyClick's 8192/16384 down to 2/4,
        // PrivacyPolicyButton's first slot.
        PrivacyPolicyButton(onPrivacyPolicyClick, composer, (dirty shr 12) and 0xe)
        composer.p(false)
    } else {
        val repositoryViewModel = item.item
        if (repositoryViewModel.displayType is GameDisplayType.Banner) {
            composer.S(119797665)
            val displayType = repositoryViewModel.displayType
            // onAppPushClick's 524288/1048576 shifted right by 12 becomes 128/256, GameBanner's
            // onClick slot, and 0x70 keeps imageLoader's 16/32 in place.
            GameBanner(
                displayType as GameDisplayType.Banner,
                imageLoader,
                onAppPushClick,
                composer,
                ((dirty shr 12) and 0x380) or (dirty and 0x70),
            )
            composer.p(false)
        } else if (gamesInRow == 1) {
            composer.S(119803610)
            // Keeps the item and imageLoader bits, moves isFavorite from 1024/2048 to 128/256, and
            // moves onAppPushClick from 524288/1048576 to 1024/2048. These are the isFavorite and
            // click slots of GameLogoItem.
            GameLogoItem(
                item,
                imageLoader,
                isFavorite,
                onAppPushClick,
                composer,
                (dirty and 0x7e) or ((dirty shr 3) and 0x380) or ((dirty shr 9) and 0x1c00),
            )
            composer.p(false)
        } else {
            composer.S(119809102)
            // isFavorite moves from 1024/2048 to 16/32, imageLoader from 16/32 to 1024/2048, and
            // gamesInRow stays at 128/256. Shifting right by 3 turns onAppPushClick's
            // 524288/1048576 into 65536/131072.
            GameTextItem(
                item,
                isFavorite,
                gamesInRow,
                imageLoader,
                onRateClick,
                onAppPushClick,
                composer,
                (dirty and 0xe) or ((dirty shr 6) and 0x70) or (dirty and 0x380) or ((dirty shl 6) and 0x1c00) or
                    ((dirty shr 3) and 0x7e000),
            )
            composer.p(false)
        }
    }
    val scope: Z.o0_2? = composer.r()
    if (scope != null) {
        // Stores all seven inputs together with the original changed.
        scope.d = GameListItemRestart(
            item,
            imageLoader,
            gamesInRow,
            isFavorite,
            onPrivacyPolicyClick,
            onRateClick,
            onAppPushClick,
            changed,
        )
    }
}

/**
 * Renders a row whose title and subtitle come from string resources for a StaticListItem or from a
 * GameItem's fields. The row is clickable through a cached ClickForwarder around onAppPushClick,
 * and GameTextItemContent receives those strings with onRateClick, isFavorite, gamesInRow and
 * imageLoader.
 */
@Suppress("LongParameterList", "UNCHECKED_CAST")
fun GameTextItem(
    item: GameListEntry,
    isFavorite: Boolean,
    gamesInRow: Int,
    imageLoader: n4.j_2,
    onRateClick: (Any?, Any?) -> Any?,
    onAppPushClick: () -> Unit,
    composer: Z.o_2,
    changed: Int,
) {
    composer.U(-186707195)
    val base = (if (composer.g(item)) 4 else 2) or changed
    // isFavorite, imageLoader, onRateClick and onAppPushClick are checked only when changed has
    // nothing in their slots (0x30, 0xc00, 0x6000 and 0x30000); item and gamesInRow are always
    // checked.
    var dirty = (if ((changed and 0x30) == 0) base or (if (composer.h(isFavorite)) 32 else 16) else base) or
        (if (composer.e(gamesInRow)) 256 else 128)
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.i(imageLoader)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composer.i(onRateClick)) 16384 else 8192)
    }
    if ((0x30000 and changed) == 0) {
        dirty = dirty or (if (composer.i(onAppPushClick)) 131072 else 65536)
    }
    // 74898 is 2 + 16 + 128 + 1024 + 8192 + 65536, the low value of each of the six slots.
    if ((0x12493 and dirty) == 74898 && composer.x()) {
        composer.N()
    } else {
        val repositoryViewModel = item.item
        composer.S(-2137772957)
        val isStatic = repositoryViewModel is StaticListItem
        val name: String
        // A type that is neither StaticListItem nor GameItem throws IllegalStateException here,
        // before the subtitle is read.
        if (isStatic) {
            name = za.a_2.Z((repositoryViewModel as StaticListItem).titleRes, composer)
        } else {
            if (repositoryViewModel !is GameItem) {
                throw IllegalStateException("Unknown Item type $repositoryViewModel")
            }
            name = repositoryViewModel.title
        }
        composer.p(false)
        composer.S(-2137766039)
        val releaseDateStr: String
        if (isStatic) {
            releaseDateStr = za.a_2.Z((repositoryViewModel as StaticListItem).subtitleRes, composer)
        } else {
            if (repositoryViewModel !is GameItem) {
                throw IllegalStateException("Unknown Item type $repositoryViewModel")
            }
            releaseDateStr = repositoryViewModel.subtitle
        }
        composer.p(false)
        val itemModifier: l0.p_2 = Dimens.itemModifier()
        composer.S(-2137756916)
        // 0x70000 covers onAppPushClick's slot, and only exactly 131072 forces a new
        // ClickForwarder(1, onAppPushClick) in place of the one from composer.H().
        val onClickChanged = (dirty and 0x70000) == 131072
        var clickHandler = composer.H()
        if (onClickChanged || clickHandler === Z.k_2.a) {
            clickHandler = ClickForwarder(1, onAppPushClick)
            composer.d0(clickHandler)
        }
        val handleClick = clickHandler as () -> Unit
        composer.p(false)
        // GameTextItemContent is built with the already resolved name and releaseDateStr, so both
        // strings are looked up in this function rather than in the content.
        t6.z0_2.b(
            androidx.compose.foundation.layout.b_2.k(
                androidx.compose.foundation.a_2.f(itemModifier, null, handleClick, 7),
                0.0f,
                0.0f,
                0.0f,
                8f,
                7,
            ),
            null,
            h0.j_2.d(
                1019187163,
                GameTextItemContent(repositoryViewModel, imageLoader, onRateClick, isFavorite, gamesInRow, name, releaseDateStr),
                composer,
            ),
            composer,
            3072,
        )
    }
    val scope: Z.o0_2? = composer.r()
    if (scope != null) {
        scope.d = GameTextItemRestart(item, isFavorite, gamesInRow, imageLoader, onRateClick, onAppPushClick, changed)
    }
}

/**
 * Resolves title and subtitle as GameTextItem does and draws them through GameLogoItemContent with
 * isFavorite and imageLoader, on a row given 172f alongside Dimens.itemModifier().
 */
fun GameLogoItem(
    item: GameListEntry,
    imageLoader: n4.j_2,
    isFavorite: Boolean,
    onRateClick: () -> Unit,
    composer: Z.o_2,
    changed: Int,
) {
    composer.U(1490960936)
    var dirty = (if (composer.g(item)) 4 else 2) or changed or (if (composer.i(imageLoader)) 32 else 16)
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.h(isFavorite)) 256 else 128)
    }
    // onRateClick is checked only when changed has no bits in 0xc00, and that result feeds only
    // this test. 1170 is 2 + 16 + 128 + 1024.
    if (((if ((changed and 0xc00) == 0) dirty or (if (composer.i(onRateClick)) 2048 else 1024) else dirty) and 0x493) == 1170 &&
        composer.x()
    ) {
        composer.N()
    } else {
        val repositoryViewModel = item.item
        composer.S(-844798121)
        val isStatic = repositoryViewModel is StaticListItem
        val name: String
        if (isStatic) {
            name = za.a_2.Z((repositoryViewModel as StaticListItem).titleRes, composer)
        } else {
            if (repositoryViewModel !is GameItem) {
                throw IllegalStateException("Unknown Item type $repositoryViewModel")
            }
            name = repositoryViewModel.title
        }
        composer.p(false)
        composer.S(-844791203)
        val releaseDateStr: String
        if (isStatic) {
            releaseDateStr = za.a_2.Z((repositoryViewModel as StaticListItem).subtitleRes, composer)
        } else {
            if (repositoryViewModel !is GameItem) {
                throw IllegalStateException("Unknown Item type $repositoryViewModel")
            }
            releaseDateStr = repositoryViewModel.subtitle
        }
        composer.p(false)
        // Unlike GameTextItem, onRateClick is handed to the modifier directly, with no cached
        // wrapper from composer.H().
        t6.z0_2.b(
            androidx.compose.foundation.a_2.f(
                androidx.compose.foundation.layout.c_2.b(Dimens.itemModifier(), 172f),
                null,
                onRateClick,
                7,
            ),
            null,
            h0.j_2.d(
                -1700605954,
                GameLogoItemContent(repositoryViewModel, isFavorite, name, releaseDateStr, imageLoader),
                composer,
            ),
            composer,
            3072,
        )
    }
    val scope: Z.o0_2? = composer.r()
    if (scope != null) {
        scope.d = GameLogoItemRestart(item, imageLoader, isFavorite, onRateClick, changed)
    }
}

/**
 * Hosts the grid in a Box and passes gamesInRow, the label games_in_row_count_change, a cached
 * GridTransitions(5) and GameGridContent to androidx.compose.animation.a_2.a. The content gets
 * spacing, the list state, games, favourites, the image loader, both click callbacks and a cached
 * GridItemKey(1).
 */
@Suppress("LongParameterList", "UNCHECKED_CAST")
fun GameGrid(
    games: List<*>,
    favoriteGamesSet: Set<*>,
    gamesInRow: Int,
    onGameClick: (Any?) -> Any?,
    onPrivacyPolicyButtonClick: () -> Unit,
    lazyListState: J.I_2,
    imageLoader: n4.j_2,
    itemSpacing: Float,
    composer: Z.o_2,
    changed: Int,
    default: Int,
) {
    var spacing = itemSpacing
    composer.U(1363934909)
    // Bits per parameter: games 4/2, favoriteGamesSet 32/16, gamesInRow 256/128, onGameClick
    // 2048/1024, onPrivacyPolicyButtonClick 16384/8192, lazyListState 131072/65536 and imageLoader
    // 1048576/524288.
    val dirty = changed or (if (composer.i(games)) 4 else 2) or (if (composer.i(favoriteGamesSet)) 32 else 16) or
        (if (composer.e(gamesInRow)) 256 else 128) or (if (composer.i(onGameClick)) 2048 else 1024) or
        (if (composer.i(onPrivacyPolicyButtonClick)) 16384 else 8192) or
        (if (composer.g(lazyListState)) 131072 else 65536) or (if (composer.i(imageLoader)) 1048576 else 524288)
    // Bit 0x80 of default means itemSpacing was left out. In that case both spacing bits
    // (0xc00000) are set without a check, and spacing becomes smallSize (84f) inside the body.
    val spacingDefaulted = default and 0x80
    val dirtyWithSpacing: Int
    if (spacingDefaulted != 0) {
        dirtyWithSpacing = dirty or 0xc00000
    } else {
        dirtyWithSpacing = dirty or (if (composer.d(spacing)) 8388608 else 4194304)
    }
    // 4793490 is 2 + 16 + 128 + 1024 + 8192 + 65536 + 524288 + 4194304, the low value of all eight
    // slots. A defaulted spacing supplies 4194304 through 0xc00000.
    if ((dirtyWithSpacing and 0x492493) == 4793490 && composer.x()) {
        composer.N()
    } else {
        if (spacingDefaulted != 0) {
            spacing = smallSize
        }
        composer.S(1510675783)
        var keyFactory = composer.H()
        val empty: Z.T = Z.k_2.a
        // GridItemKey(1) is built only when composer.H() returns Z.k_2.a; otherwise the returned
        // object is reused, and no parameter forces a rebuild.
        if (keyFactory === empty) {
            keyFactory = GridItemKey(1)
            composer.d0(keyFactory)
        }
        val itemKey = keyFactory as (Any?, Any?) -> Any?
        composer.p(false)

        // Full-size Box holding the animated grid
        val fillMaxSize: FillElement = androidx.compose.foundation.layout.c_2.c
        val measurePolicy: I0.K_2 = G.n_2.d(l0.c_2.a, false)
        val compositeKeyHash = composer.P
        val localMap: Z.j0_2 = composer.m()
        val materialized: l0.p_2 = l0.q_2.d(composer, fillMaxSize)
        val nodeFactory: K0.C_2 = K0.j_2.b
        composer.W()
        if (composer.O) {
            composer.l(nodeFactory)
        } else {
            composer.g0()
        }
        Z.v_2.v(composer, measurePolicy, K0.j_2.e)
        Z.v_2.v(composer, localMap, K0.j_2.d)
        val setCompositeKeyHash: K0.i_2 = K0.j_2.f
        if (composer.O || composer.H() != compositeKeyHash) {
            n2.w_2.n(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
        }
        Z.v_2.v(composer, materialized, K0.j_2.c)

        composer.S(1134284051)
        var transitionSpec = composer.H()
        // GridTransitions(5) follows the same rule: it is created only when the empty value comes
        // back.
        if (transitionSpec === empty) {
            transitionSpec = GridTransitions(5)
            composer.d0(transitionSpec)
        }
        val gridTransition = transitionSpec as (Any?) -> Any?
        composer.p(false)
        // Shifting right by 6 hands gamesInRow's 128/256 on as 2/4, the first slot of this call.
        androidx.compose.animation.a_2.a(
            gamesInRow,
            null,
            gridTransition,
            null,
            "games_in_row_count_change",
            null,
            h0.j_2.d(
                -589967763,
                GameGridContent(
                    spacing,
                    lazyListState,
                    games,
                    favoriteGamesSet,
                    imageLoader,
                    onPrivacyPolicyButtonClick,
                    onGameClick,
                    itemKey,
                ),
                composer,
            ),
            composer,
            ((dirtyWithSpacing shr 6) and 0xe) or 0x186180,
            42,
        )
        composer.p(true)
    }
    val scope: Z.o0_2? = composer.r()
    if (scope != null) {
        // Receives spacing after any default substitution, together with the unchanged default
        // mask.
        scope.d = GameGridRestart(
            games,
            favoriteGamesSet,
            gamesInRow,
            onGameClick,
            onPrivacyPolicyButtonClick,
            lazyListState,
            imageLoader,
            spacing,
            changed,
            default,
        )
    }
}

/**
 * Draws a clickable Box with an uppercased string resource in ThemeColors.textColor(), with
 * onClick wrapped in a cached ClickInvoker(3, onClick).
 */
@Suppress("UNCHECKED_CAST")
fun PrivacyPolicyButton(onClick: () -> Unit, composer: Z.o_2, changed: Int) {
    composer.U(-1747597574)
    val dirty: Int
    // onClick is checked only when changed has no bits in 6, giving 4 or 2. The skip test (dirty
    // and 3) == 2 needs bit 1 set and bit 0 clear.
    if ((changed and 6) == 0) {
        dirty = changed or (if (composer.i(onClick)) 4 else 2)
    } else {
        dirty = changed
    }
    if ((dirty and 3) == 2 && composer.x()) {
        composer.N()
    } else {
        val center: l0.h_2 = l0.c_2.e
        val modifier: l0.p_2 = androidx.compose.foundation.layout.c_2.b(Dimens.itemModifier(), 70f)
        composer.S(-1858572985)
        // 0xe keeps onClick's slot, so only exactly 4 replaces the handler returned by
        // composer.H().
        val onClickChanged = (dirty and 0xe) == 4
        var clickHandler = composer.H()
        if (onClickChanged || clickHandler === Z.k_2.a) {
            clickHandler = ClickInvoker(3, onClick)
            composer.d0(clickHandler)
        }
        val handleClick = clickHandler as () -> Unit
        composer.p(false)
        val clickableModifier: l0.p_2 = androidx.compose.foundation.a_2.f(modifier, null, handleClick, 7)

        // Box centering the button text
        val measurePolicy: I0.K_2 = G.n_2.d(center, false)
        val compositeKeyHash = composer.P
        val localMap: Z.j0_2 = composer.m()
        val materialized: l0.p_2 = l0.q_2.d(composer, clickableModifier)
        val nodeFactory: K0.C_2 = K0.j_2.b
        composer.W()
        if (composer.O) {
            composer.l(nodeFactory)
        } else {
            composer.g0()
        }
        Z.v_2.v(composer, measurePolicy, K0.j_2.e)
        Z.v_2.v(composer, localMap, K0.j_2.d)
        val setCompositeKeyHash: K0.i_2 = K0.j_2.f
        if (composer.O || composer.H() != compositeKeyHash) {
            n2.w_2.n(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
        }
        Z.v_2.v(composer, materialized, K0.j_2.c)

        // Locale.ROOT keeps the uppercasing the same whatever the device locale.
        val text = za.a_2.Z(2131952044, composer).uppercase(Locale.ROOT)
        W.h1_2.b(
            text,
            null,
            ThemeColors.textColor(),
            t6.z0_2.E(28),
            Z0.l.f,
            0L,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            composer,
            199680,
            0,
            131026,
        )
        composer.p(true)
    }
    val scope: Z.o0_2? = composer.r()
    if (scope != null) {
        scope.d = PrivacyPolicyButtonRestart(changed, onClick)
    }
}

/**
 * Spacing that GameGrid uses when itemSpacing is left out (default bit 0x80).
 */
@Suppress("MagicNumber")
val smallSize: Float = 84f

@Suppress("MagicNumber")
val largeSize: Float = 144f
