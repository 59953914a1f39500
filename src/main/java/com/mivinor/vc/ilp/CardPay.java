/*
 * Loads a payment page in a WebView for either an order or a help card, and leaves once the page
 * signals success. onCreate builds the URL from the intent extras and member parameters and
 * records the mode in FLAG. The page client watches navigation for a "#pay_success" marker and, by
 * FLAG, opens the order list or the help-card history and closes this screen. onStart exposes a
 * script object whose pay_success call shows a toast on the main thread.
 */
package com.mivinor.vc.ilp;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mivinor.vc.BaseActivity;
import com.mivinor.vc.R;
import com.mivinor.vc.ilp.userhome.MyOrderActivity;
import com.mivinor.vc.ilpUrl.ilpurl;
import com.mivinor.vc.util.HttpParamsHelper;
import com.mivinor.vc.util.MemberParamsUtil;

public class CardPay extends BaseActivity {
    private WebView web;
    /**
     * Created with the activity on the main thread, so anything posted to it runs there.
     */
    private Handler mHandler = new Handler();
    /**
     * Payment mode, "order" or "card"; decides which screen shouldOverrideUrlLoading opens after
     * success.
     */
    private String FLAG = "";

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        web = (WebView) findViewById(R.id.web);
        web.getSettings().setJavaScriptEnabled(true);
        HttpParamsHelper params = new HttpParamsHelper();
        MemberParamsUtil.paramsAppend(params, this);
        String path = "";
        if (getIntent().hasExtra("order")) {
            FLAG = "order";
            // Order mode takes the number from the "sn" extra and places it ahead of the member
            // parameters; only the presence of the "order" extra matters, not its value.
            path = ilpurl.cardPay + "order_sn="
                    + getIntent().getStringExtra("sn") + params.toString();
        } else {
            FLAG = "card";
            // Card mode sends the number from the ORDER_SN extra together with card=1.
            params.put("order_sn", getIntent().getStringExtra(CardSubmitActivity.ORDER_SN));
            params.put("card","1");
            path = ilpurl.cardPay + params.toString();
        }
        web.loadUrl(path);
        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                                     final JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });
        web.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i("sss", url);
                // Success is detected from the fragment of a navigated URL; the chosen screen is
                // opened and this one finished.
                if (url.contains("#pay_success")) {// 处理支付成功的
                    Intent intent = null;
                    if (!TextUtils.isEmpty(FLAG)) {
                        if (FLAG.equals("order")) {
                            intent = new Intent(CardPay.this, MyOrderActivity.class);
                        } else if (FLAG.equals("card")) {
                            intent = new Intent(CardPay.this, HelpCardHistoryActivity.class);
                        }

                        startActivity(intent);
                        // 结束该页面
                        CardPay.this.finish();
                    }
                }
                // Returning false lets the WebView load every URL itself, the success URL
                // included.
                return false;
            }
        });
    }

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so android_obj is registered again each time the screen returns;
        // page script sees the object from the next page load on.
        web.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void pay_success() {
                // Bridge calls arrive off the main thread, so the toast is posted through
                // mHandler.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        toast("成功");
                    }
                });
            }
        }, "android_obj");
    }

    @Override
    protected String titleId() {
        return "提交付款";
    }

    @Override
    protected int contentViewId() {
        return R.layout.payview;
    }

    @Override
    public void onClick(View v) {
    }

}
