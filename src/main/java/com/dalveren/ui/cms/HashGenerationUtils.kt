/*
 * Produces a lowercase hex SHA-512 digest of paymentParams followed by salt: calculateHash digests
 * the string's bytes and getHexString formats each digest byte.
 */
package com.dalveren.ui.cms

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object HashGenerationUtils {

    @Throws(NoSuchAlgorithmException::class)
    fun generateHashFromSDK(paymentParams: String, salt: String?): String? {
        return calculateHash(
            "SHA-512",
            paymentParams + salt
        )
    }

    @Throws(NoSuchAlgorithmException::class)
    private fun calculateHash(type: String, hashString: String): String {
        val hash = MessageDigest.getInstance(type)
        hash.update(hashString.toByteArray())
        return getHexString(hash.digest())
    }

    private fun getHexString(data: ByteArray): String {
        val hexString = StringBuilder()
        for (b in data) {
            // Masking maps a negative byte into 0..255, and padding keeps two digits, so -1 gives
            // "ff" and 10 gives "0a", for 128 characters in all.
            var h = Integer.toHexString(0xFF.and(b.toInt()))
            while (h.length < 2) h = "0$h"
            hexString.append(h)
        }
        return hexString.toString()
    }
}
