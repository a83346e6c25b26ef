/*
 * Callback that PersistHelper invokes when persisted keys are set or removed.
 */
package com.ralbetec.jalnoren.persist.core.interfaces;

public interface IPersistListener {

    void onRemoveData(String origin, String key);

    void onSetData(String origin, String key, Object value);
}
