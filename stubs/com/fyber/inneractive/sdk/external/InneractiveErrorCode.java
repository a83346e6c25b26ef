/* Part of the DT Exchange SDK stand-in (see InneractiveAdManager). */
package com.fyber.inneractive.sdk.external;

public enum InneractiveErrorCode {
    NO_FILL, SDK_NOT_INITIALIZED, SPOT_DISABLED, ERROR_CODE_UNKNOWN
}
