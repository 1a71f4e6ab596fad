package app.webview;

import app.webview.client.DelayedJsTask;
import app.webview.client.JsCallbackBridge;
import app.webview.client.UnityWebViewClient;
import app.webview.client.ViewHolder;
import app.webview.render.BaseWebViewClient;
import app.webview.render.RenderWebView;

import android.graphics.Bitmap;
import android.os.Handler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.unity3d.player.UnityPlayer;

public class PageClient extends BaseWebViewClient {

    public final WebViewController controller;
    public boolean redirected;
    public final int viewId;
    public final int width;
    public final int height;

    public PageClient(WebViewController controller,final int viewId,final int width,final int height) {
        this.controller  = controller;
        this.viewId = viewId;
        this.width = width;
        this.height = height;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        redirected = false;
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        redirected = true;
        RenderWebView webView = controller.webViews.get(viewId);
        if (webView.touchClickable) {
            controller.plugin.pageListener.onTouchClickedURLReceived(url);
            return false;
        } else {
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ControllerCallbacks callbacks = controller.callbacks;
                    // only one transition view exists at a time; release the previous one
                    if (ViewHolder.ready) {
                        ViewHolder.webView.releaseView();
                    }
                    ViewHolder.webView = new RenderWebView(UnityPlayer.currentActivity, new JsCallbackBridge(viewId, callbacks));
                    ViewHolder.ready = true;
                    int webViewScale = 1;
                    int scaledWidth = 900 * webViewScale;
                    int scaledHeight = 750 * webViewScale;
                    ViewHolder.webView.setPadding(0, 0, 0, 0);
                    ViewHolder.webView.setInitialScale(100);
                    FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(scaledWidth, scaledHeight);
                    layoutParam.width = scaledWidth;
                    layoutParam.height = scaledHeight;
                    ViewHolder.webView.setLayoutParams(layoutParam);
                    ViewHolder.webView.measure(0, 0);
                    ViewHolder.webView.layout(0, 0, scaledWidth, scaledHeight);
                    WebSettings settings = ViewHolder.webView.getSettings();
                    settings.setLoadWithOverviewMode(true);
                    settings.setUseWideViewPort(true);
                    settings.setJavaScriptEnabled(true);
                    settings.setDomStorageEnabled(true);
                    settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                    settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
                    settings.setAppCacheEnabled(true);
                    settings.setLoadsImagesAutomatically(true);
                    ViewHolder.webView.setWebViewClient(new UnityWebViewClient(viewId, callbacks));
                    final int delay = 100;
                    Handler scriptDelayHandler = new Handler();
                    scriptDelayHandler.postDelayed(new DelayedJsTask(url, scriptDelayHandler), delay);
                    handler.removeCallbacks(this);
                }
            }, 100);
        }
        return true;
    }

    @Override
    public void onPageFinished(final WebView view, String url) {
        super.onPageFinished(view, url);
        if (!redirected) {
            final Handler captureHandler = new Handler();
            captureHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (controller.webViews.get(viewId) == view) {
                        controller.captureFrame(viewId);
                    }
                    double numberOfViews = controller.webViews.map.size();
                    double fpsRequired = 2000 / controller.frameInterval * numberOfViews;
                    double systemFPS = controller.fps;
                    if (fpsRequired > systemFPS) {
                        controller.frameInterval = 2000 * numberOfViews / systemFPS;
                    }
                    if (controller.webViews.get(viewId) == view && !controller.webViews.get(viewId).clicked) {
                        captureHandler.postDelayed(this, (long) controller.frameInterval);
                    } else {
                        captureHandler.removeCallbacks(this);
                    }
                }
            }, 1000);
        }
    }
}
