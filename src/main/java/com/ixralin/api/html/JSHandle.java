/*
 * Registers itself with a WebView under a given name (default "mainHandle") so page JavaScript can
 * call log, and lets native code answer the page by posting a call to a named JavaScript function
 * onto the Handler made at construction.
 */
package com.ixralin.api.html;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

/**
 * JS调用原生
 */
public abstract class JSHandle {

    Handler callBackHandle;
    WebView webView;
    static final String className = "mainHandle";
    static final String tag = JSHandle.class.getName();

    public JSHandle(Context mcontext, WebView webView) {
        this(mcontext, webView, className);
    }

    @SuppressLint("JavascriptInterface")
    public JSHandle(Context mcontext, WebView webView, String name) {
        this.webView = webView;
        // Handler() binds to the constructing thread's Looper, so construction must run on a
        // thread that has one, normally the thread owning the WebView.
        if (callBackHandle == null) {
            callBackHandle = new Handler();
        }
        webView.addJavascriptInterface(this, name);
    }

    @JavascriptInterface
    public void log(String msg) {
        android.util.Log.d(tag, msg);
    }


    public void callBack(String callback, JSONObject jo) {
        callBackHandle.post(new JsRunnable(webView, callback, jo.toString()));
    }


    class JsRunnable implements Runnable {
        String param;
        WebView webView;
        String callback;

        public JsRunnable(WebView webView, String callback, String param) {
            this.webView = webView;
            this.param = param;
            this.callback = callback;
        }

        @Override
        public void run() {
            if (webView != null) {
                // Example: callback "onDone" with {"ok":1} loads javascript:onDone({"ok":1}).
                webView.loadUrl("javascript:" + callback + "(" + param + ")");
            }
        }
    }

}
