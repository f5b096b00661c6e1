/*
 * Exposes three unrelated actions as a no-argument function chosen by kind: launching a view
 * intent, building a disk-cache object and building a memory-cache object. Each invoke builds
 * everything anew and returns it as Any, so callers must cast to the type their kind yields.
 */
package app.home

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.net.Uri

import app.util.startActivityOrToast

class LazyAppProvider(private val context: Context, private val kind: Int) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(context.getString(2131952566))
            startActivityOrToast(context, intent, 2131952328)
            Unit
        }
        1 -> {
            // Disk cache in "image_cache" limited to 50 MB
            val builder = q4.a_2()
            builder.a = androidx.fragment.app.b0_2.i(context.cacheDir.resolve("image_cache"))
            builder.c = 0.0
            builder.f = 52428800L
            builder.a()
        }
        else -> {
            // Memory cache sized to a quarter of the app's memory class
            val builder = v4.a_2(context)
            builder.a = 0.25
            // The weak cache is chosen first because both strong-cache branches wrap it.
            val weakCache: v4.i_2 = if (builder.c) {
                F0.b_2(6)
            } else {
                rb.m()
            }
            val strongCache: v4.h_2 = if (builder.b) {
                val percent = builder.a
                // Size in bytes is percent times the memory class in MB; with 0.25 and a memory
                // class of 256 that is 67108864. If the service lookup fails, 256 stays in use.
                val maxSize = if (percent > 0.0) {
                    var memoryClass = 256
                    try {
                        val manager = x1.a_2.getSystemService(context, ActivityManager::class.java)!!
                        // 0x100000 is ApplicationInfo.FLAG_LARGE_HEAP
                        memoryClass = if ((context.applicationInfo.flags and 0x100000) != 0) {
                            manager.largeMemoryClass
                        } else {
                            manager.memoryClass
                        }
                    } catch (e: Exception) {
                    }
                    (percent * memoryClass * 1024.0 * 1024.0).toInt()
                } else {
                    0
                }
                // A non-positive size, like builder.b being false, falls back to o.n_2 around the
                // same weak cache.
                if (maxSize > 0) i4.u_2(maxSize, weakCache) else o.n_2(weakCache, 7)
            } else {
                o.n_2(weakCache, 7)
            }
            v4.d_2(strongCache, weakCache)
        }
    }
}
