/*
 * Fans each logging call out to every logger in the set, in the set's iteration order. An empty
 * set makes every call do nothing.
 */
package logging

/**
 * Passes each message to every logger it holds.
 */
class CompositeLogger(private val loggers: Set<Logger>) : Logger {
    override fun log(tag: String, message: String) {
        // A logger that throws stops the loggers after it from running.
        loggers.forEach { it.log(tag, message) }
    }

    override fun debug(tag: String, message: String) {
        loggers.forEach { it.debug(tag, message) }
    }

    override fun info(tag: String, message: String) {
        loggers.forEach { it.info(tag, message) }
    }

    override fun logException(throwable: Throwable) {
        loggers.forEach { it.logException(throwable) }
    }
}
