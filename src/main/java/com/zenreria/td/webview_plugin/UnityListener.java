/*
 * Receives each captured frame with its view id; the frame's data is nulled when the view is
 * released.
 */
package com.zenreria.td.webview_plugin;

/** Implemented by Unity and handed in through WebViewPlugin.setUnityMethodListener. */
public interface UnityListener {
    void onFrameUpdate(FrameBuffer frame, int viewId);
}
