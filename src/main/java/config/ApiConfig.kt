package config

import kotlinx.serialization.json.Json
import app.keystore.IdentityKeyStore

/**
 * Groups json and aldefenKeyStore so callers receive both as one dependency.
 */
class ApiConfig(
    val json: Json,
    val aldefenKeyStore: IdentityKeyStore
)
