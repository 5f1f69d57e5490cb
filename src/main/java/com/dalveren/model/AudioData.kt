/*
 * Holds one audio track's name, link and total duration, and implements Serializable so it can
 * travel in Intents or Bundles.
 */
package com.dalveren.model

import java.io.Serializable

data class AudioData(
    val audio_name : String,
    val audio_link : String,
    val total_duration : Long
) : Serializable
