/*
 * Registers a JCA provider named AndroidKeyStore that keeps EC key pairs and AES keys in two
 * in-memory maps shared by every instance it creates. The EC and AES generators take the alias
 * (and, for AES, the key size) from the KeyGenParameterSpec they were initialised with. They make
 * the key with ordinary EC or AES generators and file it under that alias with its creation time.
 * Store then reads and edits those same maps. Every access holds the lock of the pairs map, which
 * also guards the secrets map, and install() empties both before registering the provider again.
 */
package io.aldefen.app

import android.security.keystore.KeyGenParameterSpec
import java.io.InputStream
import java.io.OutputStream
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyPairGeneratorSpi
import java.security.KeyStoreSpi
import java.security.PublicKey
import java.security.SecureRandom
import java.security.Security
import java.security.SignatureException
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.security.spec.ECGenParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import javax.crypto.KeyGenerator
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey

/**
 * Plays Android's keystore, which Robolectric leaves out: a provider named AndroidKeyStore whose
 * KeyStore holds keys in memory, and whose EC KeyPairGenerator and AES KeyGenerator (the master keys
 * of EncryptedSharedPreferences), initialised with a KeyGenParameterSpec, make a P-256 pair or a
 * secret key and store it under the spec's alias, as the device does.
 * Installed afresh when the application starts (ShadowHostApplication), so each run starts empty.
 */
object HostKeyStore {
    /**
     * Also the KeyStore type, so KeyStore.getInstance with this name is answered by Store.
     */
    private const val NAME = "AndroidKeyStore"
    /**
     * Insertion-ordered, so aliases enumerate in order of first creation; a later key under the
     * same alias replaces the entry and its date.
     */
    private val pairs = LinkedHashMap<String, Pair<KeyPair, Date>>()
    private val secrets = LinkedHashMap<String, Pair<SecretKey, Date>>()

    fun install() {
        // Cleared under the same lock that the generators and Store take.
        synchronized(pairs) { pairs.clear(); secrets.clear() }
        // Removed first because Security.addProvider does nothing when a provider of that name is
        // already installed, so the stale one would otherwise stay.
        Security.removeProvider(NAME)
        Security.addProvider(object : java.security.Provider(NAME, "1.0", "Android keystore played by the test host") {
            init {
                // Algorithm names map to class names that the JCA instantiates by reflection,
                // which is why these classes are public and have no-argument constructors.
                put("KeyStore.$NAME", Store::class.java.name)
                put("KeyPairGenerator.EC", Generator::class.java.name)
                put("KeyGenerator.AES", SecretGenerator::class.java.name)
            }
        })
    }

    /** The certificate the platform issues for a generated pair; only its public key is read. */
    private class SelfCertificate(private val key: PublicKey) : Certificate("X.509") {
        /**
         * Not a real X.509 encoding: the bytes are the public key's own encoding.
         */
        override fun getEncoded(): ByteArray = key.encoded
        override fun getPublicKey(): PublicKey = key
        /**
         * Passes only for a key equal to the one the certificate was built from.
         */
        override fun verify(key: PublicKey) { if (key != this.key) throw SignatureException("not issued by this key") }
        override fun verify(key: PublicKey, sigProvider: String?) = verify(key)
        override fun toString(): String = "SelfCertificate($key)"
    }

    class Generator : KeyPairGeneratorSpi() {
        private var alias: String? = null

        override fun initialize(params: AlgorithmParameterSpec, random: SecureRandom?) {
            // Any other spec type fails here with ClassCastException; only the alias is kept, so
            // the spec's curve and size play no part.
            alias = (params as KeyGenParameterSpec).keystoreAlias
        }

        override fun initialize(keysize: Int, random: SecureRandom?) =
            throw IllegalStateException("AndroidKeyStore keys need a KeyGenParameterSpec")

        override fun generateKeyPair(): KeyPair {
            // Made by the first installed provider offering EC, and always on curve secp256r1.
            val pair = KeyPairGenerator.getInstance("EC").apply { initialize(ECGenParameterSpec("secp256r1")) }.generateKeyPair()
            // Throws IllegalArgumentException if no spec was given; otherwise the pair replaces
            // any earlier entry under that alias with a new date.
            synchronized(pairs) { pairs[requireNotNull(alias)] = pair to Date() }
            return pair
        }
    }

