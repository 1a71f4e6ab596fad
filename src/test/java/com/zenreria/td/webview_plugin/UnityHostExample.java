/*
 * Creates one plugin and hooks every listener to print. It loads an HTML page into view 1 and a
 * URL into view 2, ends both loads by hand and lets their first frames arrive. Then it releases
 * both views and prints how many remain. It only prints; nothing is asserted.
 */
package com.zenreria.td.webview_plugin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

/**
 * Example, not a test: does Unity's part, and no more, with Robolectric as the Android host.
 * Run it with: mvn -B test -Dtest=UnityHostExample [-Dhtml=...] [-Durl=...]
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    @Test
    public void run() {
        // Unity's part: the activity must be set before the plugin is used, as in the tests'
        // setUp.
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        WebViewPlugin plugin = new WebViewPlugin();
        plugin.createController(30);
        plugin.setUnityMethodListener((frame, viewId) ->
                System.out.println("frame: view " + viewId + ", " + frame.data.length + " bytes"));
        plugin.setJavascriptListener((result, viewId) -> System.out.println("script result: view " + viewId + ": " + result));
        plugin.setFrameListener((name, viewId) -> System.out.println("Unity method called: view " + viewId + ": " + name));
        plugin.setUserAgentListener(userAgent -> System.out.println("user agent: " + userAgent));
        plugin.setPageListener(url -> System.out.println("touch-clicked URL: " + url));

        plugin.fetchUserAgent();
        // The system properties html and url override these defaults.
        plugin.loadHtml(System.getProperty("html", "<h1>Hello, Unity</h1>"), 1, false, 320, 240);
        plugin.loadUrl(System.getProperty("url", "https://example.com/"), 2, false, 320, 240);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Views exist only 100 ms after a load call, so the get below would return null any
        // sooner.
        looper.idleFor(Duration.ofMillis(100));
        for (int viewId = 1; viewId <= 2; viewId++) {
            // the renderer's part, which Robolectric's WebView doesn't play: the page finishes loading
            WebView view = plugin.controller.webViews.get(viewId);
            shadowOf(view).getWebViewClient().onPageFinished(view, view.getUrl());
        }
        // 1500 ms passes the 1000 ms a finished page takes to send its first frame.
        looper.idleFor(Duration.ofMillis(1500));
        plugin.releaseView(1);
        plugin.releaseView(2);
        // Release drops each view from every map, so this prints 0.
        System.out.println("released views 1 and 2: " + plugin.controller.webViews.map.size() + " views left");
    }
}
