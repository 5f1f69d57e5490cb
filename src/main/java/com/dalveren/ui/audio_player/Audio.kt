package com.dalveren.ui.audio_player

import com.dalveren.model.AudioData

/** A track of the audio player: the name, link and length that model.AudioData holds. */
typealias Audio = AudioData
