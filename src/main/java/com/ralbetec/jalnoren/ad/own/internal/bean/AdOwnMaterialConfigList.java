/*
 * Only wraps the list, which may be null or empty; OwnUtil.getAdOwnImage answers either case with
 * null.
 */
package com.ralbetec.jalnoren.ad.own.internal.bean;

import java.util.List;

/** The materials of an own ad for one orientation (its materialVerticalConfig / materialLandscapeConfig JSON). */
public class AdOwnMaterialConfigList {
    public List<AdOwnMaterialConfig> list;
}
