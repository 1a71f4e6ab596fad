/*
 * Runs WebViewPlugin under Robolectric the way Unity would. Every listener call is recorded as a
 * string in events and every frame's bytes in frames. Their order and timing are then checked
 * against the main looper's virtual clock. Each test waits 100 ms for the views a load creates.
 * Where a frame loop is needed, it fires onPageFinished itself, since nothing else ends a load
 * here. All timings follow the cap of 5 set in setUp.
 */
package com.zenreria.td.webview_plugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import app.webview.WebViewController;
import app.webview.client.UnityWebViewClient;
import app.webview.client.ViewHolder;
import app.webview.render.RenderWebView;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Drives WebViewPlugin as Unity does; the tests play the page's part that Robolectric's WebView doesn't. */
@RunWith(RobolectricTestRunner.class)
public class WebViewPluginTest {
    /**
     * Listener calls in arrival order as short strings such as "frame 1" or "js 1 2"; tests
     * compare the whole list.
     */
    private final List<String> events = new ArrayList<>();
    private final List<byte[]> frames = new ArrayList<>();
    private WebViewPlugin plugin;

    @Before
    public void setUp() {
        // Unity's part, given before any plugin call.
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        // ViewHolder's fields are static and can carry over from an earlier test, so each test
        // starts with no transition view.
        ViewHolder.webView = null;
        ViewHolder.ready = false;
        plugin = new WebViewPlugin();
        // A cap of 5 frames a second across views; three views asking 10 each widen the interval
        // to 1200 ms in the frame test.
        plugin.createController(5);
        plugin.setUnityMethodListener((frame, viewId) -> {
            events.add("frame " + viewId);
            // Copies the bytes because releasing a view disposes its FrameBuffer and nulls data.
            frames.add(frame.data.clone());
        });
        plugin.setJavascriptListener((result, viewId) -> events.add("js " + viewId + " " + result));
        plugin.setFrameListener((name, viewId) -> events.add("unity " + viewId + " " + name));
        plugin.setUserAgentListener(userAgent -> events.add("ua " + userAgent));
        plugin.setPageListener(url -> events.add("url " + url));
    }

    /**
     * Moves the paused main looper's clock forward, running every task due by then; nothing else
     * advances time in these tests.
     */
    private static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private RenderWebView view(int viewId) {
        return plugin.controller.webViews.get(viewId);
    }

    /**
     * Loads a page and waits the 100 ms the view takes to appear. It then ends the load by hand,
     * which starts the view's frame loop.
     */
    private RenderWebView loadAndFinish(int viewId, boolean touchClickable) {
        plugin.loadHtml("<p>hi</p>", viewId, touchClickable, 40, 30);
        advance(100);
        shadowOf(view(viewId)).getWebViewClient().onPageFinished(view(viewId), "https://example.com/");
        return view(viewId);
    }

    @Test
    public void userAgentReachesBothListeners() {
        plugin.fetchUserAgent();
        String userAgent = plugin.getUserAgentString2(3);
        assertNotNull(userAgent);
        // Exactly these two events in this order: the user agent listener's event comes before the
        // script listener's, which carries view id 3.
        assertEquals(Arrays.asList("ua " + userAgent, "js 3 " + userAgent), events);
    }

    @Test
    public void loadedPagesSendJpegFramesAtTheWidenedInterval() {
        plugin.loadUrl("https://example.com/a", 1, false, 40, 30);
        plugin.loadHtml("<p>b</p>", 2, false, 40, 30);
        plugin.loadHtmlWithFlag("<p>c</p>", 3, false, 40, 30, true);
        advance(99);
        // At 99 ms no view exists yet, because loads are deferred 100 ms.
        assertNull(view(1));
        advance(1);
        assertEquals("https://example.com/a", shadowOf(view(1)).getLastLoadedUrl());
        assertEquals("<p>b</p>", shadowOf(view(2)).getLastLoadDataWithBaseURL().data);
        assertEquals("<p>c</p>", shadowOf(view(3)).getLastLoadDataWithBaseURL().data);

        // Only view 1 finishes, so only it sends frames, but views 2 and 3 still count toward the
        // cap.
        shadowOf(view(1)).getWebViewClient().onPageFinished(view(1), "https://example.com/a");
        advance(999);
        // The first frame is due exactly 1000 ms after the page finishes.
        assertTrue(events.isEmpty());
        advance(1);
        assertEquals(Arrays.asList("frame 1"), events);
        // The frame bytes start with the JPEG start-of-image marker.
        assertArrayEquals(new byte[] {(byte) 0xFF, (byte) 0xD8}, Arrays.copyOf(frames.get(0), 2));
        // 3 views at 10 frames a second each ask more than 5 fps: the interval widens to 2000 * 3 / 5 ms
        assertEquals(1200, plugin.controller.frameInterval, 0);
        // The next frame comes one widened interval later: nothing at 1199 ms, the second frame at
        // 1200 ms.
        advance(1199);
        assertEquals(1, events.size());
        advance(1);
        assertEquals(Arrays.asList("frame 1", "frame 1"), events);
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, view(1).getSettings().getMixedContentMode());

