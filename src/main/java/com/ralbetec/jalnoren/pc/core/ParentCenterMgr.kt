/*
 * Process-wide registry of menu units, kept sorted by menuID, that forwards main-screen lifecycle
 * calls to each unit in that order.
 */
package com.ralbetec.jalnoren.pc.core

import android.content.Context

/**
 * 家长中心：登记的菜单单元，按菜单编号排列
 */
object ParentCenterMgr {
    private val units = mutableListOf<BaseMenuUnit>()

    fun addFragment(unit: BaseMenuUnit) {
        units.add(unit)
        // sortBy is stable, so units with equal menuID keep their registration order. Adding the
        // same unit twice keeps both entries, and the unit then receives each lifecycle call
        // twice.
        units.sortBy { it.menuID }
    }

    /**
     * Returns a copy, so callers cannot change the registry.
     */
    fun getUnits(): List<BaseMenuUnit> = units.toList()

    fun onMainCreate(context: Context) {
        units.forEach { it.onMainCreate(context) }
    }

    fun onMainResume(context: Context) {
        units.forEach { it.onMainResume(context) }
    }
}
