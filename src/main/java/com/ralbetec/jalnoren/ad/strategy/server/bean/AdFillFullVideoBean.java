package com.ralbetec.jalnoren.ad.strategy.server.bean;

/** The full-video settings in a placement's configValue (none are read). */
public class AdFillFullVideoBean {
}
