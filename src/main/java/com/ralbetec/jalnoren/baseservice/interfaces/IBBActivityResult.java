/*
 * Receives the request code, result code and data of a finished activity, together with the
 * activity that got them.
 */
package com.ralbetec.jalnoren.baseservice.interfaces;

import android.app.Activity;
import android.content.Intent;

/**
 * 页面返回结果监听
 */
public interface IBBActivityResult {

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
