/*
 * Marker type with no methods; JsCallbackBridge and UnityWebViewClient only store a reference to
 * one.
 */
package app.webview;

public interface ControllerCallbacks {
}
