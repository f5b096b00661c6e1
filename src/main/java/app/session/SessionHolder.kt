/*
 * Holds an optional Session for a fragment-manager owner and hands it out until close is called,
 * after which getSession throws IllegalStateException. Both methods are synchronized, so closing
 * and reading never interleave.
 */
package app.session

import androidx.fragment.app.Q_2
import holder.SessionHolderBase
import io.Session
import io.Storages
import util.Closeables
import xa.a_2

class SessionHolder(private val session: Session?, activityProvider: a_2, val owner: Q_2) :
        SessionHolderBase() {
    var closed = false
    @Synchronized override fun close() {
        closed = true;session?.let { Closeables.closeQuietly(it) }
    }

    override fun getFragmentManager() = owner

    @Synchronized override fun getSession(): Session = if (closed) throw IllegalStateException("closed") else
        // Without a session there is nothing to open, so this fails with a NullPointerException.
        session ?: run {
            val storage = Storages.system
            storage.open(null!!)
            throw NullPointerException()
        }
}
