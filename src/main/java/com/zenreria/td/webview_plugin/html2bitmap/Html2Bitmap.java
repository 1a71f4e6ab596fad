package com.zenreria.td.webview_plugin.html2bitmap;

public class Html2Bitmap {
}
