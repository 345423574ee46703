/*
 * Builds a short-lived signed token asserting the device identity. It takes the current time in
 * whole seconds, sets the expiry ExpiryDelay minutes later, and wraps both together with the
 * device id in a DeviceAssertionPayload. It then serialises that payload to JSON and signs it with
 * ES256 using the device identity private key, returning the compact JWS string.
 */
package app.auth.state

import kotlinx.serialization.serializer
import app.keystore.IdentityKeyStore
import app.keystore.IdentityKeyType
import kotlinx.serialization.json.Json
import io.jsonwebtoken.Jwts
import io.jsonwebtoken.SignatureAlgorithm
import io.aldefen.core.common.usecase.DeviceAssertionPayload
import java.util.concurrent.TimeUnit
import kotlin.reflect.typeOf
import org.joda.time.DateTime

/**
 * Lifetime of the assertion in minutes.
 */
private const val ExpiryDelay = 5

class DeviceAssertionIssuer(
	private val keyStore: IdentityKeyStore,
	private val json: Json
) {

	fun createAssertion(deviceId: String): String {
		val now = DateTime()
		// Millisecond values are truncated to seconds; for example 10_999 ms becomes 10 s, and the
		// expiry of 310_999 ms becomes 310 s, so the two stay exactly 300 s apart.
		val issuedAtSec = TimeUnit.MILLISECONDS.toSeconds(now.millis)
		val expiresAtSec =
			TimeUnit.MILLISECONDS.toSeconds(now.plusMinutes(ExpiryDelay).millis)
		val assertionPayload = DeviceAssertionPayload(
			deviceId,
			issuedAtSec,
			expiresAtSec
		)

		// The JSON is produced through a serializer looked up by type in the Json instance's
		// module, so the payload layout follows that Json configuration.
		return Jwts.builder()
			.signWith(keyStore.getPrivateKey(IdentityKeyType.DEVICE_IDENTITY), SignatureAlgorithm.ES256)
			.setPayload(json.encodeToString(json.serializersModule.serializer(typeOf<DeviceAssertionPayload>()), assertionPayload))
			.compact()
	}
}
