package base

import common.PaywallMessageContent

/** What a screen shows: LoadingEvent while it loads, HideEvent for nothing, ShowMessage with its content. */
sealed interface UiEvent

data class ShowMessage(val content: PaywallMessageContent) : UiEvent

data object LoadingEvent : UiEvent

data object HideEvent : UiEvent
