// Stand-in for Google Play services' task listener (Firebase is a service, not rebuilt).
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
