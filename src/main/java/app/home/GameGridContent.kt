package app.home

class GameGridContent(
    val columns: Int,
    val items: List<*>,
    val selectedIds: Set<*>,
    val imageLoader: n4.j_2,
    val onGameClick: xa.a_2,
    val headerContent: xa.c_2,
    val onSelectionChange: xa.e_2
) : xa.c_2 {

    /**
     * Adds all items in one block, of size count. It has a span from GameItemKeyProvider, a
     * content type, and GameItemContent as the body. An empty list adds a block of 0.
     */
    override fun invoke(o: Any?): Any? {
        val lazyGridScope = o as J.h_2
        val columns = this.columns
        // The column count goes in as GameItemKeyProvider's fallback value. This is the span given
        // to full-row and wide items.
        val keyProvider = GameItemKeyProvider(columns)
        val items = this.items
        val count = items.size
        val spanProvider = C.K_2(
            1,
            keyProvider,
            items
        )

        val contentTypeProvider = A.C_2(
            items,
            7
        )
        val content = GameItemContent(
            columns,
            items,
            this.selectedIds,
            this.imageLoader,
            this.onGameClick,
            this.headerContent,
            this.onSelectionChange
        )
        val composableLambda = h0.e_2(
            1229287273,
            content,
            true
        )

        val gridItem = J.g_2(
            spanProvider,
            contentTypeProvider,
            composableLambda
        )

        lazyGridScope.c.a(count, gridItem)
        lazyGridScope.d = true
        return Unit
    }
}
