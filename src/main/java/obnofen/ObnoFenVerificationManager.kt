/*
 * Stores a salted passcode hash and checks entered passcodes against it, counting failures against
 * a cap of 4. persistPasscode writes a new model marked valid. verifyPasscode hashes the attempt
 * through PcHashing, resets or increments the failure count, and then reads the store again to
 * report the attempts left. isValid means verification is still pending: markVerified clears it,
 * and isVerificationPending also reports false once the user is locked out. Every read decodes the
 * stored JSON again, so the preference store holds all the state.
 */
package obnofen

import io.aldefen.local_pc.models.ObnoFenCacheModel
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import prefstore.PreferenceStore

/**
 * Keeps a single ObnoFenCacheModel as JSON under one key. The failed-attempt count is stored with
 * the hash and salt.
 */
class ObnoFenVerificationManager(private val obnoFenEncryptedSharedPreferencesWrapper: PreferenceStore) {

    @Synchronized
    private fun readPasscodeModel(): ObnoFenCacheModel? {
        return obnoFenEncryptedSharedPreferencesWrapper.getString(LOCAL_PASSCODE_KEY)?.let {
            Json.decodeFromString<ObnoFenCacheModel>(it)
        }
    }

    @Synchronized
    private fun incrementAttempts(): Int {
        readPasscodeModel()?.let {
            val updated = it.copy(failedAttempts = it.failedAttempts + 1)
            savePasscodeModel(updated)
        } ?: throw IllegalArgumentException("Required value was null.")

        return readPasscodeModel()?.failedAttempts
            ?: throw IllegalArgumentException("Required value was null.")
    }

    private fun savePasscodeModel(model: ObnoFenCacheModel) {
        obnoFenEncryptedSharedPreferencesWrapper.setString(
            LOCAL_PASSCODE_KEY,
            Json.encodeToString(model),
        )
    }

    /**
     * Does nothing when no model is stored.
     */
    private fun resetAttempts() {
        readPasscodeModel()?.let {
            val updated = it.copy(failedAttempts = 0)
            savePasscodeModel(updated)
        }
    }

    fun isVerificationPending(): Boolean {
        val model = readPasscodeModel() ?: return false
        return model.isValid && !isLockedOut()
    }

    fun clearPasscode() {
        obnoFenEncryptedSharedPreferencesWrapper.clearAll()
    }

    fun markVerified() {
        readPasscodeModel()?.let {
            val updated = it.copy(isValid = false)
            savePasscodeModel(updated)
        }
    }

    suspend fun verifyPasscode(passcode: String): Pair<Boolean, Int> {
        // With no stored model, the attempt fails and all 4 attempts are reported as remaining.
        val model = readPasscodeModel() ?: return false to MAX_ATTEMPTS

        val isMatch = PcHashing.matchesPasscodeHash(
            passcode = passcode,
            salt = model.salt,
            expectedHash = model.hashedPc,
        )

        if (isMatch) {
            resetAttempts()
        } else {
            incrementAttempts()
        }

        val remaining = (readPasscodeModel() ?: throw IllegalArgumentException(
            "Required value was null.",
        )).failedAttempts

        // Worked example: 2 failures stored and a wrong passcode store 3 and return false to 1,
        // while a match resets to 0 and returns true to 4. The result is not capped: with 4
        // failures stored, another wrong attempt stores 5 and returns -1.
        return isMatch to (MAX_ATTEMPTS - remaining)
    }

    suspend fun persistPasscode(passcode: String) {
        // Nothing is stored when the store reports it is not encrypted, or when hashing returns
        // null. A new salt on each call means re-persisting the same passcode produces a different
        // hash.
        if (obnoFenEncryptedSharedPreferencesWrapper.isEncrypted() == false) return
        val salt: ByteArray = PcHashing.generateSalt()
        val hashedPc = PcHashing.hashPasscode(passcode, salt) ?: return

        val obnoFenCacheModel = ObnoFenCacheModel(
            hashedPc = hashedPc,
            isValid = true,
            salt = salt,
        )
        obnoFenEncryptedSharedPreferencesWrapper.setString(
            LOCAL_PASSCODE_KEY,
            Json.encodeToString(obnoFenCacheModel),
        )
    }

    @Synchronized
    fun getRemainingAttempts(): Int? {
        // Returns null rather than a number when no passcode model is stored.
        return readPasscodeModel()?.let { MAX_ATTEMPTS - it.failedAttempts }
    }

    fun isLockedOut(): Boolean {
        // Locked out once the stored failure count reaches 4. Returns false when nothing is
        // stored.
        return readPasscodeModel()?.failedAttempts?.let { it >= MAX_ATTEMPTS } ?: false
    }

    companion object {
        private const val LOCAL_PASSCODE_KEY = "LOCAL_PASSCODE_KEY"
        private const val MAX_ATTEMPTS = 4
    }
}
