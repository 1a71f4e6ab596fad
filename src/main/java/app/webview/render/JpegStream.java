/*
 * Adds nothing to ByteArrayOutputStream; StreamMap keeps one per view id.
 */
package app.webview.render;

import java.io.ByteArrayOutputStream;

public class JpegStream extends ByteArrayOutputStream {
}
