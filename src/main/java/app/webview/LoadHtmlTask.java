package app.webview;

import android.os.Handler;

public class LoadHtmlTask implements Runnable {
    public final WebViewController controller;
    public final int viewId;
    public final boolean clickable;
    public final int width;
    public final int height;
    public final String html;
    public final Handler handler;

    public LoadHtmlTask(WebViewController controller, int viewId, boolean clickable, int width, int height, String html, Handler handler) {
        this.controller = controller;
        this.viewId = viewId;
        this.clickable = clickable;
        this.width = width;
        this.height = height;
        this.html = html;
        this.handler = handler;
    }

    @Override
    public void run() {
        WebViewController.createView(controller, viewId, clickable, width, height);
        controller.webViews.get(viewId).loadDataWithBaseURL("https://example.com/", html, "text/html", "UTF-8", "");
        handler.removeCallbacks(this);
    }
}
