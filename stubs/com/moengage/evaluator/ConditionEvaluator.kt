// Stand-in for MoEngage's condition evaluator, which no registry serves: evaluates a campaign's
// filter, in MoEngage's JSON form, against an event's attributes on the device.
//   {"filter_operator": "and" | "or", "filters": [ <filter or nested group>, ... ]}
//   filter: {"name", "data_type": "string" | "double" | "boolean", "operator", "value", "value1"?,
//            "negate"?, "case_sensitive"?}
//   operators: exists; in, is, contains, startsWith, endsWith (strings); is, in, greaterThan,
//   lessThan, between (numbers); is (booleans). An attribute the event lacks fails its filter
//   (negated or not) except for exists. An unknown operator or type throws.
package com.moengage.evaluator

import org.json.JSONArray
import org.json.JSONObject

class ConditionEvaluator(private val condition: JSONObject, private val attributes: JSONObject) {

    fun evaluate(): Boolean = group(condition)

    private fun group(json: JSONObject): Boolean {
        val filters = json.getJSONArray("filters")
        val results = (0 until filters.length()).map { node(filters.getJSONObject(it)) }
        return when (json.optString("filter_operator", "and")) {
            "and" -> results.all { it }
            "or" -> results.any { it }
            else -> throw IllegalArgumentException("Unknown filter_operator in $json")
        }
    }

    private fun node(json: JSONObject): Boolean = if (json.has("filters")) group(json) else filter(json)

    private fun filter(json: JSONObject): Boolean {
        val name = json.getString("name")
        val operator = json.getString("operator")
        val negate = json.optBoolean("negate", false)
        if (operator == "exists") return attributes.has(name) != negate
        if (!attributes.has(name) || attributes.isNull(name)) return false
        val result = when (val type = json.optString("data_type", "string")) {
            "string" -> string(json, operator, attributes.get(name).toString())
            "double", "number" -> number(json, operator, attributes.get(name).toString().toDouble())
            "boolean" -> when (operator) {
                "is" -> attributes.get(name).toString().toBoolean() == json.get("value").toString().toBoolean()
                else -> throw IllegalArgumentException("Unknown boolean operator $operator")
            }
            else -> throw IllegalArgumentException("Unknown data_type $type")
        }
        return result != negate
    }

    private fun string(json: JSONObject, operator: String, actual: String): Boolean {
        val caseSensitive = json.optBoolean("case_sensitive", false)
        fun norm(value: String) = if (caseSensitive) value else value.lowercase()
        val attribute = norm(actual)
        val values = values(json.get("value")).map { norm(it.toString()) }
        return when (operator) {
            "in", "is" -> values.any { it == attribute }
            "contains" -> values.any { attribute.contains(it) }
            "startsWith" -> values.any { attribute.startsWith(it) }
            "endsWith" -> values.any { attribute.endsWith(it) }
            else -> throw IllegalArgumentException("Unknown string operator $operator")
        }
    }

    private fun number(json: JSONObject, operator: String, actual: Double): Boolean {
        val value = json.get("value")
        return when (operator) {
            "is" -> actual == value.toString().toDouble()
            "in" -> values(value).any { actual == it.toString().toDouble() }
            "greaterThan" -> actual > value.toString().toDouble()
            "lessThan" -> actual < value.toString().toDouble()
            "between" -> actual >= value.toString().toDouble() && actual <= json.get("value1").toString().toDouble()
            else -> throw IllegalArgumentException("Unknown number operator $operator")
        }
    }

    private fun values(value: Any): List<Any> =
        if (value is JSONArray) (0 until value.length()).map { value.get(it) } else listOf(value)
}
