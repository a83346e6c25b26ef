package com.ralbetec.jalnoren.ds.base.base

/**
 * 调试系统列表中可展示的一项（页面条目、控制项、开关等）
 */
interface DebugOption