    class SecretGenerator : KeyGeneratorSpi() {
        private var spec: KeyGenParameterSpec? = null

        override fun engineInit(params: AlgorithmParameterSpec, random: SecureRandom?) {
            spec = params as KeyGenParameterSpec
        }

        override fun engineInit(random: SecureRandom?) = throw IllegalStateException("AndroidKeyStore keys need a KeyGenParameterSpec")
        /**
         * An init that gives only a size is refused, just like the one that gives nothing.
         */
        override fun engineInit(keysize: Int, random: SecureRandom?) = engineInit(random)

        override fun engineGenerateKey(): SecretKey {
            val spec = requireNotNull(spec)
            // The size comes from the spec, while the key is stored under the spec's
            // keystoreAlias.
            val key = KeyGenerator.getInstance("AES").apply { init(spec.keySize) }.generateKey()
            // Takes the pairs lock even though it writes secrets, because one lock guards both
            // maps.
            synchronized(pairs) { secrets[spec.keystoreAlias] = key to Date() }
            return key
        }
    }

    class Store : KeyStoreSpi() {
        private fun entry(alias: String) = synchronized(pairs) { pairs[alias] }
        private fun secret(alias: String) = synchronized(pairs) { secrets[alias] }

        /**
         * A secret key wins over a pair with the same alias. For a pair, only the private half is
         * returned, and the password is ignored.
         */
        override fun engineGetKey(alias: String, password: CharArray?): java.security.Key? = secret(alias)?.first ?: entry(alias)?.first?.private
        /**
         * Builds a fresh certificate on each call around the stored public key; aliases that hold
         * only a secret key have none.
         */
        override fun engineGetCertificate(alias: String): Certificate? = entry(alias)?.let { SelfCertificate(it.first.public) }
        /**
         * The chain holds exactly that one certificate, or is null.
         */
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = engineGetCertificate(alias)?.let { arrayOf(it) }
        /**
         * The same lookup order as engineGetKey, secrets before pairs.
         */
        override fun engineGetCreationDate(alias: String): Date? = (secret(alias) ?: entry(alias))?.second
        override fun engineSetKeyEntry(alias: String, key: java.security.Key, password: CharArray?, chain: Array<out Certificate>?) {
            // Rebuilds a pair from the first certificate's public key and the given private key. A
            // null or empty chain throws, and so does a key that is not a PrivateKey.
            val pair = KeyPair(chain!!.first().publicKey, key as java.security.PrivateKey)
            synchronized(pairs) { pairs[alias] = pair to Date() }
        }
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) =
            throw UnsupportedOperationException("AndroidKeyStore takes no encoded keys")
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) =
            throw UnsupportedOperationException("AndroidKeyStore holds key pairs only here")
        override fun engineDeleteEntry(alias: String) { synchronized(pairs) { pairs.remove(alias); secrets.remove(alias) } }
        /**
         * The plus builds a new set under the lock, so the enumeration does not see later changes.
         */
        override fun engineAliases(): Enumeration<String> = synchronized(pairs) { Collections.enumeration(pairs.keys + secrets.keys) }
        override fun engineContainsAlias(alias: String) = entry(alias) != null || secret(alias) != null
        override fun engineSize() = synchronized(pairs) { pairs.size + secrets.size }
        /**
         * Every stored alias counts as a key entry, and none counts as a certificate entry.
         */
        override fun engineIsKeyEntry(alias: String) = engineContainsAlias(alias)
        override fun engineIsCertificateEntry(alias: String) = false
        /**
         * Searches only the pairs, matching on the certificate's public key; the first match in
         * insertion order wins.
         */
        override fun engineGetCertificateAlias(cert: Certificate): String? =
            synchronized(pairs) { pairs.entries.firstOrNull { it.value.first.public == cert.publicKey }?.key }
        // Like the device's, this keystore is not a file: there is nothing to load or store.
        override fun engineStore(stream: OutputStream?, password: CharArray?) = Unit
        /**
         * Still needed, because java.security.KeyStore refuses most calls until load has been
         * called, even with a null stream.
         */
        override fun engineLoad(stream: InputStream?, password: CharArray?) = Unit
    }
}
