/*
 * Byte frame handed to Unity; dispose nulls data, so later reads of data.length throw.
 */
package com.zenreria.td.webview_plugin;

public class FrameBuffer {
    public byte[] data;

    public FrameBuffer(byte[] data) {
        this.data = data;
    }

    public void dispose() {
        data = null;
    }
}
