package app.webview.render;

import android.content.Context;
import android.webkit.WebView;

public class RenderWebView extends WebView {
    public boolean clicked;
    public boolean touchClickable;

    public RenderWebView(Context context) {
        super(context);
        this.clicked = false;
        this.touchClickable = false;
    }

    public RenderWebView(Context context,final Callback callback){
        super(context);
        this.clicked = false;
        this.touchClickable = false;
    }

    public void setTouchClickable(boolean clickable) {
        this.touchClickable = clickable;
    }

    public void releaseView() {
        clearHistory();
        clearCache(true);
        clearFormData();
        destroy();
    }

    public String getUserAgent() {
        return getSettings().getUserAgentString();
    }

    public  interface Callback {
    }


}
