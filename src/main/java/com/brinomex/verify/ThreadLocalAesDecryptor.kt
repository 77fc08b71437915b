package com.brinomex.verify

import android.text.TextUtils
import android.util.Base64
import java.lang.ref.WeakReference
import java.nio.charset.Charset
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Per-thread AES/CBC/PKCS5Padding decryptor
 */
object ThreadLocalAesDecryptor {
    fun getSha1Algorithm() = "SHA-1"
    fun getMd5Algorithm() = "MD5"
    fun getSha256Algorithm() = "SHA-256"

    private var charsetName = "UTF-8"
    var aesTransformation = "AES/CBC/PKCS5Padding"
        private set
    private var aesAlgorithm = "AES"
    private val fixedKey = "DFA84B10B7ACDD25"

    private class CachedCipher(val cipher: Cipher?) {
        var cachedKey: String? = null
        var cachedIv: String? = null
        var cachedEncryptMode: Boolean? = null
    }

    private val cipherCache: ThreadLocal<WeakReference<CachedCipher?>> = object : ThreadLocal<WeakReference<CachedCipher?>>() {
        override fun initialValue(): WeakReference<CachedCipher?> {
            return try {
                val c = Cipher.getInstance(aesTransformation)
                WeakReference(CachedCipher(c))
            } catch (e: Exception) {
                WeakReference(null)
            }
        }
    }

    /**
     * Decrypt using a fixed internal key/iv.
     */
    fun decryptFixed(encrypted: String?): String {
        if (encrypted == null) return ""
        return try {
            val resultBytes = decryptBase64(encrypted, fixedKey, fixedKey)
            String(resultBytes!!, Charset.forName(charsetName))
        } catch (e: Exception) {
            ""
        }
    }

    private fun keyBytesFromHalves(skey: String?, charsetName: String): ByteArray {
        if (TextUtils.isEmpty(skey)) return ByteArray(0)
        val half = skey!!.length / 2
        val firstHalf = skey.substring(0, half)
        val firstBytes = firstHalf.toByteArray(Charset.forName(charsetName))
        val secondHalf = skey.substring(half)
        val secondBytes = secondHalf.toByteArray(Charset.forName(charsetName))

        val keyBytes = ByteArray(firstBytes.size + secondBytes.size)
        System.arraycopy(firstBytes, 0, keyBytes, 0, firstBytes.size)
        System.arraycopy(secondBytes, 0, keyBytes, firstBytes.size, secondBytes.size)
        return keyBytes
    }

    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    fun decryptBase64(encrypt: String?, key: String?, iv: String?): ByteArray? {
        if (encrypt == null || key == null || iv == null) return null
        val decodedBytes = Base64.decode(encrypt, Base64.NO_WRAP)
        return doCipher(decodedBytes, key, iv, false)
    }

    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    fun doCipher(sSrc: ByteArray?, sKey: String?, iv: String?, isEncrypt: Boolean): ByteArray? {
        if (sKey == null || iv == null || sSrc == null) return null

        var entry = cipherCache.get()?.get()
        if (entry == null || entry.cipher == null) {
            val c = Cipher.getInstance(aesTransformation)
            entry = CachedCipher(c)
            cipherCache.set(WeakReference(entry))
        }
        try {
            if (!TextUtils.equals(entry.cachedKey, sKey)
                || !TextUtils.equals(entry.cachedIv, iv)
                || entry.cachedEncryptMode != isEncrypt
            ) {
                val raw = keyBytesFromHalves(sKey, charsetName)
                val skeySpec = SecretKeySpec(raw, aesAlgorithm)
                val ivParameterSpec = IvParameterSpec(iv.toByteArray(Charset.forName(charsetName)))
                entry.cipher!!.init(if (isEncrypt) Cipher.ENCRYPT_MODE else Cipher.DECRYPT_MODE, skeySpec, ivParameterSpec)
                entry.cachedKey = sKey
                entry.cachedIv = iv
                entry.cachedEncryptMode = isEncrypt
            }
            return entry.cipher!!.doFinal(sSrc)
        } catch (ex: Exception) {
            cipherCache.remove()
            throw ex
        }
    }
}
