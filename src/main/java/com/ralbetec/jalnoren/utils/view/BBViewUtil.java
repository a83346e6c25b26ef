/*
 * Resolves colour resources against the app instance, so callers need no Context; the class cannot
 * be instantiated.
 */
package com.ralbetec.jalnoren.utils.view;

import androidx.core.content.ContextCompat;

import com.jalnoren.app.App;

public class BBViewUtil {

    private BBViewUtil() {
    }

    /** The colour value of a colour resource of the app. */
    public static int getColor(int colorRes) {
        return ContextCompat.getColor(App.get(), colorRes);
    }
}
