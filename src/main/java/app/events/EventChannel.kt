package app.events

import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/** One-off events, each handed to one collector. */
class EventChannel<T> {
    private val channel = Channel<T>(Channel.BUFFERED)

    val events: Flow<T> = channel.receiveAsFlow()

    fun send(event: T) {
        channel.trySend(event)
    }

    /** Hands each event to [onEvent] on the main thread until the returned Disposable is disposed. */
    fun subscribe(onEvent: (T) -> Unit): Disposable {
        val job = CoroutineScope(Dispatchers.Main.immediate).launch { events.collect { onEvent(it) } }
        return Disposable.fromAction { job.cancel() }
    }
}
