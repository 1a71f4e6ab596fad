/*
 * Canvas bound to the bitmap a BitmapHolder holds when constructed; later reassignment of that
 * slot isn't followed.
 */
package app.webview.render;

import android.graphics.Canvas;

public class RenderCanvas extends Canvas {
    public RenderCanvas(BitmapHolder holder) {
        super(holder.bitmap);
    }
}
