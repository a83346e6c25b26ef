// Stand-in for the aiolos analytics SDK's exit listener.
package com.jalnoren.aiolos.interfaces;

public interface IOnExitListener {
    void onExit();
}
