/*
 * Runs one of four actions, chosen by dispatchId, against the bound receiver. Branches 0 and 1
 * hand a visibility value or a search query for a GameListViewModel to Pa.G_2.z, and 3 or higher
 * does the same with a sound flag for a GameViewModel. Branch 2 handles a key event for an O.x0_2.
 * Each constructor fixes the dispatchId along with the name and signature kept by the base class,
 * so the receiver passed in must match the cast in the matching branch.
 */
package app.home

import android.view.KeyCharacterMap
import android.view.KeyEvent
import androidx.lifecycle.viewModelScope
import app.game.GameViewModel
import app.game.SoundStateUpdateBlock
import app.game.ui.AllGamesVisibilityUpdateBlock
import app.game.ui.GameListViewModel
import app.game.ui.SearchInputChangeBlock

/**
 * Bound one-argument function reference; [dispatchId] selects the target function.
 */
class GameFunctionAdapter private constructor(
    @JvmField val dispatchId: Int,
    arity: Int,
    flags: Int,
    owner: Class<*>,
    boundReceiver: Any?,
    name: String,
    signature: String
) : kotlin.jvm.internal.j_2(arity, flags, owner, boundReceiver, name, signature),
    xa.c_2<Any?, Any?> {

    /**
     * Always selects branch 2, the key-event handling, so boundReceiver must be an O.x0_2.
     */
    constructor(
        arity: Int,
        flags: Int,
        owner: Class<*>,
        boundReceiver: Any?,
        name: String,
        signature: String
    ) : this(2, arity, flags, owner, boundReceiver, name, signature)

    /**
     * Pass 0 for the visibility branch or 1 for the search branch; the stored name and signature
     * follow the same test on dispatchId.
     */
    constructor(viewModel: GameListViewModel, dispatchId: Int) : this(
        dispatchId,
        1,
        0,
        GameListViewModel::class.java,
        viewModel,
        if (dispatchId == 1) "onSearchInputChanged" else "onAllGamesVisibilityUpdated",
        if (dispatchId == 1) "onSearchInputChanged(Ljava/lang/String;)V"
        else "onAllGamesVisibilityUpdated(Lcom/zalritro/games2020/presentation/gamelist/redesign/LazyListItemVisibility;)V"
    )

    /**
     * Uses dispatchId 3, which invoke handles in its else branch as a sound update on a
     * GameViewModel.
     */
    constructor(boundReceiver: Any?) : this(
        3,
        1,
        0,
        GameViewModel::class.java,
        boundReceiver,
        "onSoundStateUpdated",
        "onSoundStateUpdated(Z)V"
    )

    override fun invoke(p1: Any?): Any? =
        when (dispatchId) {
            0 -> {
                val visibility = p1 as LazyListItemVisibility
                val viewModel = receiver as GameListViewModel
                Pa.G_2.z(viewModel.viewModelScope, null, AllGamesVisibilityUpdateBlock(viewModel, visibility, null), 3)
                ja.C_2.a
            }
            1 -> {
                val query = p1 as String
                val viewModel = receiver as GameListViewModel
                // Unlike branch 0, this branch passes Pa.Q_2.b and the number 2 in place of null
                // and 3.
                Pa.G_2.z(viewModel.viewModelScope, Pa.Q_2.b, SearchInputChangeBlock(viewModel, query, null), 2)
                ja.C_2.a
            }
            2 -> {
                val event: KeyEvent = (p1 as C0.b_2).b()
                val keyInput = receiver as O.x0_2
                // Only an event for which C0.c_2.Y returns true can yield a typed character; any
                // other event goes straight to the key-command lookup.
                val isTyped = C0.c_2.Y(event)
                var editConsumed = true
                val command: a1.a_2?
                if (isTyped) {
                    // deadKeys.a keeps an accent code point from one invocation to the next, so a
                    // dead key affects only the following key press.
                    val deadKeys = keyInput.i
                    val codePoint = C0.c_2.M(event)
                    var character: Int?
                    if ((0x80000000.toInt() and codePoint) != 0) {
                        // Dead key: remember the accent for the next key press
                        deadKeys.a = codePoint and 0x7fffffff
                        character = null
                    } else {
                        // A pending accent is cleared first, so it applies to one key only, and
                        // KeyCharacterMap.getDeadChar then combines it with this code point; a
                        // result of 0 means no combination exists, and the plain code point is
                        // used instead.
                        val dead = deadKeys.a
                        if (dead != null) {
                            deadKeys.a = null
                            val deadChar = KeyCharacterMap.getDeadChar(dead, codePoint)
                            character = deadChar
                            if (deadChar == 0) {
                                character = null
                            }
                            if (character == null) {
                                character = codePoint
                            }
                        } else {
                            character = codePoint
                        }
                    }
                    command = if (character != null) {
                        val text = V9.a_2.d(character, StringBuilder()).toString()
                        a1.a_2(text, 1)
                    } else {
                        null
                    }
                } else {
                    command = null
                }
                val preparedSelectionState = keyInput.f
                val editable = keyInput.d
                var consumed = false
                // A typed character is applied only when keyInput.d is true; otherwise the branch
                // returns false.
                if (command != null) {
                    if (editable) {
                        keyInput.a(ja.p_2.n(command))
                        preparedSelectionState.a = null
                    } else {
                        editConsumed = false
                    }
                    consumed = editConsumed
                } else if (V9.a_2.t(C0.c_2.K(event), 2)) {
                    val keyCommand = keyInput.j.a(event)
                    if (keyCommand != null && (!keyCommand.a() || editable)) {
                        val handled = kotlin.jvm.internal.x_2()
                        // handled starts as true and is passed to C.j_2 with the command; its
                        // value after the action runs is what this branch returns.
                        handled.a = true
                        val action = C.j_2(keyCommand, keyInput, handled, 3)
                        val state = keyInput.a.d()
                        val value = keyInput.c
                        val offsetMapping = keyInput.g
                        val selection = S.J_2(value, offsetMapping, state, preparedSelectionState)
                        action.invoke(selection)
                        // keyInput.k is called only when the selection's g() or b() differs from
                        // the current value's b or a, so an action that changes neither sends no
                        // new value.
                        if (!V0.M_2.a(selection.g(), value.b) || selection.b() != value.a) {
                            val newValue = selection.h()
                            keyInput.k.invoke(newValue)
                        }
                        val undoManager = keyInput.h
                        if (undoManager != null) {
                            undoManager.e = true
                        }
                        consumed = handled.a
                    }
                }
                consumed
            }
            else -> {
                val soundOn = p1 as Boolean
                val viewModel = receiver as GameViewModel
                Pa.G_2.z(viewModel.viewModelScope, null, SoundStateUpdateBlock(viewModel, soundOn, null), 3)
                ja.C_2.a
            }
        }
}
