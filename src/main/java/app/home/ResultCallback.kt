/*
 * Wraps another callback and converts the incoming value by kind before forwarding it, always
 * returning Unit.
 */
package app.home

import com.google.android.gms.games.AuthenticationResult

class ResultCallback(
    val callback: xa.c_2,
    val kind: Int
) : xa.c_2 {

    /**
     * Kind 0 forwards the value cast to String. Any other kind forwards the AuthenticationResult's
     * isAuthenticated flag.
     */
    override fun invoke(o: Any?): Any? {
        when (this.kind) {
            0 -> {
                val text = o as String
                this.callback.invoke(text)
                return Unit
            }
            1 -> {
                val isAuthenticated = (o as AuthenticationResult).isAuthenticated()
                this.callback.invoke(isAuthenticated)
                return Unit
            }
            else -> {
                val isAuthenticated = (o as AuthenticationResult).isAuthenticated()
                this.callback.invoke(isAuthenticated)
                return Unit
            }
        }
    }
}
