package com.ralbetec.jalnoren.eshop.widget.gridview.bean

class GridItem(
    val index: Int,
    val item: GridItemSize
) {
    var layoutData: LayoutData? = null
        private set
    val itemWidth: Int
        get() = item.getWidth()

    val itemHeight: Int
        get() = item.getHeight()

    fun computeLayoutData(grid: Array<IntArray>) {
        for (y in grid.indices) {
            for (x in grid[y].indices) {
                val cell = grid[y][x]
                if (cell == index) {
                    var width = 1
                    var height = 1

                    for (subY in y until grid.size) {
                        for (subX in x until grid[subY].size) {
                            if (grid[subY][subX] == cell) {
                                width = subX - x + 1
                                height = subY - y + 1
                            }
                        }
                    }
                    layoutData = LayoutData(x, y)
                    layoutData?.setSize(width, height)
                    layoutData?.setEdges(
                        x + width != grid[y].size,
                        y + height != grid.size
                    )
                    return
                }
            }
        }
    }
}
