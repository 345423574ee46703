package yq

import kotlinx.serialization.Serializable

/**
 * The form field a validation error is about.
 */
@Serializable
enum class FormField {
    FIRST_NAME,
    LAST_NAME,
    PHONE_NUMBER,
    USERNAME,
}
