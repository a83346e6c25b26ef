/*
 * Signals that VIP information changed; it passes no data about the change.
 */
package com.ralbetec.android.account.base.interfaces.callback;

public interface OnVipInfoChangedCallback {
    void onChanged();
}
