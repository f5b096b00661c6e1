package app.image.state

import x4.e_2
import x4.o_2

/**
 * Rebuilds a request so that it reports to the painter, fills in the size, scale and
 * precision the request leaves open, executes it and turns the result into a state.
 */
class ImageRequestCoroutine(private val painter: ImagePainter) : suspend (x4.i_2) -> ImageState {

    override suspend fun invoke(request: x4.i_2): ImageState {
        val imageLoader = painter.imageLoader
        val builder = x4.i_2.a(request)
        builder.d = b9.b_2(painter, 8)
        builder.n = null
        builder.o = null
        builder.p = null
        val definedOptions = request.y
        // A size the request leaves undefined is resolved from the painter.
        if (definedOptions.a == null) {
            builder.l = Z3.k_2(painter)
            builder.n = null
            builder.o = null
            builder.p = null
        }
        if (definedOptions.b == null) {
            val contentScale = painter.contentScale
            // Two content-scale values map to FIT; every other value falls back to FILL.
            builder.m = if (contentScale == I0.i_2.b || contentScale == I0.i_2.c) y4.g_2.FIT else y4.g_2.FILL
        }
        // Any precision other than EXACT is replaced with INEXACT.
        if (definedOptions.c != y4.d_2.EXACT) {
            builder.e = y4.d_2.INEXACT
        }
        val result = imageLoader.execute(builder.a())
        // Only o_2 and e_2 results are expected; any other result throws.
        return when (result) {
            is o_2 -> SuccessState(painter.toPainter(result.a), result)
            is e_2 -> ErrorState(result.a()?.let { painter.toPainter(it) }, result)
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
