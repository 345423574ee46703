package io.aldefen.app

import android.security.keystore.KeyGenParameterSpec
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyPairGeneratorSpi
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.PublicKey
import java.security.SecureRandom
import java.security.SignatureException
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.security.spec.ECGenParameterSpec
import java.util.Collections
import java.util.Date
import javax.crypto.KeyGenerator
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey

/**
 * The device's key store, which Robolectric does not have: the "AndroidKeyStore" provider with the
 * key store, the EC key-pair generator the app uses (P-256 pairs kept in memory under the alias of
 * their KeyGenParameterSpec) and the AES key generator behind EncryptedSharedPreferences' master
 * keys. ShadowHostApplication installs it when the app starts.
 */
class HostKeyStore : Provider("AndroidKeyStore", "1.0", "the device key store under Robolectric") {
    init {
        put("KeyStore.AndroidKeyStore", Store::class.java.name)
        put("KeyPairGenerator.EC", Generator::class.java.name)
        put("KeyGenerator.AES", SecretGenerator::class.java.name)
    }

    private class Entry(val pair: KeyPair?, val secret: SecretKey? = null, val created: Date = Date()) {
        val certificate = pair?.let {
            object : Certificate("X.509") {
                override fun getEncoded(): ByteArray = pair.public.encoded
                override fun verify(key: PublicKey) { if (key != pair.public) throw SignatureException("not this key") }
                override fun verify(key: PublicKey, sigProvider: String?) = verify(key)
                override fun toString() = "self-signed certificate of ${pair.public}"
                override fun getPublicKey(): PublicKey = pair.public
            }
        }
    }

    class Generator : KeyPairGeneratorSpi() {
        private lateinit var alias: String

        override fun initialize(params: AlgorithmParameterSpec, random: SecureRandom?) {
            alias = (params as KeyGenParameterSpec).keystoreAlias
        }

        override fun initialize(keysize: Int, random: SecureRandom?) = throw UnsupportedOperationException("a KeyGenParameterSpec is needed")

        override fun generateKeyPair(): KeyPair {
            val pair = KeyPairGenerator.getInstance("EC").apply { initialize(ECGenParameterSpec("secp256r1")) }.generateKeyPair()
            entries[alias] = Entry(pair)
            return pair
        }
    }

    class SecretGenerator : KeyGeneratorSpi() {
        private lateinit var spec: KeyGenParameterSpec

        override fun engineInit(params: AlgorithmParameterSpec, random: SecureRandom?) {
            spec = params as KeyGenParameterSpec
        }

        override fun engineInit(random: SecureRandom?) = throw UnsupportedOperationException("a KeyGenParameterSpec is needed")
        override fun engineInit(keysize: Int, random: SecureRandom?) = throw UnsupportedOperationException("a KeyGenParameterSpec is needed")

        override fun engineGenerateKey(): SecretKey = KeyGenerator.getInstance("AES").apply { init(spec.keySize) }
            .generateKey().also { entries[spec.keystoreAlias] = Entry(null, it) }
    }

    class Store : KeyStoreSpi() {
        override fun engineGetKey(alias: String, password: CharArray?): Key? = entries[alias]?.run { secret ?: pair?.private }
        override fun engineGetCertificateChain(alias: String) = entries[alias]?.certificate?.let { arrayOf(it) }
        override fun engineGetCertificate(alias: String): Certificate? = entries[alias]?.certificate
        override fun engineGetCreationDate(alias: String): Date? = entries[alias]?.created
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) =
            throw UnsupportedOperationException("keys are made by the generator")
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) =
            throw UnsupportedOperationException("keys are made by the generator")
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) =
            throw UnsupportedOperationException("keys are made by the generator")
        override fun engineDeleteEntry(alias: String) { entries.remove(alias) }
        override fun engineAliases() = Collections.enumeration(entries.keys.toList())
        override fun engineContainsAlias(alias: String) = alias in entries
        override fun engineSize() = entries.size
        override fun engineIsKeyEntry(alias: String) = alias in entries
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineGetCertificateAlias(cert: Certificate) = entries.entries.find { it.value.certificate == cert }?.key
        override fun engineStore(stream: OutputStream?, password: CharArray?) = Unit
        override fun engineLoad(stream: InputStream?, password: CharArray?) = Unit
    }

    private companion object {
        val entries = mutableMapOf<String, Entry>()
    }
}
