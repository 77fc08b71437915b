package com.brinomex.verify

import android.util.Base64
import java.security.KeyFactory
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.security.interfaces.RSAPublicKey
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Cipher helpers.
 *
 * Ciphers and secret keys are created at call time rather than cached in static fields.
 */
object CipherUtils {

    private val ivSeed: String = "irl203080506aPk&"

    private val rsaTransformation: String = String(
        Base64.decode("UlNBL0VDQi9PQUVQV2l0aFNIQS0yNTZBbmRNR0YxUGFkZGluZw==", Base64.NO_WRAP),
        Charsets.UTF_8
    )

    /**
     * Decode a base64 string, then XOR-decode with the fixed key and return as UTF-8 string.
     * Returns the input unchanged when it is null/blank, and null when decoding fails.
     */
    @JvmStatic
    fun xorDecodeFromBase64(encoded: String?): String? {
        if (encoded.isNullOrBlank()) return encoded
        return try {
            val encBytes = Base64.decode(encoded, Base64.NO_WRAP)
            String(xorWithKeyOrEmpty(encBytes), Charsets.UTF_8)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * XOR the UTF-8 bytes of the input string with the fixed key and base64-encode the result.
     * Returns the input unchanged when it is null/blank, and null when conversion fails.
     */
    @JvmStatic
    fun xorEncodeToBase64(plain: String?): String? {
        if (plain.isNullOrBlank()) return plain
        return try {
            val xored = toXorBytes(plain)
            Base64.encodeToString(xored, Base64.NO_WRAP)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Return the XOR'd UTF-8 bytes of the input (using the fixed key), without base64 encoding.
     */
    @JvmStatic
    fun toXorBytes(plain: String?): ByteArray {
        return xorWithKey(plain?.toByteArray(Charsets.UTF_8))
    }

    fun randomString(length: Int): String {
        val SYMBOLS = "abcdefghijklmnopqrstuvwxyz0123456789"
        val random = SecureRandom()
        val result = StringBuilder()
        for (i in 0..<length) {
            result.append(SYMBOLS[random.nextInt(SYMBOLS.length)])
        }
        return result.toString()
    }

    fun md5Hex(inStr: String): String {
        try {
            val md5 = MessageDigest.getInstance("MD5")
            // convert chars to bytes (low byte) to mimic original Java implementation
            val byteArray = ByteArray(inStr.length)
            for (i in inStr.indices) {
                byteArray[i] = inStr[i].code.toByte()
            }
            val md5Bytes = md5.digest(byteArray)
            val hexValue = StringBuilder()
            for (md5Byte in md5Bytes) {
                val v = md5Byte.toInt() and 0xff
                if (v < 16) {
                    hexValue.append("0")
                }
                hexValue.append(Integer.toHexString(v))
            }
            return hexValue.toString()
        } catch (e: Exception) {
            // On failure, return empty string
            return ""
        }
    }

    /**
     * Parse RSA public key from Base64-encoded X.509 bytes
     */
    @Throws(Exception::class)
    fun parseRsaPublicKey(publicKeyStr: String): RSAPublicKey {
        try {
            val buffer = Base64.decode(publicKeyStr, Base64.NO_WRAP)
            val keyFactory = KeyFactory.getInstance("RSA")
            val keySpec = X509EncodedKeySpec(buffer)
            return keyFactory.generatePublic(keySpec) as RSAPublicKey
        } catch (e: NoSuchAlgorithmException) {
            throw Exception("无此算法", e)
        } catch (e: InvalidKeySpecException) {
            throw Exception("公钥非法", e)
        } catch (e: NullPointerException) {
            throw Exception("公钥数据为空", e)
        }
    }

    /**
     * XOR each byte with the repeated fixed key. If input is null or empty returns empty array.
     */
    @JvmStatic
    fun xorWithKey(plain: ByteArray?): ByteArray {
        if (plain == null || plain.isEmpty()) return ByteArray(0)
        val key = "acmecorp_report_obf".toByteArray(Charsets.UTF_8)
        val out = ByteArray(plain.size)
        var i = 0
        while (i < plain.size) {
            out[i] = (plain[i].toInt() xor key[i % key.size].toInt()).toByte()
            i++
        }
        return out
    }

    // Formats a number in the given radix
    fun toRadixString(number: Long, radix: Int): String {
        return java.lang.Long.toString(number, radix)
    }

    // --- AES / MD5 helpers (non-cached, created on demand) ---

    /**
     * Decrypt AES/CBC/PKCS5Padding using key = sKey bytes and iv = md5Hex(appKey + ":" + sKey).substring(8, 24)
     */
    fun aesDecryptWithAppKey(sSrc: String, appKey: String, sKey: String): String? {
        return try {
            if (sKey.length != 16) return null
            val raw = sKey.toByteArray(Charsets.ISO_8859_1)
            val skeySpec = SecretKeySpec(raw, "AES")
            val keyMdString = md5Hex("$appKey:$sKey").lowercase()
            val iv = keyMdString.substring(8, 24)
            val ivParameterSpec = IvParameterSpec(iv.toByteArray(Charsets.UTF_8))
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivParameterSpec)
            val encrypted1 = Base64.decode(sSrc, Base64.NO_WRAP)
            val original = cipher.doFinal(encrypted1)
            String(original, Charsets.UTF_8)
        } catch (t: Throwable) {
            null
        }
    }

    /**
     * Encrypt using AES/CBC/PKCS5Padding with key = sKey bytes and iv derived from appKey + ":" + sKey via MD5
     */
    fun aesEncryptWithAppKey(sSrc: String, appKey: String, sKey: String): String? {
        return try {
            if (sKey.length != 16) return null
            val raw = sKey.toByteArray(Charsets.UTF_8)
            val skeySpec = SecretKeySpec(raw, "AES")
            val keyMdString = md5Hex("$appKey:$sKey").lowercase()
            val iv = keyMdString.substring(8, 24)
            val ivParameterSpec = IvParameterSpec(iv.toByteArray(Charsets.UTF_8))
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivParameterSpec)
            val encrypted = cipher.doFinal(sSrc.toByteArray(Charsets.UTF_8))
            Base64.encodeToString(encrypted, Base64.NO_WRAP)
        } catch (t: Throwable) {
            null
        }
    }

    /** Decode XOR bytes and return a string (UTF-8). Empty for null/empty input. */
    @JvmStatic
    fun xorDecodeToString(encoded: ByteArray?): String {
        val bytes = xorWithKeyOrEmpty(encoded)
        return String(bytes, Charsets.UTF_8)
    }

    /** Helper to run xorWithKey but return empty array when input is null/empty. */
    @JvmStatic
    fun xorWithKeyOrEmpty(encoded: ByteArray?): ByteArray {
        if (encoded == null || encoded.isEmpty()) return ByteArray(0)
        return xorWithKey(encoded)
    }

    /**
     * 使用 AES/CBC/PKCS5Padding 对数据进行加密
     * 
     * 加密流程：
     * 1. 由密钥派生AES密钥（不足16字节补零，超出取前16字节）
     * 2. 使用固定的16字节IV（初始化向量）
     * 3. 对输入的明文进行AES加密
     * 4. 返回Base64编码的加密结果
     * 
     * @param data 要加密的明文数据
     * @param key 加密密钥（不足16字节补零，超出取前16字节）
     * @return Base64编码的加密数据
     * @throws RuntimeException 加密失败时抛出
     */
    fun aesEncryptWithKey(data: String, key: String): String {
        try {
            val secretKeySpec = deriveAesKey(key)

            // IV: fixed 16-byte seed
            val iv = ivSeed.toByteArray(Charsets.UTF_8)
            val paramSpec = IvParameterSpec(iv)

            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, paramSpec)
            val encrypted = cipher.doFinal(data.toByteArray(Charsets.UTF_8))
            return Base64.encodeToString(encrypted, Base64.NO_WRAP)
        } catch (e: Exception) {
            throw RuntimeException("AES encryption failed", e)
        }
    }

    /**
     * 使用 RSA 公钥对数据进行加密
     * 
     * @param data 要加密的明文数据
     * @param publicKey RSA公钥
     * @return Base64编码的加密数据
     * @throws RuntimeException 加密失败时抛出
     */
    fun rsaEncrypt(data: String, publicKey: RSAPublicKey): String {
        try {
            val cipher = Cipher.getInstance(rsaTransformation)
            cipher.init(Cipher.ENCRYPT_MODE, publicKey)
            val encrypted = cipher.doFinal(data.toByteArray(Charsets.UTF_8))
            return Base64.encodeToString(encrypted, Base64.NO_WRAP)
        } catch (e: Exception) {
            throw RuntimeException("RSA encryption failed", e)
        }
    }

    /**
     * 使用 AES/GCM/NoPadding 对数据进行解密
     * 
     * 解密流程：
     * 1. 从加密数据前12字节提取IV（初始化向量）
     * 2. 剩余部分为加密数据
     * 3. 使用AES-GCM模式解密
     * 4. GCM模式提供认证和完整性验证
     * 
     * @param encryptedBytes 加密的字节数组（IV + 密文 + 认证标签）
     * @param seed 用于派生AES密钥的种子字符串（不足16字节补零，超出取前16字节）
     * @return 解密后的明文字符串，失败时返回null
     */
    @JvmStatic
    fun aesGcmDecrypt(encryptedBytes: ByteArray?, seed: String?): String? {
        if (encryptedBytes == null || encryptedBytes.size <= 12 + 16 || seed.isNullOrBlank()) {
            return null
        }

        return try {
            val key = deriveAesKey(seed)

            // Extract IV (12 bytes for GCM)
            val iv = encryptedBytes.copyOfRange(0, 12)
            val ciphertext = encryptedBytes.copyOfRange(12, encryptedBytes.size)

            val gcmSpec = GCMParameterSpec(128, iv)
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            cipher.init(Cipher.DECRYPT_MODE, key, gcmSpec)

            cipher.doFinal(ciphertext).toString(Charsets.UTF_8)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 从字符串密钥派生 AES SecretKey
     * 
     * 派生规则：
     * - 密钥长度小于16字节：用0填充到16字节
     * - 密钥长度大于16字节：截取前16字节
     * - 密钥长度等于16字节：直接使用
     * 
     * @param key 密钥字符串
     * @return 派生后的 AES SecretKey
     */
    private fun deriveAesKey(key: String): SecretKey {
        var keyBytes = key.toByteArray(Charsets.UTF_8)
        // AES key must be exactly 16 bytes for AES-128
        if (keyBytes.size < 16) {
            // Pad with zeros if too short
            val padded = ByteArray(16)
            System.arraycopy(keyBytes, 0, padded, 0, keyBytes.size)
            keyBytes = padded
        } else if (keyBytes.size > 16) {
            // Use first 16 bytes if too long
            keyBytes = keyBytes.copyOf(16)
        }
        return SecretKeySpec(keyBytes, "AES")
    }
}
