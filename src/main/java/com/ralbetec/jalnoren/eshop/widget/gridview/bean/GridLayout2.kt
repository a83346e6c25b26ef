package com.ralbetec.jalnoren.eshop.widget.gridview.bean

import android.os.Parcel
import android.os.Parcelable

class GridLayout2 : Parcelable {
    var width: Int = 0
        private set
    var height: Int = 0
        private set

    lateinit var items: List<GridItem>
        private set

    constructor()

    constructor(width: Int, height: Int, items: List<GridItem>) : this() {
        this.width = width
        this.height = height
        this.items = items
    }

    constructor(parcel: Parcel) : this() {
        readFromParcel(parcel)
    }

    private fun readFromParcel(`in`: Parcel) {
        height = `in`.readInt()
        width = `in`.readInt()
        val size = `in`.readInt()
        val items = ArrayList<GridItem>()

        val loader = GridItemSize::class.java.classLoader
        for (i in 0 until size) {

            items.add(
                GridItem(
                    `in`.readInt(),
                    `in`.readParcelable<Parcelable>(loader) as GridItemSize
                )
            )
        }
        this.items = items
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeInt(height)
            writeInt(width)
            writeInt(items.size)
            for (item in items) {
                writeInt(item.index)
                writeParcelable(item.item, 0)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<GridLayout2> {

        override fun createFromParcel(parcel: Parcel): GridLayout2 {
            return GridLayout2(parcel)
        }

        override fun newArray(size: Int): Array<GridLayout2?> {
            return arrayOfNulls(size)
        }
    }

}
