/*
 * Shows a PDF whose title and URL arrive as intent extras. The download starts only for a URL that
 * passes the check below. The downloaded bytes come back through flush(byte[], flag) under
 * "DownLoadPdf" and are loaded into the PDFView. If the URL fails the check, the page stays empty.
 */
package com.example.shopcg.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.example.shopcg.R;
import com.example.shopcg.base.BaseActivity;
import com.example.shopcg.utils.HttpUtil;
import com.github.barteksc.pdfviewer.PDFView;

public class PDFActivity extends BaseActivity {
    private PDFView pdfView;
    private String title, url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        setTitleTxt(title);
        setBtnBackEnable();
        init();
        View view = getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        // The check is case-sensitive: a URL that starts with "https" and ends in ".pdf" passes,
        // but one ending in ".PDF" does not.
        if (!TextUtils.isEmpty(url) && url.startsWith("http") && url.endsWith("pdf")) {
            HttpUtil.loadOk(this, url, this, "DownLoadPdf", true);
        }
    }

    @Override
    public void goBack(View v) {
        finish();
    }

    private void init() {
        pdfView = findViewById(R.id.pdfview);
    }

    @Override
    public void flush(byte[] bytes, String flag) {
        super.flush(bytes, flag);
        switch (flag) {
            case "DownLoadPdf":
                // Renders directly from the downloaded bytes, without writing a file.
                pdfView.fromBytes(bytes).load();
                break;
        }
    }
}
