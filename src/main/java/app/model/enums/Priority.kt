/*
 * Enumerates two priority levels, HIGH and NEUTRAL.
 */
package app.model.enums

enum class Priority {
    HIGH, NEUTRAL
}
