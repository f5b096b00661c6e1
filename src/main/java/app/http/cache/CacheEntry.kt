/*
 * Holds the metadata of a cached HTTP response and converts it to and from a line-based text
 * record. One constructor builds an entry from a live OkHttp Response, writeTo writes the record,
 * and the BufferedSource constructor reads it back. The field order in writeTo and in that
 * constructor must therefore match.
 */
package app.http.cache

import okhttp3.CacheControl
import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Response

import okio.BufferedSink
import okio.BufferedSource

class CacheEntry {
    val sentRequestMillis: Long
    val receivedResponseMillis: Long
    val isTls: Boolean
    val responseHeaders: Headers
    /**
     * Parsed once, on first read and without locking, from the stored headers. contentType below
     * works the same way and is null when the header is missing or is not a valid media type.
     */
    val cacheControl by lazy(LazyThreadSafetyMode.NONE) {
        CacheControl.parse(responseHeaders)
    }
    val contentType by lazy(LazyThreadSafetyMode.NONE) {
        responseHeaders["Content-Type"]?.toMediaTypeOrNull()
    }

    constructor(rawSource: BufferedSource) {
        val source = rawSource
        // Each numeric line throws if it is missing (no newline before the end of input) or is not
        // a number, so a truncated record fails here.
        sentRequestMillis = source.readUtf8LineStrict().toLong()
        receivedResponseMillis = source.readUtf8LineStrict().toLong()
        isTls = source.readUtf8LineStrict().toInt() > 0
        val headerLineCount = source.readUtf8LineStrict().toInt()
        responseHeaders = Headers.Builder().apply {
            for (i in 0 until headerLineCount) {
                // Each stored line has the form "name: value".
                val line = source.readUtf8LineStrict()
                val index = line.indexOf(':')
                require(index != -1) { "Unexpected header: $line" }
                addUnsafeNonAscii(line.substring(0, index).trim(), line.substring(index + 1))
            }
        }.build()
    }

    constructor(response: Response) {
        val r = response
        sentRequestMillis = r.sentRequestAtMillis
        receivedResponseMillis = r.receivedResponseAtMillis
        isTls = r.handshake != null
        responseHeaders = r.headers
    }

    fun writeTo(rawSink: BufferedSink) {
        val sink = rawSink
        sink.writeDecimalLong(sentRequestMillis).writeByte('\n'.code)
        sink.writeDecimalLong(receivedResponseMillis).writeByte('\n'.code)
        sink.writeDecimalLong(if (isTls) 1L else 0L).writeByte('\n'.code)
        sink.writeDecimalLong(responseHeaders.size.toLong()).writeByte('\n'.code)
        for (i in 0 until responseHeaders.size) {
            sink.writeUtf8(responseHeaders.name(i))
                .writeUtf8(": ")
                .writeUtf8(responseHeaders.value(i))
                .writeByte('\n'.code)
        }
    }
}
