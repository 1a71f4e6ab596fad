/*
 * Process-wide static slot for the transition view and its ready flag.
 */
package app.webview.client;

import app.webview.render.RenderWebView;

public class ViewHolder {
    public static RenderWebView webView;
    public static boolean ready;
}
