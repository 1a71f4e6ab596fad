package app.webview.client;

import android.os.Handler;

public class DelayedJsTask implements Runnable {
    public final String configId;
    public final Handler handler;

    public DelayedJsTask(String configId, Handler handler) {
        this.configId = configId;
        this.handler = handler;
    }

    @Override
    public void run() {
        ViewHolder.webView.loadUrl(configId);
        handler.removeCallbacks(this);
    }
}
