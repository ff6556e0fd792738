package app.diary.media

import android.util.Base64
import java.nio.charset.Charset
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

object CipherUtil {
    @JvmField
    // The sync key comes from the setting shared with the backend (Base64, emmo.sync.key).
    val keySpec = lazy { SecretKeySpec(Base64.decode(System.getProperty("emmo.sync.key").orEmpty(), Base64.NO_WRAP), "AES") }
    @JvmField
    val random = SecureRandom()

    /** Encrypts plaintext using AES/GCM/NoPadding.
     *
     * @param plainText The plaintext string to be encrypted.
     * @return The encrypted string encoded in Base64, containing the IV and the ciphertext separated by a colon.
     */
    @JvmStatic
    fun encrypt(plainText: String): String {
        // A fresh random 12-byte IV on every call; GCM must never reuse an IV with the same key.
        val iv = ByteArray(12)
        random.nextBytes(iv)

        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        // The 128-bit tag is appended to the ciphertext, and decrypt checks it.
        val spec = GCMParameterSpec(128, iv)

        cipher.init(Cipher.ENCRYPT_MODE, keySpec.value as SecretKeySpec, spec)
        val cipherText = cipher.doFinal(plainText.toByteArray(Charset.forName("UTF-8")))

        return Base64.encodeToString(iv, Base64.NO_WRAP) + ":" + Base64.encodeToString(
            cipherText,
            Base64.NO_WRAP
        )
    }

    /** Decrypts ciphertext using AES/GCM/NoPadding.
     *
     * @param cipherText The ciphertext string encoded in Base64, containing the IV and the ciphertext separated by a colon.
     * @return The decrypted plaintext string.
     * @throws IllegalArgumentException If the ciphertext format is invalid.
     */
    @JvmStatic
    fun decrypt(cipherText: String): String {
        // Base64 output contains no colon, so valid input splits into exactly two parts.
        val parts = cipherText.split(":")
        if (parts.size != 2) {
            throw IllegalArgumentException("Invalid cipher text format")
        }

        val iv = Base64.decode(parts[0], Base64.NO_WRAP)
        val cipherBytes = Base64.decode(parts[1], Base64.NO_WRAP)

        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        val spec = GCMParameterSpec(128, iv)

        cipher.init(Cipher.DECRYPT_MODE, keySpec.value as SecretKeySpec, spec)
        // Throws if the tag doesn't match, such as with a wrong key, IV or altered bytes.
        val plainBytes = cipher.doFinal(cipherBytes)

        return String(plainBytes, Charset.forName("UTF-8"))
    }
}
