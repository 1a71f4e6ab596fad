/*
 * Receives the method name a page asks Unity to call, with its view id.
 */
package com.zenreria.td.webview_plugin;

/** Implemented by Unity and handed in through WebViewPlugin.setFrameListener. */
public interface FrameListener {
    void onUnityMethodCalled(String methodName, int viewId);
}
