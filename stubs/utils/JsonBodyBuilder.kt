// Stand-in for the MoEngage SDK's JSON body builder, which no registry serves.
package utils

import org.json.JSONArray
import org.json.JSONObject

class JsonBodyBuilder(json: JSONObject = JSONObject()) {
    private val json = JSONObject(json.toString())

    fun put(key: String, value: Any?): JsonBodyBuilder = apply { json.put(key, value) }

    fun putArray(key: String, value: JSONArray): JsonBodyBuilder = apply { json.put(key, value) }

    fun putObject(key: String, value: JSONObject): JsonBodyBuilder = apply { json.put(key, value) }

    fun build(): JSONObject = JSONObject(json.toString())
}
