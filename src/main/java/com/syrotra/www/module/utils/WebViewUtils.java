/*
 * Helpers for WebViews: setup that keeps page loads inside the view, an HTML wrapper for server
 * rich text, and teardown.
 */
package com.syrotra.www.module.utils;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView 工具
 */
public class WebViewUtils {

    /**
     * 初始化：开启 JS 与本地存储，链接在本 WebView 内打开
     */
    public static void initWebView(Context context, WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient loads tapped links in this WebView rather than handing them to a
        // browser app.
        webView.setWebViewClient(new WebViewClient());
    }

    /**
     * 富文本包装成适配屏幕的网页：图片不超出屏幕宽度，统一字号
     */
    public static String formatFont(String content) {
        // A null content gives an empty body rather than the text null.
        return "<html><head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1,user-scalable=no\">"
                + "<style>body{margin:0;padding:8px;font-size:15px;color:#333333;word-wrap:break-word;}"
                + "img{max-width:100%;height:auto;}</style></head><body>"
                + (content == null ? "" : content) + "</body></html>";
    }

    /**
     * 移出父布局后销毁 WebView，为空时不处理
     */
    public static void destroyWeb(WebView webView) {
        if (webView == null)
            return;
        ((ViewGroup) webView.getParent()).removeView(webView);
        webView.destroy();
    }
}
