/*
 * open returns nothing, so the only outcome channel that the param offers is its IOpenAppCallback.
 */
package com.ralbetec.jalnoren.ad.core;

import android.content.Context;

/** Opens another app through that app's own SDK (an own ad's "OpenExternalApp" click). */
public abstract class BaseAdOpenProvider {
    public abstract void open(Context context, BaseAdOpenParam param);
}
