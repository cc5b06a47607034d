/*
 * Fetches an agreement's HTML from the service by type and shows it in a WebView. The type comes
 * from the int extra under titleExtraKey. initData configures the WebView and its clients, and
 * initViews reads the type and requests the text. A 200 reply loads the returned HTML straight
 * into the page. The back button leaves with a slide-out.
 */
package com.evronia.app.activity;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evronia.app.R;
import com.evronia.app.application.MyApplication;
import com.evronia.app.base.StepActivity;
import com.evronia.app.utils.NetworkInputUtils;
import com.evronia.app.view.BackActionTitleViwe;

import io.swagger.client.model.BaseVO;

import org.xutils.view.annotation.ViewInject;

public class AgreementActivity extends StepActivity {

    /**
     * Key under which the starting intent carries the int agreement type.
     */
    public static String titleExtraKey = "title";

    @ViewInject(R.id.webView)
    private WebView webView;
    @ViewInject(R.id.titleview)
    BackActionTitleViwe titleView;
    WebSettings webSettings;

    /**
     * Read once in initViews and sent as the request parameter.
     */
    int agreementType;

    @Override
    protected int tryInitInflater() {
        return R.layout.app_webview;
    }

    @Override
    protected void initData() {
        webSettings = webView.getSettings();

        // JavaScript runs in the loaded HTML. Zoom is off and no on-screen zoom controls are
        // displayed.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(false);
        webSettings.setLoadWithOverviewMode(false);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);

        // Cached content is used whenever it is present, even if stale, and the network is used
        // only when it is not.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");


        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                if (progress < 100) {
                    String progressss = progress + "%";

                } else if (progress == 100) {
                    String progressss = progress + "%";

                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {

            }
        });

        // Shows the loading indicator from the start of each page load until it finishes.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                System.out.println("开始加载了");
                showLoading();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                hideLoading();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // On any SSL error the load is cancelled rather than continued.
                handler.cancel();
            }
        });
    }

    @Override
    protected void initViews() {

        // -1 is the fallback when the extra is absent.
        agreementType = getIntent().getIntExtra(titleExtraKey, -1);
        // Types 2 and 3 pass without action. Any other value, including the -1 fallback, starts
        // the slide-out exit.
        switch (agreementType) {
            case 2:
                break;
            case 3:
                break;
            default:
                exitWithSlideOut();
        }
        loadAgreement();
    }

    private void loadAgreement() {
        // When offline, no request is made; a toast appears and the WebView stays empty.
        if(!NetworkInputUtils.isNetworkAvailable(getActivityContext())){
            showToastSafe("请检查网络");
            return;
        }
        MyApplication.webAPIService.commonAgreement(agreementType, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                handleAgreementResponse((BaseVO) response);
            }

            public void handleAgreementResponse(BaseVO response) {

                Integer code = response.getCode();

                // code is an Integer compared with int literals, so it is unboxed. Codes other
                // than 200 and 500 produce no message.
                if (code == 200) {
                    // With a null base URL, the returned HTML string itself becomes the page,
                    // decoded as UTF-8.
                    webView.loadDataWithBaseURL(null, response.getData(), "text/html", "utf-8", null);

                } else if(code == 500){
                    showServerError();
                }

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showServerError();
            }
        });
    }

    @Override
    protected void initListeners() {
        titleView.setListener(new BackActionTitleViwe.BackActionListener() {
            @Override
            public void onActionClick() {

            }

            @Override
            public void onBackClick() {
                exitWithSlideOut();
            }
        });

    }

    @Override
    protected void initState() {

    }

    @Override
    public void beforeExit() {

    }

    @Override
    public void onReload() {

    }
}
