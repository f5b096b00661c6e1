/*
 * Packs several two-argument functions into one class selected by kind. They are a no-op, a
 * missing-resource reporter, two builders driven by a KClass and its type arguments, and a joiner
 * that folds coroutine context elements into one comma-separated string.
 */
package app.home

import android.content.res.Resources
import java.util.Collections
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KClass
import kotlin.reflect.KType

class MiscFunction2(val kind: Int) : Function2<Any, Any, Any?> {
    override fun invoke(p1: Any, p2: Any): Any? =
        when (kind) {
            0 -> {
                p1 as Int
                p2 as String
                Unit
            }
            1 -> {
                val gameId = p1 as String
                val exception = p2 as Throwable
                // Only Resources.NotFoundException is reported, wrapped as a GameDownloadException
                // naming the game id, with no custom keys; every other throwable is ignored.
                if (exception is Resources.NotFoundException) {
                    val crashlytics = C0.c_2.x()
                    val message = "Resource not found: $gameId"
                    val error = GameDownloadException(message)
                    val customKeys = Collections.emptyMap<String, String>()
                    val core = crashlytics.a
                    core.o.a.a(f9.k_2(core, error, customKeys, 5))
                }
                Unit
            }
            2 -> {
                val clazz = p1 as KClass<Any>
                val types = p2 as List<KType>
                // Because of the !!, a null result from V9.a_2.N throws a NullPointerException.
                // Kind 3 differs only in passing 1 to ab.h_2 and wrapping a non-null result.
                val serializers = V9.a_2.N(hb.a_2.a, types, true)!!
                V9.a_2.J(clazz, serializers, ab.h_2(types, 0))
            }
            3 -> {
                val clazz = p1 as KClass<Any>
                val types = p2 as List<KType>
                val serializers = V9.a_2.N(hb.a_2.a, types, true)!!
                val serializer = V9.a_2.J(clazz, serializers, ab.h_2(types, 1))
                if (serializer != null) androidx.work.y_2.l(serializer) else null
            }
            else -> {
                val acc = p1 as String
                val element = p2 as CoroutineContext.Element
                // Example: folding elements A and B starting from "" gives "A" and then "A, B".
                if (acc.isEmpty()) {
                    element.toString()
                } else {
                    "$acc, $element"
                }
            }
        }
}
