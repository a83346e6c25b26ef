/*
 * Declares an empty final class with no members.
 */
package com.ralbetec.android.networkchange.receiver;

public final class ReceiverHolder {
}
