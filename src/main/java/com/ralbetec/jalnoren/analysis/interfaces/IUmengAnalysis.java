package com.ralbetec.jalnoren.analysis.interfaces;

/**
 * 统计模块接口（应用未集成该 SDK，无实现）
 */
public interface IUmengAnalysis {
}
