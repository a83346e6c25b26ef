// Stand-in for Google Play services' Task: a task that is already complete with its result.
package com.google.android.gms.tasks;

public class Task<TResult> {
    private final TResult result;

    public Task(TResult result) {
        this.result = result;
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        // Runs the listener at once on the calling thread, while Play services posts it to the
        // main thread.
        listener.onSuccess(result);
        return this;
    }
}
