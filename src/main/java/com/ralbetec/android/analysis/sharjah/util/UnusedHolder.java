/*
 * Declares an empty final class that has no members.
 */
package com.ralbetec.android.analysis.sharjah.util;

public final class UnusedHolder {

}
