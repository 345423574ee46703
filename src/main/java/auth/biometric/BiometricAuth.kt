package auth.biometric

import android.app.KeyguardManager
import android.content.Context
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators
import androidx.biometric.BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED
import androidx.biometric.BiometricManager.BIOMETRIC_SUCCESS
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity
import androidx.core.content.ContextCompat

object BiometricAuth {

    /**
     * Return the status of user's biometrics enrolment
     * and availability of a biometric sensor
     */
    private fun getAuthStatus(context: Context): AuthStatus {
        val biometricManager = BiometricManager.from(context)
        // Only BIOMETRIC_STRONG is queried, the same class the prompt allows; any other status,
        // such as no hardware, maps to Unsupported.
        return when (
            biometricManager.canAuthenticate(Authenticators.BIOMETRIC_STRONG)
        ) {
            BIOMETRIC_SUCCESS -> AuthStatus.Available
            BIOMETRIC_ERROR_NONE_ENROLLED -> AuthStatus.NoneEnrolled
            else -> AuthStatus.Unsupported
        }
    }

    /**
     * Display the Biometric prompt, execute a lambda upon success
     * and another upon failure.
     *
     * @param context The activity that will host the prompt.
     * @param title The title of the prompt.
     * @param subtitle Could contain extra instruction.
     * @param negativeButtonText Used to offer user the option to escape
     * and use another authentication method.
     * @param onSuccess Function that gets executed upon a successful auth.
     * @param onError Function that gets executed upon an Error
     * @param onNegativeButtonClicked Function that gets executed when user
     * chooses to opt for another auth.
     */
    fun showPrompt(
        context: FragmentActivity,
        title: String,
        subtitle: String,
        negativeButtonText: String,
        onSuccess: () -> Unit,
        onError: () -> Unit,
        onNegativeButtonClicked: () -> Unit,
    ) {
        val executor = ContextCompat.getMainExecutor(context)
        // With only biometric authenticators allowed, the builder requires non-empty negative
        // button text and throws on build otherwise.
        val promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(title)
            .setSubtitle(subtitle)
            .setNegativeButtonText(negativeButtonText)
            .setAllowedAuthenticators(Authenticators.BIOMETRIC_STRONG)
            .build()

        // Argument order follows the AuthCallback constructor (negative, error, success), not the
        // order of showPrompt's parameters.
        val callback = AuthCallback(onNegativeButtonClicked, onError, onSuccess)
        val biometricPrompt =
            BiometricPrompt(context, executor, callback)

        biometricPrompt.authenticate(promptInfo)
    }

    private class AuthCallback(
        private val onNegativeButtonClicked: () -> Unit,
        private val onError: () -> Unit,
        private val onSuccess: () -> Unit,
        ) : BiometricPrompt.AuthenticationCallback() {

        override fun onAuthenticationError(
            errorCode: Int,
            errString: CharSequence,
        ) {
            super.onAuthenticationError(errorCode, errString)
            // Rejected attempts go to onAuthenticationFailed, which is not overridden, so they
            // call no lambda and the prompt stays open.
            when (errorCode) {
                BiometricPrompt.ERROR_USER_CANCELED -> {
                    // The user dismissed the prompt; nothing to do.
                }

                // The user chose another authentication method.
                BiometricPrompt.ERROR_NEGATIVE_BUTTON ->
                    onNegativeButtonClicked()
                else ->
                    onError()
            }
        }

        override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
            super.onAuthenticationSucceeded(result)
            onSuccess()
        }
    }

    /**
     * Check whether the device is secured and a user can authenticate
     * using a strong biometric.
     */
    fun canAuthenticate(context: Context): Boolean =
        isDeviceSecure(context) && isBiometricEnrolled(context)

    /**
     * NoneEnrolled and Unsupported both give false.
     */
    private fun isBiometricEnrolled(context: Context): Boolean =
        getAuthStatus(context) == AuthStatus.Available

    /**
     * True only when a PIN, pattern or password protects the lock screen.
     */
    private fun isDeviceSecure(context: Context): Boolean {
        val keyguardManager =
            context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        return keyguardManager.isDeviceSecure
    }
}
