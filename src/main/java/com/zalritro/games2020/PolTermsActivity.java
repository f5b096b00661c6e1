package com.zalritro.games2020;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * V1's privacy policy page: the policy MainActivity links to, in a WebView (bound by PolTermsActivity_ViewBinding).
 */
public class PolTermsActivity extends AppCompatActivity {
    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_polterms);
        ButterKnife.bind(this);
        webView.loadUrl("https://policy.example/privacy_policy.html");
    }
}
