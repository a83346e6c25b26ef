/*
 * Packs sized grid items into blocks of cells for the grid adapter. splitIntoRows calls layoutRow
 * again and again on the items that remain. layoutRow fills a cell grid whose fixed side is
 * maxExtent and whose other side grows to fit the largest item it meets, using GridPlacer to find
 * free cells. Each cell holds the index of the item in it, or -1 when free, and the finished grid
 * goes to each placed item. skipUnfit decides whether an item that does not fit ends the block or
 * is passed over so later items can fill the gap.
 */
package com.ralbetec.jalnoren.eshop.widget.gridview.core

import android.graphics.Point
import com.ralbetec.jalnoren.eshop.widget.gridview.bean.GridItem
import com.ralbetec.jalnoren.eshop.widget.gridview.bean.GridLayout2

interface LayoutStrategy {
    fun setSkipUnfit(state: Boolean)

    fun getSkipUnfit(): Boolean

    fun canPlace(
        item: GridItem,
        grid: Array<IntArray>,
        maxWidth: Int,
        maxHeight: Int
    ): Boolean

    fun place(
        item: GridItem,
        grid: Array<IntArray>,
        maxWidth: Int,
        maxHeight: Int
    ): Boolean

    fun layoutRow(
        items: List<GridItem>,
        maxExtent: Int
    ): GridLayout2

    fun splitIntoRows(
        cache: MutableList<GridItem>,
        splitCount: Int
    ): List<GridLayout2>

    /**
     * Blocks are maxExtent cells tall and grow sideways: the width starts at one column and widens
     * to fit any wider item that canPlace accepts.
     */
    class ColumnLayout : LayoutStrategy {
        private var skipUnfit = false
        override fun setSkipUnfit(state: Boolean) {
            skipUnfit = state
        }

        override fun canPlace(
            item: GridItem,
            grid: Array<IntArray>,
            maxWidth: Int,
            maxHeight: Int
        ): Boolean {
            return GridPlacer.canPlace(this, item, grid, maxWidth, maxHeight)
        }

        override fun place(
            item: GridItem,
            grid: Array<IntArray>,
            maxWidth: Int,
            maxHeight: Int
        ): Boolean {
            return GridPlacer.place(this, item, grid, maxWidth, maxHeight)
        }

        override fun layoutRow(
            items: List<GridItem>,
            maxExtent: Int
        ): GridLayout2 {
            val lineItems: MutableList<GridItem> = ArrayList()
            // Indexed grid[y][x]: maxExtent rows of cols cells, all free.
            var grid = Array(maxExtent) { IntArray(1) { -1 } }
            var cols = 1
            // Count of free cells left; the loop stops once the block is full.
            var currentSize = maxExtent
            var i = 0
            while (currentSize > 0 && i < items.size) {
                val item = items[i]
                i++
                val size = item.itemWidth * item.itemHeight
                // Example with maxExtent 2 and items A 1x1 and B 2x1: A fills (0,0); canPlace sees
                // B is wider than one column and row 1 is free in column 0, so the grid widens to
                // 2 and layout restarts, putting A at (0,0) and B along row 1 in a 2 by 2 block.
                if (canPlace(item, grid, cols, maxExtent)) {
                    currentSize = maxExtent * item.itemWidth
                    cols = item.itemWidth
                    lineItems.clear()
                    grid = Array(maxExtent) { IntArray(item.itemWidth) { -1 } }
                    // Widen the grid to this item and lay out again from the first item
                    i = 0
                    continue
                }
                // An item that does not fit ends the block unless skipUnfit lets later, smaller
                // items try.
                if (currentSize < size || !place(item, grid, cols, maxExtent)) {
                    if (skipUnfit) continue else break
                } else {
                    currentSize -= size
                    lineItems.add(item)
                }
            }
            // Runs only after all placement, since a restart can move items that were placed
            // earlier.
            for (itemData in lineItems) {
                itemData.computeLayoutData(grid)
            }
            return GridLayout2(cols, maxExtent, lineItems)
        }

        override fun splitIntoRows(
            cache: MutableList<GridItem>,
            splitCount: Int
        ): List<GridLayout2> {
            // Uses up cache: placed items are removed from the caller's list, and a block that
            // places nothing stops the loop, so items that never fit are dropped instead of
            // looping forever.
            val rows: MutableList<GridLayout2> = ArrayList()
            while (!cache.isEmpty()) {
                val gridLayout: GridLayout2 = layoutRow(cache, splitCount)
                if (gridLayout.items.isEmpty()) {
                    break
                }
                for (item in gridLayout.items) {
                    cache.remove(item)
                }
                rows.add(gridLayout)
            }
            return rows
        }

        override fun getSkipUnfit(): Boolean {
            return skipUnfit
        }
    }

