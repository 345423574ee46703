// Stand-in for the MoEngage SDK's event Properties, which no registry serves: an ordered map of
// attribute name to value that MoEHelper.trackEvent records.
package com.moengage.core

class Properties {
    private val attributes = LinkedHashMap<String, Any>()

    fun addAttribute(name: String, value: Any): Properties = apply { attributes[name] = value }

    internal fun snapshot(): Map<String, Any> = LinkedHashMap(attributes)
}
