/*
 * Shows the real-name authentication service agreement on a titled screen whose back button closes
 * it. Its content is a WebView that loads a bundled HTML page from the app's assets. The base
 * title activity calls the header and content callbacks, and the WebView is configured before the
 * page load starts.
 */
package com.syvero.toonauth.authentication.view;

import android.graphics.Color;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toonauth.R;

public class AuthProtocolActivity extends BaseTitleActivity {

    public static String HTML_AUTH_PROTOCOL = "file:///android_asset/personal_auth_protocal.html";

    private WebView serviceProtocolWebView;

    @Override
    public Header onCreateHeader(RelativeLayout mCustomTitleContain) {
        Header.Builder builder = new Header.Builder(this, mCustomTitleContain);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        builder.setTitle("粤税通实名认证服务协议");
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        View mView = View.inflate(this, R.layout.activity_service_protocol, null);

        serviceProtocolWebView = mView.findViewById(R.id.service_protocol);
        showHtml();
        return mView;
    }

    private void showHtml() {
        WebSettings webSettings = serviceProtocolWebView.getSettings();
        // Together with the wide viewport below, this fits a page wider than the screen to the
        // view's width on first load, while zoom stays enabled for reading.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        // A transparent background lets the layout's own background show behind the page.
        serviceProtocolWebView.setBackgroundColor(Color.TRANSPARENT);
        serviceProtocolWebView.loadUrl(HTML_AUTH_PROTOCOL);

    }
}
