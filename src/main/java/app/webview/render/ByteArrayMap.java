/*
 * FrameBuffers keyed by view id; releasing a view disposes and removes its buffer.
 */
package app.webview.render;

import com.zenreria.td.webview_plugin.FrameBuffer;

import java.util.HashMap;

public class ByteArrayMap {
    public final HashMap<Integer, FrameBuffer> map = new HashMap<>();
}
