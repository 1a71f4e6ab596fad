/*
 * Runnable that loads a URL into the shared ViewHolder.webView when the handler runs it.
 */
package app.webview.client;

import android.os.Handler;

public class DelayedJsTask implements Runnable {
    public final String url;
    public final Handler handler;

    public DelayedJsTask(String url, Handler handler) {
        this.url = url;
        this.handler = handler;
    }

    @Override
    public void run() {
        ViewHolder.webView.loadUrl(url);
        // Drops copies of this task still queued on the handler, so posting it twice loads the URL
        // once.
        handler.removeCallbacks(this);
    }
}
