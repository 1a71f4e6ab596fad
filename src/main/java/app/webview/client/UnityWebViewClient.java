/*
 * WebViewClient that only records a view id and callbacks; it overrides no callback. The tests
 * find it on the transition view.
 */
package app.webview.client;

import app.webview.ControllerCallbacks;

import android.webkit.WebViewClient;

public class UnityWebViewClient extends WebViewClient {
    public final int viewId;
    public final ControllerCallbacks callbacks;

    public UnityWebViewClient(int viewId, ControllerCallbacks callbacks) {
        this.viewId = viewId;
        this.callbacks = callbacks;
    }
}
