package com.ralbetec.jalnoren.ds.base.base

/**
 * 登记到调试系统的组件（如插件的调试页面）
 */
interface DebugComponent
