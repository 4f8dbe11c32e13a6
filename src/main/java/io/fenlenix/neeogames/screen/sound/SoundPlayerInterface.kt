package io.fenlenix.neeogames.screen.sound

/**
 * The activity's sound player under the name the shell casts it to; MainActivity implements
 * PlaybackCallback.
 */
typealias SoundPlayerInterface = io.fenlenix.neeogames.screen.audio.PlaybackCallback