        // loading into viewId 1 again replaces its view: the old one is released and its frame loop ends
        RenderWebView old = view(1);
        android.graphics.Bitmap oldBitmap = plugin.controller.bitmaps.map.get(1).bitmap;
        plugin.loadHtml("<p>d</p>", 1, false, 40, 30);
        advance(100);
        assertTrue(shadowOf(old).wasDestroyCalled() && oldBitmap.isRecycled());
        events.clear();
        shadowOf(view(1)).getWebViewClient().onPageFinished(view(1), "https://example.com/");
        // With the 1200 ms interval, the new view's frames fall at 1000 and 2200 ms. A surviving
        // old loop would add more frames in that window, so exactly two shows that it ended.
        advance(2200);
        assertEquals(Arrays.asList("frame 1", "frame 1"), events);
    }

    @Test
    public void scheduledAndFullScreenCapturesSendOneFrameEach() {
        // This page never finishes, so no frame loop runs and every frame here comes from a
        // capture call.
        plugin.loadHtml("<p>hi</p>", 1, false, 40, 30);
        advance(100);
        plugin.fullScreenShot(1);
        // fullScreenShot delivers its frame before returning, with no time advanced.
        assertEquals(Arrays.asList("frame 1"), events);
        plugin.scheduleCapture(1);
        advance(99);
        assertEquals(1, events.size());
        // One more frame arrives after 99 ms and nothing follows within five seconds, so a
        // scheduled capture sends once rather than on a loop.
        advance(5000);
        assertEquals(Arrays.asList("frame 1", "frame 1"), events);
    }

    @Test
    public void scriptResultsAndPageCallsReachUnity() {
        RenderWebView view = loadAndFinish(1, false);
        plugin.evaluateScript("1+1", 1);
        // The script reaches the view unchanged.
        assertEquals("1+1", shadowOf(view).getLastEvaluatedJavascript());
        // Plays the view returning the script's result, which Unity receives tagged with view 1.
        shadowOf(view).getLastEvaluatedJavascriptCallback().onReceiveValue("2");

        ((WebViewController.ScriptInterface) shadowOf(view).getJavascriptInterface("TD")).callUnityMethod("Jump");
        // Results go to the script listener and page calls to the frame listener, in call order.
        assertEquals(Arrays.asList("js 1 2", "unity 1 Jump"), events);
    }

    @Test
    public void extractHtmlHandsThePageHtmlToUnity() {
        RenderWebView view = loadAndFinish(4, false);
        plugin.extractHtml(4);
        // The page HTML is requested through a javascript: URL evaluated as script, which hands it
        // to the HTMLOUT interface.
        assertTrue(shadowOf(view).getLastEvaluatedJavascript().startsWith("javascript:window.HTMLOUT.processHTML("));
        ((WebViewController.ScriptInterface) shadowOf(view).getJavascriptInterface("HTMLOUT"))
                .processHTML("<html><body>hi</body></html>");
        // Unity receives the HTML through the script listener under view 4.
        assertEquals(Arrays.asList("js 4 <html><body>hi</body></html>"), events);
    }

    @Test
    public void clickRunsOncePerViewAndEndsTheFrameLoop() {
        RenderWebView view = loadAndFinish(1, false);
        // Lets the first frame arrive before clicking.
        advance(1000);
        plugin.clickAt(1, 5, 6);
        plugin.clickAt(1, 7, 8);
        // This is still the first click's point, written as doubles: the second click on the same
        // view evaluates nothing.
        assertTrue(shadowOf(view).getLastEvaluatedJavascript().contains("elementFromPoint(5.0,6.0)"));
        // A plain click leaves touchClickable false.
        assertFalse(view.touchClickable);
        // One interval covers a frame already due; after that the count must stay fixed for ten
        // seconds.
        advance((long) plugin.controller.frameInterval);
        int framesAfterClick = events.size();
        advance(10000);
        assertEquals(framesAfterClick, events.size());

        plugin.loadHtml("<p>hi</p>", 2, false, 40, 30);
        advance(100);
        plugin.clickAtAndMark(2, 1, 1);
        // clickAtAndMark sets both flags, even on a view whose page never finished.
        assertTrue(view(2).touchClickable && view(2).clicked);
    }

    @Test
    public void linksGoToUnityFromTouchClickableViewsElseToTheTransitionView() {
        RenderWebView touchView = loadAndFinish(1, true);
        WebViewClient touchClient = shadowOf(touchView).getWebViewClient();
        // For a touch-clickable view, the link goes to Unity and the view loads it itself, hence
        // false.
        assertFalse(touchClient.shouldOverrideUrlLoading(touchView, "https://example.com/t"));
        assertEquals(Arrays.asList("url https://example.com/t"), events);

        RenderWebView view = loadAndFinish(2, false);
        WebViewClient client = shadowOf(view).getWebViewClient();
        // Otherwise the view keeps its page and returns true, and the link opens in a transition
        // view.
        assertTrue(client.shouldOverrideUrlLoading(view, "https://example.com/first"));
        advance(100);
        // After 100 ms, ViewHolder holds the transition view with a UnityWebViewClient, and ready
        // is set.
        RenderWebView first = ViewHolder.webView;
        assertTrue(ViewHolder.ready);
        assertTrue(shadowOf(first).getWebViewClient() instanceof UnityWebViewClient);
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, first.getSettings().getMixedContentMode());
        advance(100);
        // The URL loads another 100 ms later.
        assertEquals("https://example.com/first", shadowOf(first).getLastLoadedUrl());

        client.shouldOverrideUrlLoading(view, "https://example.com/second");
        advance(200);
        // A second link replaces the transition view: within 200 ms the first is destroyed and the
        // new one has the second URL.
        assertTrue(shadowOf(first).wasDestroyCalled());
        assertEquals("https://example.com/second", shadowOf(ViewHolder.webView).getLastLoadedUrl());
        // Only the touch-clickable link reached Unity. Only 500 ms have passed since view 1
        // finished, which is too soon for a frame.
        assertEquals(1, events.size());
    }

    @Test
    public void clearHistoryAndClearCache() {
        plugin.loadHtml("<p>hi</p>", 1, false, 40, 30);
        plugin.loadHtml("<p>hi</p>", 2, false, 40, 30);
        advance(100);
        plugin.clearHistory2(1);
        ShadowWebView history = shadowOf(view(1));
        assertTrue(history.wasClearHistoryCalled());
        // clearHistory2 clears history alone.
        assertFalse(history.wasClearCacheCalled() || history.wasClearFormDataCalled());

        plugin.clearCache2(2);
        ShadowWebView cache = shadowOf(view(2));
        // clearCache2 clears cache and form data, and history too.
        assertTrue(cache.wasClearHistoryCalled() && cache.wasClearCacheCalled() && cache.wasClearFormDataCalled());
    }

    @Test
    public void releaseDestroysTheViewAndDropsItFromEveryMap() {
        RenderWebView view = loadAndFinish(1, false);
        WebViewController controller = plugin.controller;
        FrameBuffer frame = controller.byteArrays.map.get(1);
        android.graphics.Bitmap bitmap = controller.bitmaps.map.get(1).bitmap;
        // One frame arrives first, so the count of 1 checked below means none came after release.
        advance(1000);
        plugin.releaseView(1);
        assertTrue(shadowOf(view).wasDestroyCalled());
        assertTrue(bitmap.isRecycled());
        // The FrameBuffer was disposed, not just removed from its map.
        assertNull(frame.data);
        assertTrue(controller.webViews.map.isEmpty() && controller.bitmaps.map.isEmpty()
                && controller.canvases.map.isEmpty() && controller.streams.map.isEmpty()
                && controller.byteArrays.map.isEmpty());
        advance(10000);
        assertEquals(1, events.size());
    }

    @Test
    public void callsBeforeCreateControllerThrowAndUnknownViewsAreIgnored() {
        WebViewPlugin fresh = new WebViewPlugin();
        // Before createController, each of these entry points throws NullPointerException.
        assertThrows(NullPointerException.class, () -> fresh.loadUrl("https://example.com/", 1, false, 4, 4));
        assertThrows(NullPointerException.class, () -> fresh.loadHtml("<p/>", 1, false, 4, 4));
        assertThrows(NullPointerException.class, () -> fresh.releaseView(1));
        assertThrows(NullPointerException.class, () -> fresh.scheduleCapture(1));

        // Unknown view ids are ignored: no exception and no listener call.
        plugin.releaseView(9);
        plugin.clearHistory2(9);
        plugin.clearCache2(9);
        plugin.evaluateScript("1", 9);
        assertTrue(events.isEmpty());
    }
}
