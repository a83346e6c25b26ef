/*
 * Returns (x plus y) times z; int overflow wraps silently.
 */
package com.ralbetec.jalnoren.eshop.bean;

public final class SumScale {

  public static int sumScale(int x, int y, int z){
    return (x + y) * z;
  }
}
