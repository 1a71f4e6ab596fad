/*
 * Mutable slot for one bitmap; RenderCanvas draws into whatever it held at construction.
 */
package app.webview.render;

import android.graphics.Bitmap;

public class BitmapHolder {
    public Bitmap bitmap;
}
