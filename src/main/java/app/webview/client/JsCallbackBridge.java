/*
 * Holds a view id and a ControllerCallbacks as a RenderWebView.Callback; both are fixed at
 * construction and it overrides nothing.
 */
package app.webview.client;

import app.webview.ControllerCallbacks;
import app.webview.render.RenderWebView;

public class JsCallbackBridge implements RenderWebView.Callback {
    public final int viewId;
    public final ControllerCallbacks callbacks;

    public JsCallbackBridge(int viewId, ControllerCallbacks callbacks) {
        this.viewId = viewId;
        this.callbacks = callbacks;
    }
}
