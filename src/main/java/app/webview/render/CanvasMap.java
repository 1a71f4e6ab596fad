/*
 * RenderCanvas for each view, keyed by view id and emptied on release.
 */
package app.webview.render;

import java.util.HashMap;

public class CanvasMap {
    public final HashMap<Integer, RenderCanvas> map = new HashMap<>();
}
