/*
 * Receives the outcome of a permission request; BaseAppModule implements it with an empty body.
 */
package com.ralbetec.jalnoren.baseservice.interfaces;

/**
 * 权限申请结果监听
 */
public interface IRequestPermissionsResult {
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
