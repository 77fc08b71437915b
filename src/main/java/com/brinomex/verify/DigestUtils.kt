package com.brinomex.verify

import java.lang.ref.WeakReference
import java.security.MessageDigest
import java.util.Locale

/**
 * MD5 / SHA-1 / SHA-256 摘要：线程本地复用实例，digest() 得到二进制，再转为 16 进制字符串。
 */
internal object DigestUtils {

    /**
     * Each thread keeps its own MessageDigest, because instances hold state between updates. The
     * WeakReference lets GC drop the instance; getDigest then creates a new one and stores it
     * again. A failed getInstance stores an empty reference.
     */
    private val md5Local: ThreadLocal<WeakReference<MessageDigest?>> = object : ThreadLocal<WeakReference<MessageDigest?>>() {
        override fun initialValue(): WeakReference<MessageDigest?> = try {
            WeakReference(MessageDigest.getInstance(ThreadLocalAesDecryptor.getMd5Algorithm()))
        } catch (e: Exception) {
            Logger.d("DigestUtils", "failed to init md5 digest: ${e.message}")
            WeakReference(null)
        }
    }

    private val sha1Local: ThreadLocal<WeakReference<MessageDigest?>> = object : ThreadLocal<WeakReference<MessageDigest?>>() {
        override fun initialValue(): WeakReference<MessageDigest?> = try {
            WeakReference(MessageDigest.getInstance(ThreadLocalAesDecryptor.getSha1Algorithm()))
        } catch (e: Exception) {
            Logger.d("DigestUtils", "failed to init sha1 digest: ${e.message}")
            WeakReference(null)
        }
    }

    private val sha256Local: ThreadLocal<WeakReference<MessageDigest?>> = object : ThreadLocal<WeakReference<MessageDigest?>>() {
        override fun initialValue(): WeakReference<MessageDigest?> = try {
            WeakReference(MessageDigest.getInstance(ThreadLocalAesDecryptor.getSha256Algorithm()))
        } catch (e: Exception) {
            Logger.d("DigestUtils", "failed to init sha256 digest: ${e.message}")
            WeakReference(null)
        }
    }

    /** 对外摘要能力 */
    class Hasher internal constructor() {

        /** 二进制转为十六进制小写字符串 */
        fun toHexString(bytes: ByteArray?): String = toHex(bytes, false, 0.toChar())

        /** MD5(UTF-8 字符串) -> 128 bit 二进制 */
        fun md5Bytes(data: String?): ByteArray? {
            if (data == null) return null
            return try {
                md5(data.toByteArray(Charsets.UTF_8))
            } catch (e: Exception) {
                Logger.d("DigestUtils", "md5 encoding error: ${e.message}")
                null
            }
        }

        /** MD5(UTF-8 字符串) -> 32 位小写十六进制 */
        fun md5Hex(data: String?): String {
            val digest = md5Bytes(data)
            return if (digest != null) toHexString(digest) else ""
        }

        /** SHA-256(UTF-8 字符串) -> 256 bit 二进制 */
        fun sha256Bytes(data: String?): ByteArray? {
            if (data == null) return null
            return try {
                sha256(data.toByteArray(Charsets.UTF_8))
            } catch (e: Exception) {
                Logger.d("DigestUtils", "sha256 encoding error: ${e.message}")
                null
            }
        }

        /** SHA-256(UTF-8 字符串) -> 64 位小写十六进制 */
        fun sha256Hex(data: String?): String {
            val digest = sha256Bytes(data)
            return if (digest != null) toHexString(digest) else ""
        }

        /**
         * Masking with 0xFF maps negative bytes to 0..255. A leading '0' is added below 0x10
         * because toHexString drops it. Example: [0x0A, 0xFF] -> "0aff"; with separator ':' ->
         * "0a:ff", with capacity 2*3-1 = 5.
         */
        private fun toHex(bytes: ByteArray?, uppercase: Boolean, separator: Char): String {
            if (bytes == null || bytes.isEmpty()) return ""
            val sb = StringBuilder(if (separator != '\u0000') bytes.size * 3 - 1 else bytes.size * 2)
            for (i in bytes.indices) {
                val intN = bytes[i].toInt() and 0xFF
                if (intN < 0x10) sb.append('0')
                var hex = Integer.toHexString(intN)
                if (uppercase) hex = hex.uppercase(Locale.getDefault())
                sb.append(hex)
                if (separator != '\u0000' && i < bytes.size - 1) sb.append(separator)
            }
            return sb.toString()
        }

        /**
         * Returns null for null input or when the digest is unavailable.
         */
        fun md5(data: ByteArray?): ByteArray? {
            if (data == null) return null
            val digest = getDigest(ThreadLocalAesDecryptor.getMd5Algorithm()) ?: return null
            return digest.digest(data)
        }

        fun sha256(data: ByteArray?): ByteArray? {
            if (data == null) return null
            val digest = getDigest(ThreadLocalAesDecryptor.getSha256Algorithm()) ?: return null
            return digest.digest(data)
        }

        /**
         * Only the algorithm names from ThreadLocalAesDecryptor match; any other name yields null.
         * reset() clears leftover state from earlier use on this thread. Any Throwable is logged
         * and returns null.
         */
        private fun getDigest(algorithm: String): MessageDigest? = try {
            val instance = when (algorithm) {
                ThreadLocalAesDecryptor.getMd5Algorithm() -> md5Local.get()?.get() ?: MessageDigest.getInstance(ThreadLocalAesDecryptor.getMd5Algorithm()).also { md5Local.set(WeakReference(it)) }
                ThreadLocalAesDecryptor.getSha1Algorithm() -> sha1Local.get()?.get() ?: MessageDigest.getInstance(ThreadLocalAesDecryptor.getSha1Algorithm()).also { sha1Local.set(WeakReference(it)) }
                ThreadLocalAesDecryptor.getSha256Algorithm() -> sha256Local.get()?.get() ?: MessageDigest.getInstance(ThreadLocalAesDecryptor.getSha256Algorithm()).also { sha256Local.set(WeakReference(it)) }
                else -> null
            }
            instance?.reset()
            instance
        } catch (e: Throwable) {
            Logger.d("DigestUtils", "failed to get digest: ${e.message}")
            null
        }
    }

    val hasher: Hasher = Hasher()
}
