/*
 * Starts reading a named private SharedPreferences file on an AsyncTask as soon as it is
 * constructed. getPreferences blocks until that read finishes, and returns null if the wait is
 * interrupted or the task threw.
 */
package com.ralbetec.jalnoren.pc.core.once;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import androidx.annotation.NonNull;

import java.util.concurrent.ExecutionException;

/**
 * Loading SharedPreferences asynchronously in background thread.
 */
class AsyncSharedPreferenceLoader {

    private final Context context;
    private final AsyncTask<String, Void, SharedPreferences> prefsTask = new AsyncTask<String, Void, SharedPreferences>() {
        @Override
        protected SharedPreferences doInBackground(String... strings) {
            return context.getSharedPreferences(strings[0], Context.MODE_PRIVATE);
        }
    };

    /**
     * The task is executed once per instance, and repeated getPreferences calls return its stored
     * result.
     */
    AsyncSharedPreferenceLoader(@NonNull Context context, @NonNull String preferencesFile) {
        this.context = context;
        prefsTask.execute(preferencesFile);
    }

    SharedPreferences getPreferences() {
        try {
            return prefsTask.get();
        } catch (InterruptedException | ExecutionException e) {
            return null;
        }
    }

}
