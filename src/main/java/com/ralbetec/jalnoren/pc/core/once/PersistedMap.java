package com.ralbetec.jalnoren.pc.core.once;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A map with values persisted in SharedPreferences
 */
class PersistedMap {
    private static final String SEPARATOR = ",";

    private final AsyncSharedPreferenceLoader loader;
    private final Map<String, List<Long>> cache = new ConcurrentHashMap<>();
    /**
     * NOTE: each instance should act on a single preferences file.
     * Do not mess up with the default shared preferences file.
     */
    private SharedPreferences prefs;

    PersistedMap(@NonNull Context context, @NonNull String tag) {
        // Each tag gets its own file; for example, tag "x" uses the file "PersistedMapx".
        String preferencesFile = "PersistedMap".concat(tag);
        loader = new AsyncSharedPreferenceLoader(context, preferencesFile);
    }

    /**
     * Serializes a list of long values into a comma separated string
     */
    @NonNull
    private String serialize(@NonNull List<Long> longs) {

        StringBuilder builder = new StringBuilder();
        String separator = "";
        for (Long aLong : longs) {
            builder.append(separator);
            builder.append(aLong);
            separator = SEPARATOR;
        }
        return builder.toString();
    }

    /**
     * Loads only once. The first call blocks until the background load ends, then copies every
     * entry into the memory cache.
     */
    private void ensureLoaded() {
        if (prefs != null) return;

        prefs = loader.getPreferences();
        //load all from prefs into memory
        Map<String, ?> all = prefs.getAll();
        List<Long> list;
        for (String key : all.keySet()) {
            try {
                // read as string
                list = parse(prefs.getString(key, null));
            } catch (ClassCastException e) {
                // ************* MIGRATION *************
                //
                // Very likely this is an earlier version
                // of the app where we were storing the value
                // as long instead of string
                //
                // Since we are already here we may also
                // convert it to new format and save it
                //
                list = migrateLegacyEntry(key);
            }
            cache.put(key, list);
        }
    }

    @NonNull
    private List<Long> migrateLegacyEntry(String key) {
        // Uses -1 if the key has no long value.
        long aLong = prefs.getLong(key, -1);
        List<Long> list = new ArrayList<>(1);
        list.add(aLong);
        // Rewritten in string form so the next load parses it without migrating again.
        prefs.edit().putString(key, serialize(list)).apply();
        return list;
    }

    /**
     * Null or "" gives an empty list, "3,7" gives [3, 7], and any non-numeric part throws
     * NumberFormatException.
     */
    private List<Long> parse(@Nullable String serialized) {
        if (serialized == null || serialized.isEmpty()) return Collections.emptyList();

        String[] split = serialized.split(SEPARATOR);
        List<Long> list = new ArrayList<>(split.length);
        for (String s : split) {
            list.add(Long.parseLong(s));
        }
        return list;
    }

    public void clear() {
        ensureLoaded();

        cache.clear();

        SharedPreferences.Editor edit = prefs.edit();
        edit.clear();
        edit.apply();
    }

    @NonNull
    List<Long> get(String key) {
        ensureLoaded();

        // Returns the cached list itself, not a copy.
        List<Long> list = cache.get(key);
        if (list == null) return Collections.emptyList();
        return list;
    }

    /**
     * Synchronized because reading, appending and writing back the list must not interleave
     * between callers.
     */
    synchronized void add(String key, long value) {
        ensureLoaded();

        List<Long> list = cache.get(key);
        if (list == null) {
            list = new ArrayList<>(1);
        }
        // Duplicates are kept, and values stay in the order they were added.
        list.add(value);

        //add it to memory cache
        cache.put(key, list);

        //add it to disk cache
        SharedPreferences.Editor edit = prefs.edit();

        edit.putString(key, serialize(list));

        // apply writes to disk asynchronously; the memory cache is already updated.
        edit.apply();
    }

    void remove(String key) {
        ensureLoaded();

        // remove from memory cache
        cache.remove(key);

        // remove from disk cache
        SharedPreferences.Editor edit = prefs.edit();
        edit.remove(key);
        edit.apply();
    }

}
