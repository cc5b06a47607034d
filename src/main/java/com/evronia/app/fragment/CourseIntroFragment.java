/*
 * Shows a course's introduction as HTML inside a WebView that sits in a header-paging layout. On
 * view creation it configures the WebView and installs clients that show a blocking progress
 * indicator while a page loads and cancel loads with SSL errors. It then reads the course id from
 * the arguments and requests the intro through the shared API object. A response with code 200
 * supplies the HTML, which goes straight into the WebView, while a network error shows a toast.
 */
package com.evronia.app.fragment;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evronia.app.R;
import com.evronia.app.application.MyApplication;
import com.evronia.app.base.HeaderViewPagerFragment;

import io.swagger.client.model.BaseVO;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 课程详情的简介
 */

@ContentView(R.layout.fragment_webview)
public class CourseIntroFragment extends HeaderViewPagerFragment {

    /**
     * Injected by xUtils from the fragment_webview layout, so it can only be used from
     * onViewCreated onward.
     */
    @ViewInject(R.id.webView)
    private WebView webView;

    WebSettings webSettings;
    int courseId;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // With wide viewport and overview mode both off, the page lays out at device width instead
        // of zooming out to fit a wider layout.
        webSettings.setUseWideViewPort(false);
        webSettings.setLoadWithOverviewMode(false);
        //设置是否支持变焦
        webSettings.setSupportZoom(false);
        //设置内置的缩放控件。若为false，则该WebView不可缩放
        webSettings.setBuiltInZoomControls(true);
        //隐藏原生的缩放控件
        webSettings.setDisplayZoomControls(false);
        // LOAD_CACHE_ELSE_NETWORK uses any cached copy even if it has expired, and goes to the
        // network only when nothing is cached.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        /*覆盖WebView默认通过第三方或者是系统浏览器打开网页的行为，使得网页可以在WebView中打开*/
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL in the same view and returning true keeps link navigation inside
                // this WebView.
                view.loadUrl(url);
                return true;
            }
        });
        /*WebChromeClient处理加载进度和网页标题*/
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                if (newProgress < 100) {
                    String progress = newProgress + "%";
                } else if (newProgress == 100) {
                    String progress = newProgress + "%";
                }
            }

            // 获取网页标题
            @Override
            public void onReceivedTitle(WebView view, String title) {
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                /*开始加载网页时要做的工作*/
                System.out.println("开始加载了");
                // Paired with dismissLockTransProgress in onPageFinished; both come from the base
                // class.
                showLockTransProgress();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                /*加载完成时要做的工作*/
                dismissLockTransProgress();
            }

            // Cancelling is the only outcome here, so nothing is shown to the user when a load is
            // refused.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书无效时不继续加载
                handler.cancel();
            }
        });
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments or without a "course_id" key, courseId keeps its default value,
            // and that value is still sent to the API below.
            courseId = bundle.getInt("course_id", -1);
        }
        MyApplication.api.courseIntro(courseId, new Response.Listener<BaseVO>() {
            @Override
            public void onResponse(BaseVO response) {
                Integer code = response.getCode();
                // Any other code is dropped silently, leaving the WebView empty.
                if (code == 200) {
                    // The response data is the HTML document itself; with a null base URL,
                    // relative links inside it have nothing to resolve against.
                    webView.loadDataWithBaseURL(null, response.getData(), "text/html", "utf-8", null);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showToastSafe("网络异常，请重试！");
            }
        });
    }

    @Override
    public View getScrollableView() {
        // Hands the WebView to the header pager base class as this tab's scrolling content.
        return webView;
    }


}
