package com.jalnoren.plugins.pao;

/**
 * 插件代理的宿主：按组件名取插件（同 BasePao）
 */
public class PluginHost extends BasePao {
}
