package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import coil.ImageLoader
import coil.disk.DiskCache
import coil.memory.MemoryCache

/**
 * The image loader of the game list's pictures: a 50 MB disk cache in "image_cache" and a memory
 * cache of a quarter of the app's memory. Built once per composition.
 */
@Composable
fun rememberBackdropState(): ImageLoader {
    val context = LocalContext.current
    return remember(context) {
        ImageLoader.Builder(context)
            .diskCache {
                DiskCache.Builder()
                    .directory(context.cacheDir.resolve("image_cache"))
                    .maxSizeBytes(50L * 1024 * 1024)
                    .build()
            }
            .memoryCache { MemoryCache.Builder(context).maxSizePercent(0.25).build() }
            .build()
    }
}
