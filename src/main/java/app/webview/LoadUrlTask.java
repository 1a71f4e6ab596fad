package app.webview;

import android.os.Handler;

public class LoadUrlTask implements Runnable {
    public final WebViewController controller;
    public final int viewId;
    public final boolean clickable;
    public final int width;
    public final int height;
    public final String url;
    public final Handler handler;

    public LoadUrlTask(WebViewController controller, int viewId, boolean clickable, int width, int height, String url, Handler handler) {
        this.controller = controller;
        this.viewId = viewId;
        this.clickable = clickable;
        this.width = width;
        this.height = height;
        this.url = url;
        this.handler = handler;
    }

    @Override
    public void run() {
        WebViewController.createView(controller, viewId, clickable, width, height);
        controller.webViews.get(viewId).loadUrl(url);
        handler.removeCallbacks(this);
    }
}