    /**
     * Placement search shared by both strategies; grids are indexed grid[y][x].
     */
    object GridPlacer {
        fun place(
            gridMethods: LayoutStrategy,
            item: GridItem,
            grid: Array<IntArray>,
            maxWidth: Int,
            maxHeight: Int
        ): Boolean {
            // Tries top-left corners column by column, top to bottom within each column, and
            // claims the first whose whole width by height area is free; cells are written only on
            // success, so a false return leaves the grid unchanged.
            val width = item.itemWidth
            val height = item.itemHeight
            // An item larger than the grid in either direction can never fit.
            if (width > maxWidth || height > maxHeight) {
                return false
            }
            var placed = false
            val points: MutableList<Point> = ArrayList()
            var right = 0
            while (right <= maxWidth - width && !placed) {
                var bottom = 0
                while (bottom <= maxHeight - height && !placed) {
                    placed = true
                    for (x in 0 until width) {
                        for (y in 0 until height) {
                            // Once any cell is taken, placed stays false and points is emptied for
                            // the rest of this corner.
                            if (grid[bottom + y][right + x] == -1 && placed) {
                                points.add(Point(right + x, bottom + y))
                            } else {
                                points.clear()
                                placed = false
                            }
                        }
                    }
                    bottom++
                }
                right++
            }
            for (point in points) {
                grid[point.y][point.x] = item.index
            }
            return placed
        }

        /**
         * True when the item is wider than the grid and a free run of its height
         * exists in the first column.
         */
        fun canPlace(
            gridMethods: LayoutStrategy,
            item: GridItem,
            grid: Array<IntArray>,
            maxWidth: Int,
            maxHeight: Int
        ): Boolean {
            val width = item.itemWidth
            val height = item.itemHeight
            if (maxWidth >= width) {
                return false
            }
            var top = 0
            while (top <= maxHeight - height) {
                var position = true
                for (y in 0 until height) {
                    if (grid[top + y][0] != -1) {
                        position = false
                    }
                }
                if (position) {
                    return true
                }
                ++top
            }
            return false
        }
    }

    /**
     * Blocks are maxExtent cells wide and grow downward: the height starts at one row and grows to
     * the tallest item seen.
     */
    class RowLayout : LayoutStrategy {
        private var skipUnfit = false
        override fun setSkipUnfit(state: Boolean) {
            skipUnfit = state
        }

        override fun canPlace(
            item: GridItem,
            grid: Array<IntArray>,
            maxWidth: Int,
            maxHeight: Int
        ): Boolean {
            return GridPlacer.canPlace(this, item, grid, maxWidth, maxHeight)
        }

        override fun place(
            item: GridItem,
            grid: Array<IntArray>,
            maxWidth: Int,
            maxHeight: Int
        ): Boolean {
            return GridPlacer.place(this, item, grid, maxWidth, maxHeight)
        }

        override fun layoutRow(
            items: List<GridItem>,
            maxExtent: Int
        ): GridLayout2 {
            val lineItems: MutableList<GridItem> = ArrayList()
            var grid = Array(1) { IntArray(maxExtent) { -1 } }
            var rows = 1
            var currentSize = maxExtent
            var i = 0
            while (currentSize > 0 && i < items.size) {
                val item = items[i]
                i++
                val size = item.itemWidth * item.itemHeight
                // Example with maxExtent 3 and items A 1x1 and B 1x2: A fills (0,0), then B forces
                // two rows and a restart; A goes back to (0,0) and B takes column 1 in both rows,
                // giving a 3 by 2 block with 3 cells free.
                if (rows < item.itemHeight) {
                    rows = item.itemHeight
                    currentSize = maxExtent * item.itemHeight
                    lineItems.clear()
                    grid = Array(item.itemHeight) { IntArray(maxExtent) { -1 } }
                    // Grow the grid to this item and lay out again from the first item
                    i = 0
                    continue
                }
                // The width never grows here, so an item wider than maxExtent always fails place.
                if (currentSize < size || !place(item, grid, maxExtent, rows)) {
                    if (skipUnfit) continue else break
                } else {
                    currentSize -= size
                    lineItems.add(item)
                }
            }
            for (itemData in lineItems) {
                itemData.computeLayoutData(grid)
            }
            return GridLayout2(maxExtent, rows, lineItems)
        }

        override fun splitIntoRows(
            cache: MutableList<GridItem>,
            splitCount: Int
        ): List<GridLayout2> {
            // Same using-up loop as ColumnLayout.splitIntoRows, building blocks maxExtent columns
            // wide.
            val rows: MutableList<GridLayout2> = ArrayList()
            while (!cache.isEmpty()) {
                val gridLayout: GridLayout2 = layoutRow(cache, splitCount)
                if (gridLayout.items.isEmpty()) {
                    break
                }
                for (item in gridLayout.items) {
                    cache.remove(item)
                }
                rows.add(gridLayout)
            }
            return rows
        }

        override fun getSkipUnfit(): Boolean {
            return skipUnfit
        }
    }
}
