/*
 * Loads one url into a WebView. The caller must pass a bundle through openActivity that holds the
 * key "URL".
 */
package telralio.eci.gov.in.nodalofficerapp.features.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import telralio.eci.gov.in.nodalofficerapp.BaseActivity;
import telralio.eci.gov.in.nodalofficerapp.R;

/**
 * Shows the page or file at the bundle's "URL".
 */
public class WebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        WebView webView = findViewById(R.id.web_view);
        // With a WebViewClient set, links open inside this view instead of being handed to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        // Reads the bundle from Intent.EXTRA_INTENT, where openActivity stores it; without a
        // bundle, getBundleExtra returns null and this line throws.
        webView.loadUrl(getIntent().getBundleExtra(Intent.EXTRA_INTENT).getString("URL"));
    }
}
