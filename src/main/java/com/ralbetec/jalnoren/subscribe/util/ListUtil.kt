/*
 * Joins tokens with a separator and skips null and empty ones. The separator is added only when
 * something is already written, so ["a", null, "", "b"] with "," gives "a,b".
 */
package com.ralbetec.jalnoren.subscribe.util

import android.text.TextUtils

object ListUtil {

    fun joinNonEmpty(separator: CharSequence?, tokens: List<String?>): String {
        if (tokens.isEmpty()) {
            return ""
        }

        val joiner = StringBuilder()
        for (token in tokens) {
            if (TextUtils.isEmpty(token)) {
                continue
            }

            if (joiner.isNotEmpty()) {
                joiner.append(separator)
            }

            joiner.append(token)
        }

        val joined = joiner.toString()
        return if (TextUtils.isEmpty(joined)) {
            ""
        } else joined

    }
}
