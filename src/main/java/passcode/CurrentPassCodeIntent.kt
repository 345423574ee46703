package passcode

import mvi.ViewIntent

sealed class CurrentPassCodeIntent: ViewIntent {
    /**
     * Carries no data, so one shared instance serves every cancel.
     */
    object Cancel: CurrentPassCodeIntent()

    data class PassCodeChange(val passCode: String, val change: ChangeType): CurrentPassCodeIntent() {

        // Reported under the intent's name rather than this subclass's name
        override fun toString(): String = "CurrentPassCodeIntent(passCode=$passCode, change=$change)"

        enum class ChangeType {
            PHONE_NUMBER,
            PASS_CODE
        }
    }
}
