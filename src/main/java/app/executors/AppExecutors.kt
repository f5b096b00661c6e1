package app.executors

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

/** The app's background executors, each made on first use. */
class AppExecutors {
    val scheduledExecutor: Lazy<ScheduledExecutorService> = lazy { Executors.newSingleThreadScheduledExecutor() }
}
