/*
 * Receives script results and extracted page HTML, each tagged with its view id.
 */
package com.zenreria.td.webview_plugin;

/** Implemented by Unity and handed in through WebViewPlugin.setJavascriptListener. */
public interface JavascriptListener {
    void onJavascriptExecuted(String result, int viewId);
}
