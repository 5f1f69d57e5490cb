// Backend replacement (stubs/backend): placeholder media it serves under /media/, generated in memory
// (no files, no downloads): a solid-colour PNG per image (one colour per title, so tiles tell apart),
// a short silent MP3 for audio, and a bare MP4 header for video.
package com.dalveren.backend

import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.nio.ByteBuffer
import java.util.zip.CRC32
import java.util.zip.DeflaterOutputStream

object Placeholders {
    private val palette = intArrayOf(
        0xC0392B, 0x2980B9, 0x27AE60, 0x8E44AD, 0xD35400, 0x16A085, 0xF1C40F, 0x2C3E50, 0xE84393, 0x7F8C8D
    )

    fun contentType(name: String): String = when (name.substringAfterLast('.').lowercase()) {
        "png" -> "image/png"
        "jpg", "jpeg" -> "image/jpeg"
        "mp3" -> "audio/mpeg"
        "mp4" -> "video/mp4"
        else -> "application/octet-stream"
    }

    /** Bytes for a /media/ name such as "thumb-48.png", "48-1-low.mp4" or "65-1-auto.mp3"; null if unknown. */
    fun bytes(name: String): ByteArray? {
        val base = name.substringBeforeLast('.')
        return when (name.substringAfterLast('.').lowercase()) {
            "png" -> {
                val colour = palette[Math.floorMod(base.substringAfter('-').hashCode(), palette.size)]
                when (base.substringBefore('-')) {
                    "thumb" -> png(60, 90, colour)
                    "poster", "wide", "splash" -> png(160, 90, colour)
                    else -> png(64, 64, colour)
                }
            }
            "mp3" -> silentMp3()
            "mp4" -> bareMp4()
            else -> null
        }
    }

    fun png(width: Int, height: Int, rgb: Int): ByteArray {
        val row = ByteArray(1 + width * 3)
        for (x in 0 until width) {
            row[1 + 3 * x] = (rgb shr 16).toByte(); row[2 + 3 * x] = (rgb shr 8).toByte(); row[3 + 3 * x] = rgb.toByte()
        }
        val pixels = ByteArrayOutputStream().also { b -> DeflaterOutputStream(b).use { z -> repeat(height) { z.write(row) } } }
        val out = ByteArrayOutputStream()
        val data = DataOutputStream(out)
        data.write(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 13, 10, 26, 10))
        fun chunk(type: String, body: ByteArray) {
            val crc = CRC32().apply { update(type.toByteArray()); update(body) }
            data.writeInt(body.size); data.write(type.toByteArray()); data.write(body); data.writeInt(crc.value.toInt())
        }
        chunk("IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height).put(8).put(2).put(0).put(0).put(0).array())
        chunk("IDAT", pixels.toByteArray())
        chunk("IEND", ByteArray(0))
        return out.toByteArray()
    }

    /** Ten MPEG-1 Layer III frames (128 kbit/s, 44.1 kHz, mono) with empty side info: about 0.26 s of silence. */
    fun silentMp3(): ByteArray {
        val frame = ByteArray(417).also { it[0] = 0xFF.toByte(); it[1] = 0xFB.toByte(); it[2] = 0x90.toByte(); it[3] = 0xC0.toByte() }
        return ByteArrayOutputStream().apply { repeat(10) { write(frame) } }.toByteArray()
    }

    /** An ISO base media "ftyp" box only: a video placeholder, not a playable stream. */
    fun bareMp4(): ByteArray = ByteBuffer.allocate(24).putInt(24).put("ftyp".toByteArray()).put("isom".toByteArray())
        .putInt(0x200).put("isom".toByteArray()).put("mp41".toByteArray()).array()
}
