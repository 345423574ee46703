package config

import f10.a_2
import app.keystore.IdentityKeyStore

/**
 * Groups json and aldefenKeyStore so callers receive both as one dependency.
 */
class ApiConfig(
    val json: a_2,
    val aldefenKeyStore: IdentityKeyStore
)
