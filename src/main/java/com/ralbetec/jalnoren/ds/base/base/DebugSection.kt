package com.ralbetec.jalnoren.ds.base.base

/**
 * 工具调试列表中的一节
 */
interface DebugSection : DebugOption
