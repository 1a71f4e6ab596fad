/*
 * Forwards a script's result to the plugin's javascript listener under the view id it was built
 * with.
 */
package com.zenreria.td.webview_plugin;

import android.webkit.ValueCallback;

public class JsResultCallback implements ValueCallback<String> {
    public final int viewId;
    public final WebViewPlugin plugin;

    public JsResultCallback(int viewId, WebViewPlugin plugin) {
        this.viewId = viewId;
        this.plugin = plugin;
    }

    @Override
    public void onReceiveValue(String result) {
        // Reads the listener at call time, so it must be set before the result arrives.
        plugin.javascriptListener.onJavascriptExecuted(result, viewId);
    }
}
