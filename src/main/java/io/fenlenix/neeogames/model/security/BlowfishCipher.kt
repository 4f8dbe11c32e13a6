/*
 * Encrypts and decrypts strings with Blowfish in CBC mode, using a fixed key and IV, and passes
 * ciphertext as Base64 without line breaks. decrypt reverses encrypt, and the same plaintext
 * always gives the same ciphertext because nothing varies per call.
 */
package io.fenlenix.neeogames.model.security

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object BlowfishCipher {
    private val algorithm = "Blowfish"
    private val transformation = "Blowfish/CBC/PKCS5Padding"
    /**
     * The IV must encode to 8 bytes, the Blowfish block size, or init throws.
     */
    private val iv = "ETHPriva"
    private val key = "BLOWFISH_KEY_PLACEHOLDER"

    @JvmField
    val instance = this

    fun encrypt(value: String): String {

        val skeySpec = SecretKeySpec(key.toByteArray(), algorithm)

        val encrypt = Cipher.getInstance(BlowfishCipher.transformation)

        encrypt.init(
            Cipher.ENCRYPT_MODE,
            skeySpec,
            IvParameterSpec(BlowfishCipher.iv.toByteArray())
        )


        return Base64.encodeToString(encrypt.doFinal(value.toByteArray()), Base64.NO_WRAP)
    }

    fun decrypt(value: String): String {
        val skeySpec = SecretKeySpec(key.toByteArray(), algorithm)

        val encrypt = Cipher.getInstance(BlowfishCipher.transformation)

        encrypt.init(Cipher.DECRYPT_MODE, skeySpec, IvParameterSpec(iv.toByteArray()))

        // A string that encrypt did not produce fails in Base64.decode or doFinal with an
        // exception rather than returning text.
        return String(encrypt.doFinal(Base64.decode(value, Base64.NO_WRAP)))
    }

}
