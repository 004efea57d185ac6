/*
 * Encrypts and decrypts text and streams with AES in CBC mode with PKCS5 padding. Each encryption
 * draws a fresh random 16-byte IV and puts it in front of the ciphertext before Base64 encoding.
 * decrypt and decryptStream read that IV back from the start of their input. Every public path
 * derives the key through getValidKey, so both sides only need the same key string.
 */
package ru.jalnera.atmosphere.common.utils

import android.util.Base64
import java.io.InputStream
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object AESUtil {

    private const val ALGORITHM = "AES/CBC/PKCS5Padding"
    private const val IV_SIZE = 16

    private fun getSecretKeySpec(secretKey: String): SecretKeySpec {
        return SecretKeySpec(secretKey.toByteArray(Charsets.UTF_8), "AES")
    }

    private fun getIvSpec(iv: ByteArray): IvParameterSpec {
        return IvParameterSpec(iv)
    }

    private fun cleanBase64String(base64: String): String {
        return base64.replace("\\s".toRegex(), "")
    }

    fun encrypt(data: String, encryptionKey: String): String {
        val cipher = Cipher.getInstance(ALGORITHM)
        // The key string is forced to 16 bytes first, which selects AES-128.
        val secretKeySpec = SecretKeySpec(getValidKey(encryptionKey), "AES")
        val ivSpec = generateIv()
        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivSpec)
        val encryptedBytes = cipher.doFinal(data.toByteArray())
        // The output layout is IV followed by ciphertext, and decrypt splits at IV_SIZE, so the IV
        // must stay first.
        val combined = ivSpec.iv + encryptedBytes
        // Base64.DEFAULT inserts line breaks, which the DEFAULT decode in decrypt accepts.
        return Base64.encodeToString(combined, Base64.DEFAULT)
    }

    fun decryptStream(input: InputStream, encryptionKey: String): CipherInputStream {

        val iv = ByteArray(IV_SIZE)
        // The first IV_SIZE bytes are consumed as the IV, which leaves the stream positioned at
        // the ciphertext.
        input.read(iv)
        val ivSpec = IvParameterSpec(iv)


        val secretKeySpec = SecretKeySpec(getValidKey(encryptionKey), "AES")
        val cipher = Cipher.getInstance(ALGORITHM)
        cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivSpec)

        // Decryption happens as the caller reads. Closing the returned stream also closes input.
        return CipherInputStream(input, cipher)
    }

    fun decrypt(encryptedData: ByteArray, encryptionKey: String, isT: Boolean = false): String {
        try {

            val decodedBytes = Base64.decode(encryptedData, Base64.DEFAULT)

            // Fewer than 16 decoded bytes cannot even hold the IV, so such input is rejected
            // before any cipher work.
            if (decodedBytes.size < IV_SIZE) {
                throw IllegalArgumentException("Data is too short to extract IV")
            }

            val iv = decodedBytes.copyOfRange(0, IV_SIZE)
            val ivSpec = IvParameterSpec(iv)

            val cipherText = decodedBytes.copyOfRange(IV_SIZE, decodedBytes.size)

            val cipher = Cipher.getInstance(ALGORITHM)
            val key = getValidKey(encryptionKey)
            val keySpec = SecretKeySpec(key, "AES")
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec)

            val decryptedBytes = cipher.doFinal(cipherText)
            return String(decryptedBytes, Charsets.UTF_8)
        } catch (e: Exception) {
            throw RuntimeException("Error decrypting data: ${e.message}", e)
        }
    }

    private fun generateIv(): IvParameterSpec {
        val iv = ByteArray(IV_SIZE)
        SecureRandom().nextBytes(iv)
        return IvParameterSpec(iv)
    }

    private fun getValidKey(key: String): ByteArray {
        val keyBytes = key.toByteArray(Charsets.UTF_8)
        // Truncates or zero-pads the UTF-8 bytes to exactly 16. A 20-byte key loses its last four
        // bytes, and a 10-byte key gains six zero bytes.
        return keyBytes.copyOf(16)
    }

    private fun isValidBase64(data: String): Boolean {
        return try {
            Base64.decode(data, Base64.NO_WRAP)
            true
        } catch (e: IllegalArgumentException) {
            false
        }
    }

    private fun validateSecretKey(secretKey: String) {
        if (secretKey.toByteArray(Charsets.UTF_8).size != 16) {
            throw IllegalArgumentException("La clé secrète doit être de 16 octets pour AES-128.")
        }
    }

}
