/*
 * Returns (hash code of x plus y) times z; int overflow wraps.
 */
package com.ralbetec.jalnoren.eshop.bean;

public final class HashScale {

  public static int hashScale(String x, int y, int z){
    return (x.hashCode() + y) * z;
  }
}
