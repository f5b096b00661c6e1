/*
 * Converts one input according to the mode fixed at construction. Byte arrays become ByteBuffers,
 * and file-like Uris become Files. Resource ids and android.resource name Uris become numeric
 * android.resource Uris, and any unlisted mode parses a String. Each branch casts data to the type
 * it expects, so a mismatched input throws ClassCastException.
 */
package app.resources.uri

import A4.f_2
import Ga.k_2
import android.content.ContentResolver
import android.content.res.Resources
import android.net.Uri
import ib.t_2
import ka.n_2
import x4.m
import java.io.File
import java.nio.ByteBuffer

/** Converts request data to another representation; [mode] selects the conversion. */
class UriMapper(
    val mode: Int
) {

    fun map(data: Any, options: m): Any? {
        return when (mode) {
            0 -> {
                val byteArray = data as ByteArray
                // Wraps the array without copying, so later writes to the array show through the
                // buffer.
                ByteBuffer.wrap(byteArray)
            }
            1 -> {
                val uri = data as Uri
                if (f_2.c(uri)) {
                    null
                } else {
                    val uriScheme = uri.scheme

                    if (uriScheme == null || uriScheme == "file") {
                        val uriPath = uri.path.orEmpty()

                        if (k_2.O0(uriPath, '/') && n_2.M(uri.pathSegments) != null) {
                            if (uri.scheme == ContentResolver.SCHEME_FILE) {
                                uri.path?.let { File(it) }
                            } else {
                                File(uri.toString())
                            }
                        } else {
                            null
                        }
                    } else {
                        null
                    }
                }
            }
            2 -> {
                val byteArray = data as t_2
                byteArray.h
            }
            3 -> {
                val options = options.a
                val resId = (data as Number).toInt()

                // The entry name lookup only proves the id exists; a missing resource gives null.
                try {
                    options.resources.getResourceEntryName(resId)
                } catch (e: Resources.NotFoundException) {
                    null
                }?.let {
                    Uri.parse("${ContentResolver.SCHEME_ANDROID_RESOURCE}://${options.packageName}/$resId")
                }
            }
            4 -> {
                val uri = data as Uri

                // Only android.resource Uris with exactly two path segments, type then name, are
                // rewritten.
                if (uri.scheme != ContentResolver.SCHEME_ANDROID_RESOURCE || uri.authority.let { it == null || k_2.D0(it) } || uri.pathSegments.size != 2) {
                    return null
                }

                val authority = uri.authority.orEmpty()
                val packageManager = options.a.packageManager
                val targetResources = packageManager.getResourcesForApplication(authority)
                val res = uri.pathSegments[0]
                val name = uri.pathSegments[1]
                // An unknown name gives 0, which check turns into IllegalStateException; otherwise
                // drawable/icon becomes the icon's numeric id.
                val id = targetResources.getIdentifier(name, res, authority)
                check(id != 0) { "Invalid android.resource URI: $uri" }

                Uri.parse("${ContentResolver.SCHEME_ANDROID_RESOURCE}://$authority/$id")
            }
            else -> Uri.parse(data as String)
        }
    }
}
