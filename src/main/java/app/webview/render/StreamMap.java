/*
 * JpegStream for each view, keyed by view id and emptied on release.
 */
package app.webview.render;

import java.util.HashMap;

public class StreamMap {
    public final HashMap<Integer, JpegStream> map = new HashMap<>();
}
