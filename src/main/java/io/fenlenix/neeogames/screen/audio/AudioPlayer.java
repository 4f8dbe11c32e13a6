/*
 * Plays one audio file from the app's assets through a single MediaPlayer kept in a field. Each
 * playAsset call releases the previous player, then opens the asset's descriptor, sets it as the
 * data source, prepares synchronously and starts playback. If opening, setting or preparing fails,
 * the stack trace is printed and the call returns without starting, so the field is left on the
 * new, unprepared player.
 */
package io.fenlenix.neeogames.screen.audio;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import app.jvm.collections.g_2;
import app.jvm.collections.j;

public final class AudioPlayer {
    public static final Companion Companion = new Companion(null);

    public MediaPlayer mediaPlayer;

    public final void playAsset(Context context, String fileName) {
        j.b(context, "context");
        j.b(fileName, "fileName");
        // Releasing the earlier player first means a second call stops the sound already playing
        // instead of overlapping it.
        if (this.mediaPlayer != null) {
            this.mediaPlayer.release();
        }
        this.mediaPlayer = new MediaPlayer();

        try {
            AssetFileDescriptor afd = context.getAssets().openFd(fileName);
            MediaPlayer player = this.mediaPlayer;
            if (player == null) {
                j.b("mediaPlayer");
            }

            j.a(afd, "afd");
            try {
                player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            } finally {
                // Once setDataSource has returned or thrown, the player no longer needs this
                // descriptor and it can be closed.
                afd.close();
            }
            player = this.mediaPlayer;
            if (player == null) {
                j.b("mediaPlayer");
            }

            // prepare() blocks until the data is ready, so start() below is reached only when it
            // did not throw.
            player.prepare();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        MediaPlayer startedPlayer = this.mediaPlayer;
        if (startedPlayer == null) {
            j.b("mediaPlayer");
        }

        startedPlayer.start();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(g_2 marker) {
            this();
        }
    }
}
