/*
 * Callback interface that hands a single String result to its implementer.
 */
package io.fenlenix.neeogames.screen.audio;

public interface PlaybackCallback {
    void onResult(String result);
}
