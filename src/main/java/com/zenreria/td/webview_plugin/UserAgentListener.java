/*
 * Receives the WebView's user agent string once fetchUserAgent has been called.
 */
package com.zenreria.td.webview_plugin;

/** Implemented by Unity and handed in through WebViewPlugin.setUserAgentListener. */
public interface UserAgentListener {
    void onUserAgentStringReceived(String userAgent);
}
