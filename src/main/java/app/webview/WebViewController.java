package app.webview;

import app.webview.render.BitmapHolder;
import app.webview.render.BitmapMap;
import app.webview.render.ByteArrayMap;
import app.webview.render.CanvasMap;
import app.webview.render.JpegStream;
import app.webview.render.RenderCanvas;
import app.webview.render.RenderWebView;
import app.webview.render.StreamMap;
import app.webview.render.WebViewMap;

import android.app.Activity;
import android.graphics.Bitmap;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.FrameLayout;

import com.zenreria.td.webview_plugin.FrameBuffer;
import com.zenreria.td.webview_plugin.JsResultCallback;
import com.zenreria.td.webview_plugin.WebViewPlugin;

public class WebViewController {
    public final Activity activity;
    public WebViewPlugin plugin;
    public ByteArrayMap byteArrays;
    public BitmapMap bitmaps;
    public CanvasMap canvases;
    public StreamMap streams;
    public WebViewMap webViews;
    public ControllerCallbacks callbacks;
    public double frameInterval = 200;
    public int fps;

    public static void createView(final WebViewController controller,final int viewId,boolean touchClickable,int width,int height){
        if (controller != null) {
            if (controller.webViews.get(viewId) != null) {
                controller.plugin.releaseView(viewId);
            }
            final FrameBuffer frame = new FrameBuffer(new byte[0]);
            int webViewScale = 1;
            width = width * webViewScale;
            height = height * webViewScale;
            final RenderWebView webView = new RenderWebView(controller.activity, new ViewCallback(controller, viewId));
            webView.setTouchClickable(touchClickable);
            webView.setPadding(0, 0, 0, 0);
            FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(width, height);
            layoutParam.width = width;
            layoutParam.height = height;
            webView.setLayoutParams(layoutParam);
            webView.measure(0, 0);
            webView.layout(0, 0, width, height);
            webView.setInitialScale(100);
            WebSettings settings = webView.getSettings();
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            settings.setAppCacheEnabled(true);
            settings.setLoadsImagesAutomatically(true);
            BitmapHolder bitmapHolder = new BitmapHolder();
            bitmapHolder.bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            RenderCanvas canvas = new RenderCanvas(bitmapHolder);
            JpegStream stream = new JpegStream();
            webView.setWebViewClient(new PageClient(controller, viewId, width, height));
            webView.addJavascriptInterface(controller.new ScriptInterface(viewId), "TD");
            webView.addJavascriptInterface(controller.new ScriptInterface(viewId), "HTMLOUT");
            controller.byteArrays.map.put(viewId, frame);
            controller.bitmaps.map.put(viewId, bitmapHolder);
            controller.canvases.map.put(viewId, canvas);
            controller.streams.map.put(viewId, stream);
            controller.webViews.map.put(viewId, webView);
        } else {
            throw null;
        }
    }

    public void dispatchClick(int viewId, float x, float y, boolean touchClickable) {
        if (touchClickable) {
            webViews.map.get(viewId).setTouchClickable(true);
        }
        if (!webViews.map.get(viewId).clicked) {
            webViews.map.get(viewId).clicked = true;
            webViews.map.get(viewId).evaluateJavascript("javascript:(function(){" +
                    "l=document.elementFromPoint(" + x + "," + y + ");" +
                    "l.click();return l; })()", null);
        }
    }

    public void evaluateScript(String script, int viewId) {
        try {
            this.webViews.map.get(viewId).evaluateJavascript(script, new JsResultCallback(viewId, plugin));
        } catch (Exception exception) {
            // ignored
        }
    }
     public final void captureFrame(int viewId) {
        try {
            RenderWebView webView = webViews.map.get(viewId);
            RenderCanvas canvas = canvases.map.get(viewId);
            webView.draw(canvas);
            bitmaps.map.get(viewId).bitmap.compress(Bitmap.CompressFormat.JPEG, 100, streams.map.get(viewId));
            byteArrays.map.get(viewId).data = streams.map.get(viewId).toByteArray();
            plugin.unityMethodListener.onFrameUpdate(byteArrays.map.get(viewId), viewId);
            streams.map.get(viewId).reset();
        } catch (Exception exception) {
            // ignored
        }
    }
    public WebViewController(Activity currentActivity,WebViewPlugin currentPlugin,int fps){
        this.fps = fps;
        this.plugin = currentPlugin;
        this.activity =currentActivity;
        this.byteArrays = new ByteArrayMap();
        this.bitmaps = new BitmapMap();
        this.canvases = new CanvasMap();
        this.streams = new StreamMap();
        this.webViews = new WebViewMap();
        this.callbacks = new ControllerCallbacks() {
        };
    }

    public class ScriptInterface {
        public final WebViewController owner;
        public int viewId;
        public ScriptInterface(int viewId) {
            this.owner = WebViewController.this;
            this.viewId = viewId;
        }

        @JavascriptInterface
        public void callUnityMethod(String methodName) {
            owner.plugin.frameListener.onUnityMethodCalled(methodName,viewId);
        }

        @JavascriptInterface
        public void processHTML(String html) {
            owner.plugin.javascriptListener.onJavascriptExecuted(html,viewId);
        }
    }
}
