/*
 * Four permission flags that MixpanelTracker writes as separate profile properties.
 */
package analytics

data class PermissionsState(
    val isBiometricEnabled: Boolean,
    val isPushNotificationEnabled: Boolean,
    val isContactsPermissionEnabled: Boolean,
    val isCameraPermissionEnabled: Boolean
)
