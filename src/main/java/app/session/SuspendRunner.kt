/*
 * Runs a RunBlock inside runInterruptible while holding one permit of the shared semaphore, so its
 * permit count bounds how many runs overlap; the result is cast to LoadResult.
 */
package app.session

import holder.SessionHolderBase
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import repository.Repository
import task.RunBlock

class SuspendRunner(val holder: SessionHolderBase, val repository: Repository, val lock: Semaphore, val dispatcher: Dispatcher) {
    suspend fun invoke(): LoadResult = lock.withPermit {
          runInterruptible { RunBlock(this@SuspendRunner, 4).invoke() } as LoadResult
    }
}
