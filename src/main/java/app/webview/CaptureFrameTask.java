package app.webview;

import android.os.Handler;

public class CaptureFrameTask implements Runnable {
    public final int viewId;
    public final Handler handler;
    public final WebViewController controller;

    public CaptureFrameTask(WebViewController controller, int viewId, Handler handler) {
        this.controller = controller;
        this.viewId = viewId;
        this.handler = handler;
    }

    @Override
    public void run() {
        controller.captureFrame(viewId);
        handler.removeCallbacks(this);
    }
}
