/*
 * Runs one of several one-argument bodies, chosen by the kind number fixed at construction, so a
 * single class stands in for many unrelated lambdas. Each branch casts the stored target and the
 * incoming argument to the types it expects, then returns a value or Unit. A mismatched type fails
 * at the cast with ClassCastException, and any kind outside 0 to 15 falls through to the last
 * branch.
 */
package app.home

import com.ironsource.y8_2
import com.zalritro.games2020.presentation.gamelist.redesign.HomeFragment
import java.util.concurrent.Callable
import kotlin.jvm.internal.Ref
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance

// One-argument function shared by several lambdas; [kind] selects which body runs.
class FunctionDispatcher(val target: Any, val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(obj: Any?): Any? {
        when (kind) {
            // Kind 0 takes a (rating, comment) pair and submits both. It then stores the integer
            // rating under "custom_rating" and sets the "is_allready_googleplay_rate" flag for
            // ratings of 3 or lower, so a rating of 2 sets the flag and 4 leaves it as it was.
            0 -> {
                val pair = obj as Pair<*, *>
                val fragment = target as HomeFragment
                val viewModel = fragment.gameListViewModel
                val myRating = pair.first as Number
                val myComment = pair.second as String
                viewModel.submitRating(myRating.toInt(), myComment)
                val ratingValue = myRating.toInt()
                val settings = viewModel.settingsStorage
                settings.putInt("custom_rating", ratingValue)
                if (myRating.toInt() <= 3) {
                    settings.putBoolean("is_allready_googleplay_rate", true)
                }
                return Unit
            }
            1 -> return (target as List<*>)[(obj as Int)]
            2 -> {
                val callableHolder = target as CallableHolder
                return (callableHolder.callable as Callable<*>).call()
            }
            3 -> {
                val str = obj as String
                val scrollGain = target as String
                // Blank lines get the prefix only, never shortened; other lines are prefixed.
                return if (str.isBlank()) {
                    // With a four-space prefix, a two-space line becomes the prefix itself, a
                    // six-space line comes back unchanged, and "abc" becomes "    abc".
                    if (str.length < scrollGain.length) scrollGain else str
                } else scrollGain + str
            }
            4 -> {
                val serializersModule = obj as cb.a_2
                serializersModule.b = emptyList()
                return Unit
            }
            5 -> {
                val sb = obj as cb.a_2
                // Adds a "type" element and a "value" element. The value's name is
                // "kotlinx.serialization.Polymorphic<", then the string from e() on the target's a
                // field, then ">". The b list is reset to empty afterwards.
                cb.a_2.a(sb, "type", eb.o0_2.b)
                cb.a_2.a(
                    sb,
                    "value",
                    androidx.lifecycle.n_2.i(
                        "kotlinx.serialization.Polymorphic<" + ((target as ab.e_2<*>).a as kotlin.jvm.internal.e_2).e() + ">",
                        cb.i_2.b,
                        arrayOf<cb.g_2>()
                    )
                )
                sb.b = emptyList()
                return Unit
            }
            6 -> {
                val index = obj as Int
                val descriptor = target as cb.h_2
                // Formats entry i as its name, a colon and a space, then the h() text of the
                // matching element; an index past the end of either array throws.
                return descriptor.f[index] + ": " + descriptor.g[index].h()
            }
            7 -> {
                val message = obj as y8_2
                val destroyController = target as com.ironsource.sdk.controller.v_2
                return com.ironsource.sdk.controller.v_2.d(destroyController, message)
            }
            8 -> {
                val sb = obj as cb.a_2
                sb.b = emptyList()
                return Unit
            }
            9 -> {
                val i = obj as Int
                val fragmentNavigation = target as eb.c0_2
                return fragmentNavigation.e[i] + ": " + fragmentNavigation.g(i).h()
            }
            10 -> {
                val serialValue = obj as cb.a_2
                val kSerializer = target as eb.p0_2<*, *, *>
                cb.a_2.a(serialValue, "first", kSerializer.a.descriptor)
                cb.a_2.a(serialValue, "second", kSerializer.b.descriptor)
                cb.a_2.a(serialValue, "third", kSerializer.c.descriptor)
                return Unit
            }
            11 -> {
                val input = obj as fb.m
                val aSerializer = target as gb.q_2
                aSerializer.N(input, ka.n_2.R(aSerializer.a) as String)
                return Unit
            }
            12 -> {
                val node = obj as fb.m
                (target as Ref.ObjectRef<Any?>).element = node
                return Unit
            }
            // A collection or map that contains itself is printed as a marker instead of calling
            // its own toString, which would recurse without end.
            13 -> return if (obj === (target as AbstractCollection<*>)) "(this Collection)" else obj.toString()
            14 -> {
                val entry = obj as Map.Entry<*, *>
                val map = target as AbstractMap<*, *>
                val key = entry.key
                val sb = StringBuilder().append(if (key === map) "(this Map)" else key.toString()).append('=')
                val value = entry.value
                return sb.append(if (value !== map) value.toString() else "(this Map)").toString()
            }
            15 -> {
                val typeProjection = obj as KTypeProjection
                val variance = typeProjection.variance
                // A null variance marks a star projection and prints as "*". Otherwise the type
                // text gets an "in " or "out " prefix, so an OUT projection whose type prints as
                // String gives "out String".
                return if (variance == null) "*" else {
                    val type = typeProjection.type
                    val typeString = (type as? kotlin.jvm.internal.H_2)?.a(true) ?: type.toString()
                    when (variance) {
                        KVariance.INVARIANT -> typeString
                        KVariance.IN -> "in ".plus(typeString)
                        KVariance.OUT -> "out ".plus(typeString)
                    }
                }
            }
            else -> {
                val element = obj as String
                (target as ArrayList<String>).add(element)
                return Unit
            }
        }
    }
}
