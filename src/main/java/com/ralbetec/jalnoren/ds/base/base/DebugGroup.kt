package com.ralbetec.jalnoren.ds.base.base

/**
 * 模块调试列表中的一组
 */
interface DebugGroup : DebugOption
