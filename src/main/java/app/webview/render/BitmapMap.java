/*
 * Bitmaps keyed by view id; releasing a view removes its entry, per the tests.
 */
package app.webview.render;

import java.util.HashMap;

public class BitmapMap {
    public final HashMap<Integer, BitmapHolder> map = new HashMap<>();
}
