package com.zenreria.td.webview_plugin;

import app.webview.CaptureFrameTask;
import app.webview.LoadHtmlTask;
import app.webview.LoadUrlTask;
import app.webview.WebViewController;
import app.webview.render.RenderWebView;
import app.webview.render.JpegStream;

import android.graphics.Color;
import android.os.Handler;

import com.unity3d.player.UnityPlayer;

public class WebViewPlugin {

    public WebViewController controller;

    public UnityListener unityMethodListener;
    public JavascriptListener javascriptListener;
    public FrameListener frameListener;
    public UserAgentListener userAgentListener;
    public PageListener pageListener;

    public void createController(int fps){
        controller = new WebViewController(UnityPlayer.currentActivity,this,fps);
    }

    public void setUnityMethodListener(UnityListener listener){
        unityMethodListener  =listener;
    }
    public void setJavascriptListener(JavascriptListener listener){
        javascriptListener  =listener;
    }
    public void setFrameListener(FrameListener listener){
        frameListener  =listener;
    }
    public void setUserAgentListener(UserAgentListener listener){
        userAgentListener  =listener;
    }
    public void setPageListener(PageListener listener){
        pageListener  =listener;
    }

    public void fetchUserAgent(){
        RenderWebView webView = new RenderWebView(UnityPlayer.currentActivity);
        String userAgent = webView.getUserAgent();
        userAgentListener.onUserAgentStringReceived(userAgent);
        webView.releaseView();
    }
    public void loadUrl(final String url,final int viewId,boolean touchClickable,int width,int height) {
        if (controller == null) {
            throw null;
        }
        try {
            Handler handler = new Handler();
            handler.postDelayed(new LoadUrlTask(controller, viewId, touchClickable, width, height, url, handler), 100);
        } catch (Exception e) {
            // ignored
        }
    }
    public void loadHtml(final String html,final int viewId,boolean touchClickable,int width,int height) {
        if (controller == null) {
            throw null;
        }
        try{
            Handler handler = new Handler();
            handler.postDelayed(new LoadHtmlTask(controller,viewId,touchClickable,width,height,html,handler), 100);
        }catch (Exception exception){
            // ignored
        }
    }
    public void loadHtmlWithFlag(final String html,final int viewId,boolean touchClickable,int width,int height,boolean flag) {
        if (controller == null) {
            throw null;
        }
        try{
            Handler handler = new Handler();
            handler.postDelayed(new LoadHtmlTask(controller,viewId,touchClickable,width,height,html,handler), 100);
        }catch (Exception exception){
            // ignored
        }
    }
    public void evaluateScript(String script,int viewId){
        controller.evaluateScript(script,viewId);
    }
    public String getUserAgentString2(final int viewId){
        final WebViewController that = controller;
        RenderWebView renderWebView = new RenderWebView(that.activity);
        String userAgentString = renderWebView.getSettings().getUserAgentString();
        renderWebView.releaseView();
        that.plugin.javascriptListener.onJavascriptExecuted(userAgentString,viewId);
        return userAgentString;
    }
    public void releaseView(int viewId){
        final WebViewController that = controller;
        if (that == null) {
            throw null;
        }
        try {
            that.webViews.map.get(viewId).releaseView();
            that.webViews.map.remove(viewId);
            that.bitmaps.map.get(viewId).bitmap.recycle();
            that.bitmaps.map.remove(viewId);
            that.canvases.map.get(viewId).drawColor(Color.BLACK);
            that.canvases.map.remove(viewId);
            JpegStream jpegStream = that.streams.map.get(viewId);
            jpegStream.reset();
            try {
                jpegStream.close();
            } catch (Exception exception) {
                // ignored
            }
            that.streams.map.remove(viewId);
            that.byteArrays.map.get(viewId).dispose();
            that.byteArrays.map.remove(viewId);
        } catch (Exception exception) {
            // ignored
        }

    }

    public void clickAt(int viewId, float xCor, float yCor) {
        controller.dispatchClick(viewId, xCor, yCor,false);
    }

    public void clearHistory2(final int viewId) {
        final WebViewController that = controller;
        if (that == null) {
            throw null;
        }
        try {
            that.webViews.map.get(viewId).clearHistory();
        } catch (Exception exception) {
            // ignored
        }
    }

    public void clearCache2(int viewId) {
        final WebViewController that =controller;
        if (that == null) {
            throw null;
        }
        try {
            that.webViews.map.get(viewId).clearHistory();
            that.webViews.map.get(viewId).clearCache(true);
            that.webViews.map.get(viewId).clearFormData();
        } catch (Exception exception) {
            // ignored
        }
    }
    public void extractHtml(int viewId) {
        evaluateScript("javascript:window.HTMLOUT.processHTML('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');",viewId);
    }
    public void fullScreenShot(int viewId) {
        final WebViewController that = controller;
        if (that == null) {
            throw null;
        }
        try
        {
        that.captureFrame(viewId);
        }catch (Exception exception){
            // ignored
        }
    }
    public void scheduleCapture(int viewId) {
        WebViewController that = controller;
        if (that == null) {
            throw null;
        }
        Handler handler = new Handler();
        handler.postDelayed(new CaptureFrameTask(that, viewId, handler), 100);
    }

    public void clickAtAndMark(int viewId, float xCor, float yCor) {
        controller.dispatchClick(viewId, xCor, yCor, true);
    }

}
