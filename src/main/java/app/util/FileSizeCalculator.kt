package app.util

import java.io.InputStream

/** Sizes in whole megabytes, a started megabyte counting as one (so a file just over 50 MB counts as 51). */
object FileSizeCalculator {
    private const val MEGABYTE = 1024L * 1024L

    fun bytesToMegabytes(bytes: Long): Int = ((bytes + MEGABYTE - 1) / MEGABYTE).toInt()

    /** Reads the stream to its end to count its bytes, then resets it to where it was (it must support mark). */
    fun measureMegabytes(stream: InputStream): Int {
        stream.mark(Int.MAX_VALUE)
        val buffer = ByteArray(8192)
        var total = 0L
        while (true) {
            val n = stream.read(buffer)
            if (n < 0) break
            total += n
        }
        stream.reset()
        return bytesToMegabytes(total)
    }
}
