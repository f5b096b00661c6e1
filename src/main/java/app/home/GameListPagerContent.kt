package app.home

import app.model.Page

/**
 * This is the pager page content. Each page index is mapped through its Page type to one GameGrid
 * with its own item list and content.
 */
class GameListPagerContent(
    val pages: Ja.b_2,
    val headerItems: List<*>,
    val selectedIds: Set<*>,
    val columns: Int,
    val onGameClick: xa.c_2,
    val onSelectionChange: xa.a_2,
    val headerContent: J.I_2,
    val imageLoader: n4.j_2,
    val gameItems: List<*>,
    val footerContent: J.I_2,
    val extraItems: List<*>,
    val extraContent: J.I_2,
    val widthState: Z.Q0_2
) : xa.g_2 {

    override fun c(o: Any?, o1: Any?, o2: Any?, o3: Any?): Any? {
        val index = (o1 as Number).toInt()
        val composer = o2 as Z.o_2
        // The dispatch uses the enum ordinal. Reordering Page's type constants changes which grid
        // each page shows: 0 is headerItems, 1 is extraItems and 2 is gameItems.
        val pageType = (this.pages.get(index) as Page).type.ordinal
        val vContent = this.widthState
        when (pageType) {
            0 -> {
                composer.S(537050465)
                // Only pages 0 and 2 read widthState, so only those pages depend on its changes.
                // Page 1 passes 0 width.
                val width = (vContent.getValue() as h1.f_2).a
                GameGrid(
                    this.headerItems,
                    this.selectedIds,
                    this.columns,
                    this.onGameClick,
                    this.onSelectionChange,
                    this.headerContent,
                    this.imageLoader,
                    width,
                    composer,
                    0,
                    0
                )
                composer.p(false)
            }
            1 -> {
                composer.S(538431980)
                GameGrid(
                    this.extraItems,
                    this.selectedIds,
                    this.columns,
                    this.onGameClick,
                    this.onSelectionChange,
                    this.extraContent,
                    this.imageLoader,
                    0.0f,
                    composer,
                    0,
                    128
                )
                composer.p(false)
            }
            2 -> {
                composer.S(537746229)
                val width = (vContent.getValue() as h1.f_2).a
                GameGrid(
                    this.gameItems,
                    this.selectedIds,
                    this.columns,
                    this.onGameClick,
                    this.onSelectionChange,
                    this.footerContent,
                    this.imageLoader,
                    width,
                    composer,
                    0,
                    0
                )
                composer.p(false)
            }
            else -> {
                // An unknown ordinal closes its group first to keep the composer balanced, and
                // then throws.
                composer.S(571512647)
                composer.p(false)
                throw ja.f_2()
            }
        }
        return Unit
    }
}
