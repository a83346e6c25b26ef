/*
 * Builds JSON request bodies for OkHttp. newBuilder gives a fresh JsonBody, chained addParam calls
 * fill its map, and toRequestBody serializes that map with Gson under a UTF-8 JSON media type.
 */
package com.ralbetec.jalnoren.subscribe.util

import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import java.util.HashMap

object RequestBodies {
    fun newBuilder(): JsonBody {
        return JsonBody()
    }


    class JsonBody
    {
        private var params: MutableMap<String, Any?> = HashMap()

        fun addParam(key: String, value: Any?): JsonBody {
            // A repeated key overwrites the earlier value.
            this.params.put(key, value)
            return this
        }

        fun getParams(): Map<String,Any?> {
            return params
        }

        fun toRequestBody(): RequestBody {
            return RequestBody.create("application/json;charset=utf-8".toMediaTypeOrNull(),
                Gson().toJson(this.params))
        }

        fun getParamsMap(): Map<String, Any?> {
            return params
        }

        fun setParams(params: MutableMap<String, Any?>) {
            // The passed map is used as is, so later addParam calls write into the caller's map.
            this.params = params
        }

    }
}
