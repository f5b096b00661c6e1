/*
 * Renders Compose preview content through a three-argument function: the first argument is unused,
 * the second is the Composer and the third is an integer flags value. Kind 0 makes one call to
 * W.h1_2.b with fixed arguments. Any other kind builds sample tabs and games, remembers twenty
 * callbacks and passes everything to HomeScreen.Content. Both branches skip their work when the
 * flags and the composer allow it, so recomposing with unchanged input does nothing.
 */
package app.home

import androidx.compose.runtime.Composer
import homescreen.GameItem
import homescreen.GameTab
import homescreen.TabItem
import app.game.model.Game
import uistate.ScreenState

// Composable preview content; [kind] selects the button label or the home screen background.
class PreviewRenderer(val kind: Int) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Apart from the kind, the instances hold no state, so one shared object per kind is enough
     * and callers never need to build their own.
     */
    companion object {
        @JvmField
        val BUTTON = PreviewRenderer(0)

        @JvmField
        val PREVIEW_BACKGROUND = PreviewRenderer(1)
    }

    override fun invoke(obj1: Any?, obj2: Any?, obj3: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = obj2 as Composer
                val flags = (obj3 as Number).toInt()
                // The mask keeps bits 1 and 16. Flags of 16 give 16 and allow a skip when the
                // composer is skipping, while flags of 17 or 0 give 17 or 0 and always compose.
                // The same test guards the other branch.
                if ((flags and 17) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Every argument is a literal or a fixed lookup, so this branch makes the same
                    // call each time it runs.
                    W.h1_2.b(za.a_2.Z(2131952002, composer), null, 0L, t6.z0_2.E(26), Z0.l.f, 0L, g1.l(3), 0L, 0, false, 0, 0, null, composer, 199680, 0, 130518)
                }
                // Both branches return Unit whether they skipped or composed, so the caller gets
                // no signal of which happened.
                return Unit
            }
            else -> {
                val composer = obj2 as Composer
                val flags = (obj3 as Number).toInt()
                if ((flags and 17) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The ALL_GAMES tab comes first and FAVORITES second; asList keeps that order
                    // when the tabs are passed to b2.a.
                    val list = arrayOf(
                        TabItem(2131952361, GameTab.ALL_GAMES),
                        TabItem(2131952341, GameTab.FAVORITES)
                    )
                    val b2 = Ka.j_2.b
                    val bannerIds = b2.a(list.asList())
                    // The sample holds four identical "ludo" games followed by Game.PLACEHOLDER,
                    // five items in all, with the placeholder always last.
                    val games = b2.a(listOf(
                        GameItem(Game("ludo", 2131952129, 2131951791, 2131231190, false, 0, 0, 2016)), GameItem(Game("ludo", 2131952129, 2131951791, 2131231190, false, 0, 0, 2016)),
                        GameItem(Game("ludo", 2131952129, 2131951791, 2131231190, false, 0, 0, 2016)), GameItem(Game("ludo", 2131952129, 2131951791, 2131231190, false, 0, 0, 2016)),
                        GameItem(Game.PLACEHOLDER)
                    ))
                    // This empty list, the state below, b2 and ScreenState.INITIAL go to
                    // HomeScreen.Content as its third, fifth, fourth and fifteenth arguments.
                    val selectedId = emptyList<Any?>()
                    val emptyMapState = Na.b_2.b
                    val b_1 = ScreenState.INITIAL
                    // Each callback is remembered in its own replaceable group so it survives recomposition.
                    composer.startReplaceableGroup(1581504859)
                    // On the first composition rememberedValue returns Composer.Empty, so a new
                    // PreviewCallback is created and stored. Later compositions get the stored
                    // instance back, so the same callback object is passed every time.
                    var itemValue = composer.rememberedValue()
                    // The sentinel is read once here and compared by identity in all twenty
                    // groups.
                    val empty = Composer.Empty
                    if (itemValue === empty) {
                        itemValue = PreviewCallback(0)
                        composer.updateRememberedValue(itemValue)
                    }
                    val item = itemValue as Function2<*, *, *>
                    // Every startReplaceableGroup needs its endReplaceableGroup before the next
                    // group starts; leaving one out unbalances the composer's group structure.
                    composer.endReplaceableGroup()
                    // Each group has its own literal key, and the groups run in the same fixed
                    // order on every composition, so each remembered slot always pairs with the
                    // same callback.
                    composer.startReplaceableGroup(1581521234)
                    var gameValue = composer.rememberedValue()
                    if (gameValue === empty) {
                        // ConstantProvider(0) is remembered here and in thirteen more groups. Each
                        // group keeps its own instance, so fourteen distinct objects reach
                        // HomeScreen.Content.
                        gameValue = ConstantProvider(0)
                        composer.updateRememberedValue(gameValue)
                    }
                    val game = gameValue as Function0<*>
                    composer.endReplaceableGroup()
                    composer.startReplaceableGroup(1581495384)
                    var handler2Value = composer.rememberedValue()
                    if (handler2Value === empty) {
                        // The PreviewHandler instances use kinds 0 to 4, one group each; this one,
                        // with kind 2, becomes the twenty-first argument of HomeScreen.Content.
                        handler2Value = PreviewHandler(2)
                        composer.updateRememberedValue(handler2Value)
                    }
                    val handler2 = handler2Value as Function1<*, *>
                    composer.endReplaceableGroup()
                    composer.startReplaceableGroup(1581516242)
                    var handler3Value = composer.rememberedValue()
                    if (handler3Value === empty) {
                        handler3Value = PreviewHandler(3)
                        composer.updateRememberedValue(handler3Value)
                    }
                    val handler3 = handler3Value as Function1<*, *>
                    composer.endReplaceableGroup()
                    composer.startReplaceableGroup(1581517874)
                    var provider1Value = composer.rememberedValue()
                    if (provider1Value === empty) {
                        // This provider is the twenty-third argument, sitting between the kind 3
                        // and kind 4 handlers.
                        provider1Value = ConstantProvider(0)
                        composer.updateRememberedValue(provider1Value)
                    }
                    val provider1 = provider1Value as Function0<*>
                    composer.endReplaceableGroup()
                    composer.startReplaceableGroup(1581496754)
                    var handler4Value = composer.rememberedValue()
                    if (handler4Value === empty) {
                        handler4Value = PreviewHandler(4)
                        composer.updateRememberedValue(handler4Value)
                    }
                    val handler4 = handler4Value as Function1<*, *>
                    composer.endReplaceableGroup()
                    // Providers two through twelve fill arguments twenty-five to thirty-five, in
                    // their numbered order.
                    composer.startReplaceableGroup(1581503292)
                    var provider2Value = composer.rememberedValue()
                    if (provider2Value === empty) {
                        provider2Value = ConstantProvider(0)
                        composer.updateRememberedValue(provider2Value)
                    }
                    val provider2 = provider2Value as Function0<*>
                    composer.endReplaceableGroup()
                    composer.startReplaceableGroup(1581506524)
                    var provider3Value = composer.rememberedValue()
                    if (provider3Value === empty) {
                        provider3Value = ConstantProvider(0)
                        composer.updateRememberedValue(provider3Value)
                    }
                    val provider3 = provider3Value as Function0<*>
                    composer.endReplaceableGroup()
                    composer.startReplaceableGroup(1581507964)
                    var provider4Value = composer.rememberedValue()
                    if (provider4Value === empty) {
                        provider4Value = ConstantProvider(0)
                        composer.updateRememberedValue(provider4Value)
                    }
                    val provider4 = provider4Value as Function0<*>
                    composer.endReplaceableGroup()
                    composer.startReplaceableGroup(1581500594)
                    var provider5Value = composer.rememberedValue()
                    if (provider5Value === empty) {
                        provider5Value = ConstantProvider(0)
                        composer.updateRememberedValue(provider5Value)
                    }
                    val provider5 = provider5Value as Function0<*>
                    composer.endReplaceableGroup()
                    composer.startReplaceableGroup(1581502034)
                    var provider6Value = composer.rememberedValue()
                    if (provider6Value === empty) {
                        provider6Value = ConstantProvider(0)
                        composer.updateRememberedValue(provider6Value)
                    }
                    val provider6 = provider6Value as Function0<*>
                    composer.endReplaceableGroup()
                    composer.startReplaceableGroup(1581509628)
                    var provider7Value = composer.rememberedValue()
                    if (provider7Value === empty) {
                        provider7Value = ConstantProvider(0)
                        composer.updateRememberedValue(provider7Value)
                    }
                    val provider7 = provider7Value as Function0<*>
                    composer.endReplaceableGroup()
                    composer.startReplaceableGroup(1581511260)
                    var provider8Value = composer.rememberedValue()
                    if (provider8Value === empty) {
                        provider8Value = ConstantProvider(0)
                        composer.updateRememberedValue(provider8Value)
                    }
                    val provider8 = provider8Value as Function0<*>
                    composer.endReplaceableGroup()
                    composer.startReplaceableGroup(1581512828)
                    var provider9Value = composer.rememberedValue()
                    if (provider9Value === empty) {
                        provider9Value = ConstantProvider(0)
                        composer.updateRememberedValue(provider9Value)
                    }
                    val provider9 = provider9Value as Function0<*>
                    composer.endReplaceableGroup()
                    composer.startReplaceableGroup(1581514364)
                    var provider10Value = composer.rememberedValue()
                    if (provider10Value === empty) {
                        provider10Value = ConstantProvider(0)
                        composer.updateRememberedValue(provider10Value)
                    }
                    val provider10 = provider10Value as Function0<*>
                    composer.endReplaceableGroup()
                    composer.startReplaceableGroup(1581519506)
                    var provider11Value = composer.rememberedValue()
                    if (provider11Value === empty) {
                        provider11Value = ConstantProvider(0)
                        composer.updateRememberedValue(provider11Value)
                    }
                    val provider11 = provider11Value as Function0<*>
                    composer.endReplaceableGroup()
                    composer.startReplaceableGroup(1581522930)
                    var provider12Value = composer.rememberedValue()
                    if (provider12Value === empty) {
                        provider12Value = ConstantProvider(0)
                        composer.updateRememberedValue(provider12Value)
                    }
                    val provider12 = provider12Value as Function0<*>
                    composer.endReplaceableGroup()
                    composer.startReplaceableGroup(1581529426)
                    var handler0Value = composer.rememberedValue()
                    if (handler0Value === empty) {
                        // The handlers with kinds 0 and 1 are built last but go in fixed slots,
                        // thirty-sixth and thirty-eighth, with provider13 between them.
                        handler0Value = PreviewHandler(0)
                        composer.updateRememberedValue(handler0Value)
                    }
                    val handler0 = handler0Value as Function1<*, *>
                    composer.endReplaceableGroup()
                    composer.startReplaceableGroup(1581530428)
                    var provider13Value = composer.rememberedValue()
                    if (provider13Value === empty) {
                        provider13Value = ConstantProvider(0)
                        composer.updateRememberedValue(provider13Value)
                    }
                    val provider13 = provider13Value as Function0<*>
                    composer.endReplaceableGroup()
                    composer.startReplaceableGroup(1581533234)
                    var handler1Value = composer.rememberedValue()
                    if (handler1Value === empty) {
                        handler1Value = PreviewHandler(1)
                        composer.updateRememberedValue(handler1Value)
                    }
                    val handler1 = handler1Value as Function1<*, *>
                    composer.endReplaceableGroup()
                    // Content takes its arguments by position, so any change above must keep this
                    // order. ComposableSingletons.previewContent and the four trailing integers
                    // are passed unchanged, with the composer just before the integers.
                    HomeScreen.Content(bannerIds, games, selectedId, b2, emptyMapState, 1, true, item, false, true, "", false, true, false, b_1, null, null, false, game, true, handler2, handler3, provider1, handler4, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9, provider10, provider11, provider12, handler0, provider13, handler1, ComposableSingletons.previewContent, composer, 920350080, 920325558, 920350134, 115043766)
                }
                return Unit
            }
        }
    }
}
