/*
 * Plain WebViewClient subclass overriding nothing, so every callback keeps the platform default.
 */
package app.webview.render;

import android.webkit.WebViewClient;

public class BaseWebViewClient extends WebViewClient {
}
