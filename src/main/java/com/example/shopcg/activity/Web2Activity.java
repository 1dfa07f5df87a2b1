package com.example.shopcg.activity;

/**
 * The same web page as MyWebView2, opened by SkipUtils.toWebFileActivity ("url", "title").
 */
public class Web2Activity extends MyWebView2 {
}
