// Stand-ins for the MoEngage SDK's attribute model, which no registry serves: a named value of the
// user, the device or the SDK.
package attributes

data class Attribute(val name: String, val value: Any, val type: AttributeType)

enum class AttributeType { USER, DEVICE, SDK }
