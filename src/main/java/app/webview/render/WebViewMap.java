/*
 * Views keyed by view id; get boxes the id and returns null for an unknown one.
 */
package app.webview.render;

import java.util.HashMap;

public class WebViewMap {
    public final HashMap<Integer, RenderWebView> map = new HashMap<>();

    public RenderWebView get(int viewId) {
        return map.get(viewId);
    }
}
