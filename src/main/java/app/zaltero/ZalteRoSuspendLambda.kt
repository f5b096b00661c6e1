/*
 * Runs one of four two-argument operations chosen by kind, each returning its result at once from
 * invokeSuspend. invoke(p1, p2, p3) builds a new instance of the same kind with p3 as its
 * completion, stores p1 and p2 in first and second, then calls invokeSuspend, which reads them
 * back, so invokeSuspend depends on those slots being set. Kind 0 merges maps, kind 1 merges
 * preferences, kind 2 merges banners and any other kind tests list membership.
 */
package app.zaltero

import app.game.model.Game
import games.ServerBanner
import ja.C_2
import na.c_2
import pa.j_2
import xa.f_2

class ZalteRoSuspendLambda(
    arity: Int,
    completion: c_2<Any?>?,
    val kind: Int
) : j_2(arity, completion), f_2<Any?, Any?, Any?, Any?> {
    /**
     * Argument slots filled by invoke on the new instance; their types depend on kind.
     */
    var first: Any? = null
    var second: Any? = null

    /**
     * A fresh instance per call leaves this one's slots untouched, so the same lambda can be
     * invoked repeatedly.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? =
        when (kind) {
            0 -> {
                val lambda = ZalteRoSuspendLambda(3, p3 as c_2<Any?>?, 0)
                lambda.first = p1 as Map<String, Any>
                lambda.second = p2 as Map<String, Any>
                lambda.invokeSuspend(C_2.a)
            }

            1 -> {
                val lambda = ZalteRoSuspendLambda(3, p3 as c_2<Any?>?, 1)
                lambda.first = p1 as T1.f_2
                lambda.second = p2 as V1.b_2
                lambda.invokeSuspend(C_2.a)
            }

            2 -> {
                val lambda = ZalteRoSuspendLambda(3, p3 as c_2<Any?>?, 2)
                lambda.first = p1 as List<ServerBanner>
                lambda.second = p2 as List<*>
                lambda.invokeSuspend(C_2.a)
            }

            else -> {
                val lambda = ZalteRoSuspendLambda(3, p3 as c_2<Any?>?, 3)
                lambda.first = p1 as List<Game>
                lambda.second = p2 as Game
                lambda.invokeSuspend(C_2.a)
            }
        }

    /**
     * The result argument is not read; every branch computes only from first and second.
     */
    override fun invokeSuspend(result: Any?): Any? =
        when (kind) {
            0 -> {
                val firebaseRules = first as Map<String, Any>
                val defaultRules = second as Map<String, Any>
                // Entries of the first map override those of the second.
                defaultRules + firebaseRules
            }

            1 -> {
                val defaults = first as T1.f_2
                val mutablePrefs = second as V1.b_2
                // Defaults under keys already present in the second argument are skipped, so
                // existing values win: defaults {x=1, y="a"} with x already set leave only y="a"
                // to add.
                val keysFromMutable = mutablePrefs.a().keys.map { it.a }
                val defaultEntries = defaults.a()
                val filteredDefaults = mutableMapOf<String, Any?>()
                for (entry in defaultEntries) {
                    if (!keysFromMutable.contains(entry.key)) {
                        filteredDefaults[entry.key] = entry.value
                    }
                }
                val mergedPrefs = V1.b_2(
                    mutablePrefs.a().toMutableMap(),
                    false
                )
                // Only String, Int, Long, Boolean, Float and Set values are written; a default of
                // any other type, such as a Double, is dropped.
                for (entry in filteredDefaults) {
                    val value = entry.value
                    when (value) {
                        is String -> {
                            mergedPrefs.d(V1.f_2<String>(entry.key), value)
                        }

                        is Int -> {
                            mergedPrefs.d(V1.f_2<Int>(entry.key), value)
                        }

                        is Long -> {
                            mergedPrefs.d(V1.f_2<Long>(entry.key), value)
                        }

                        is Boolean -> {
                            mergedPrefs.d(V1.f_2<Boolean>(entry.key), value)
                        }

                        is Float -> {
                            mergedPrefs.d(V1.f_2<Float>(entry.key), value)
                        }

                        is Set<*> -> {
                            @Suppress("UNCHECKED_CAST")
                            mergedPrefs.d(
                                V1.f_2<Set<String>>(entry.key),
                                value as Set<String>
                            )
                        }
                    }
                }
                // The returned object is rebuilt from the merged entries, with true where the copy
                // above used false.
                V1.b_2(
                    mergedPrefs.a().toMutableMap(),
                    true
                )
            }

            2 -> {
                val listA = (first as List<*>).map { it as ServerBanner }
                val listB = second as List<*>
                val positions = listA.map { it.position }.toSet()
                val extraBanners = ArrayList<ServerBanner>()
                for (item in listB) {
                    // Banners of the second list fill only the positions that the first leaves free.
                    val banner = item as ServerBanner
                    if (banner.position !in positions) extraBanners.add(banner)
                }
                // Extras come first: listA positions {1, 3} and listB positions {1, 2} give the
                // listB banner at 2 followed by all of listA.
                extraBanners + listA
            }

            else -> {
                val games = first as List<Game>
                // Returns a Boolean, found by Game equality, rather than a list.
                games.contains(second as Game)
            }
        }
}
