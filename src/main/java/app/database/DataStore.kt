/*
 * Declares the persistence contract an SDK reads and writes through: the push token, sync and
 * batch times, flags, user and app identifiers, queued events and batches, campaigns, sessions,
 * stored keys and user state. Implementations decide where the values live. Callers get batches
 * with getEventsBatch or getPendingEvents and pass them back through deleteEvents.
 */
package app.database

import org.json.JSONException
import org.json.JSONObject
import queue.RequestQueue
import model.BatchData
import model.ButtonBarBinding
import model.DataPoint
import model.DeviceAttribute
import model.InAppMeta
import model.InboxData
import model.SdkConfig
import model.UserAttribute
import model.UserInfo
import model.UserState

interface DataStore {
    fun setPushToken(token: String)
    fun getPushToken(): String
    fun setNotificationsEnabled(enabled: Boolean)
    fun setLastSyncTimeValue(time: Long)
    fun getLastSyncTime(): Long
    fun setLastBatchTime(time: Long)
    fun saveAttribute(key: String, value: String)
    fun setSyncEnabled(enabled: Boolean)
    fun saveCampaign(data: UserAttribute)
    fun deleteCampaigns(points: List<DataPoint>)
    fun setMigrated(migrated: Boolean)
    fun getEventsBatch(count: Int): List<DataPoint>
    fun deleteEvents(data: BatchData): Int
    fun updateCampaign(data: UserAttribute)
    fun setUserId(id: String)
    fun setAppId(id: String)
    fun setRetryCount(count: Int)
    fun setCacheLimit(limit: Int)
    fun resetPreferences()
    fun getDeviceId(): String
    @Throws(JSONException::class)
    fun getDeviceInfo(): JSONObject
    fun getRequestQueue(): RequestQueue
    fun getSdkConfig(): SdkConfig
    fun isInitialised(): Boolean
    fun isEnabled(): Boolean
    @Throws(JSONException::class)
    fun buildPayload(userInfo: UserInfo, keys: ButtonBarBinding, config: com.moengage.core.SdkConfig): JSONObject
    fun storeSession(session: DeviceAttribute)
    fun getStoredKeys(): Set<String>
    fun insertRecord(data: InboxData): Long
    fun getUserData(): UserState
    fun setLastOpenTime(time: Long)
    fun getUserId(): String
    fun countEvents(data: BatchData): Int
    fun insertEvent(data: BatchData): Long
    fun setFirstLaunch(first: Boolean)
    /**
     * The nullable return means callers must handle a missing session for the given id.
     */
    fun getSessionState(id: String): DeviceAttribute?
    fun saveKeys(keys: Set<String>)
    fun clearExpired()
    fun getSessionId(): String
    @Throws(JSONException::class)
    fun getInAppMeta(): InAppMeta
    fun getAuthInfo(): ButtonBarBinding
    fun removeKey(key: String)
    /**
     * As with getSessionState, callers must handle a null result.
     */
    fun getCampaign(id: String): UserAttribute?
    fun isDataSynced(): Boolean
    fun getLastOpenTime(): Long
    fun getFirstInstallTime(): Long
    fun getPendingCount(): Int
    fun getPendingEvents(batchSize: Int): List<BatchData>
    fun hasPendingData(): Boolean
    fun clearEvents()
    fun clearData()
    fun getUserInfo(): UserInfo
    fun resetState()
    fun getVersionCode(): Int
    fun getAppVersion(): String
    fun insertCampaign(data: DataPoint): Long
    fun saveUserState(state: UserState)
}
