/*
 * Hosts a web page in a bare WebView and exposes a JavaInterface to its script. The back key
 * becomes a confirm dialog whose close button reports a cancelled payment to the game's pay
 * callback before leaving.
 */
package com.selvalin.sdk.union.ui.webview;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selvalin.sdk.agent.union.R;
import com.selvalin.sdk.union.common.Constants;
import com.selvalin.sdk.union.iapi.ICallback;
import com.selvalin.sdk.union.pay.PayManager;

/**
 * Shows the page in the intent's PARAM_URL extra, with JavaInterface for its script.
 */
public class WebViewActivity extends Activity {
    public static final String PARAM_URL = "PARAM_URL";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        // Script must run for the page to reach the JavaInterface bridge at all.
        webView.getSettings().setJavaScriptEnabled(true);
        // With any WebViewClient set, links the page follows load in this WebView instead of going
        // to an outside browser.
        webView.setWebViewClient(new WebViewClient());
        // Registered before loadUrl, since a bridge added later reaches the page only after its
        // next load.
        webView.addJavascriptInterface(new JavaInterface(this), JavaInterface.NAME);
        webView.loadUrl(getIntent().getStringExtra(PARAM_URL));
        setContentView(webView);
    }

    /**
     * Asks before leaving: continue keeps the page, close cancels the payment.
     */
    @Override
    public void onBackPressed() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.jh_dialog_pay_quit);
        dialog.findViewById(R.id.jh_dialog_pay_quit_btn_continue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.jh_dialog_pay_quit_btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The callback may be unset, so it is checked; the cancel is reported with null
                // data.
                ICallback payCallback = PayManager.getInstance().getPayCallback();
                if (payCallback != null) {
                    payCallback.onFinished(Constants.Pay.PAY_CANCEL, null);
                }
                finish();
            }
        });
        dialog.show();
    }
}
