// Stand-in for the MoEngage SDK's constants, which no registry serves: who registered a push token.
package core

object MoEConstants {
    /** The SDK fetched the token itself. */
    const val ATTRIBUTE_TOKEN_REGISTERED_MOE = "MoE"

    /** The app passed the token to the SDK. */
    const val ATTRIBUTE_TOKEN_REGISTERED_APP = "App"
}
