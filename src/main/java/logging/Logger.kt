/*
 * The logging contract: three message levels by tag, plus exceptions.
 */
package logging

interface Logger {
    fun log(tag: String, message: String)

    fun debug(tag: String, message: String)

    fun info(tag: String, message: String)

    fun logException(throwable: Throwable)
}
