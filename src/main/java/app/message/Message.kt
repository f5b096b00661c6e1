package app.message

import androidx.annotation.StringRes

/** The outcome of a bug report's upload: the stored file's path, or the message to show. */
sealed interface Message

data class SuccessMessage(val value: String) : Message

data class ErrorMessage(@StringRes val code: Int) : Message
