/*
 * Receives a link URL clicked in a touch-clickable view instead of opening a transition view.
 */
package com.zenreria.td.webview_plugin;

/** Implemented by Unity and handed in through WebViewPlugin.setPageListener. */
public interface PageListener {
    void onTouchClickedURLReceived(String url);
}
