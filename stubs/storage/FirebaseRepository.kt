// Stand-in for the MoEngage Firebase module's repository, which no registry serves: its view of the
// SDK's local repository.
package storage

class FirebaseRepository(private val localRepository: LocalRepository) {
    fun getSdkState(): SdkState = localRepository.getSdkState()

    fun getPushToken(): String? = localRepository.getPushToken()

    fun savePushToken(token: String) = localRepository.savePushToken(token)

    fun isPushNotificationOptedOut(): Boolean = localRepository.isPushNotificationOptedOut()
}
