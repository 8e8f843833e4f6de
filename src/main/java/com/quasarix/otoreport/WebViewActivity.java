/*
 * Fills the screen with a WebView made in code and loads the address passed in the "target" extra,
 * so each onCreate loads the page anew.
 */
package com.quasarix.otoreport;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

/** Shows the page in the "target" extra. */
public class WebViewActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("target"));
    }
}
