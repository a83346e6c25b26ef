/*
 * Callback interface whose single end() method signals completion, with no arguments.
 */
package com.jalnoren.aiolos.interfaces;

public interface ILoadSoCallback {
    void end();
}
