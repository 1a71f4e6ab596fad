/*
 * Pairs a WebViewController with a view id as a RenderWebView.Callback; both are fixed at
 * construction and it adds no behaviour.
 */
package app.webview;

import app.webview.render.RenderWebView;

public class ViewCallback implements RenderWebView.Callback {
    public final WebViewController controller;
    public final int viewId;

    public ViewCallback(WebViewController controller, int viewId) {
        this.controller = controller;
        this.viewId = viewId;
    }
}
