/*
 * Builds lazy list content for a tab list in a single call covering items.size entries. Each entry
 * is keyed through ListItemLambda over the same list and rendered by TabListItemContent, which
 * gets the spacing, selected index, list state, items and key set.
 */
package app.home

class LazyTabListContent(
    private val spacing: Float,
    private val selectedIndex: Int,
    private val listState: Z.X_2,
    private val items: List<*>,
    private val keys: Set<*>
) : Function1<I.g_2, Unit> {
    // Registers one lazy item per entry of the list.
    override fun invoke(lazyListScope: I.g_2) {
        val size = items.size
        val itemKey = ListItemLambda(items, 1)
        val content = TabListItemContent(spacing, selectedIndex, listState, items, keys)
        val itemContent = h0.e_2(827901686, content, true)
        val contentType = I.p_2.g
        val item = I.f_2(itemKey, contentType, itemContent)
        lazyListScope.b.a(size, item)
    }
}
