/*
 * Methods the chat classes need from their hosting screen: permission checks and requests, and
 * launching activities for a result.
 */
package io.fenlenix.neeogames.screen.ui.chat;

import android.content.Intent;

public interface ChatHost {
    boolean hasPermission(String permission);
    void requestPermissions(String[] permissions, int requestCode);
    void startActivityForResult(Intent intent, int requestCode);
}
