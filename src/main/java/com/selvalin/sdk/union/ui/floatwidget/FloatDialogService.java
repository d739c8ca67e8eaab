/*
 * Runs as a service that puts a floating button over other windows through WindowManager, with a
 * hidden panel of four buttons that toggles on each tap. Each panel button opens WebViewActivity
 * on a URL looked up by key in the pages object. pages starts empty and is replaced when the
 * float-setting request returns. The service stores itself in a static field on create and clears
 * it on destroy. The static show, hide and destroy calls reach the live instance's views this way
 * and do nothing when none runs.
 */
package com.selvalin.sdk.union.ui.floatwidget;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.selvalin.sdk.agent.union.R;
import com.selvalin.sdk.common.util.Log;
import com.selvalin.sdk.common.util.SdkInfo;
import com.selvalin.sdk.union.common.Constants;
import com.selvalin.sdk.union.network.AsyncHttpClientInstance;
import com.selvalin.sdk.union.ui.webview.WebViewActivity;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * The float widget: a button over the game that opens a menu of account, gift, activity and
 * website pages. The static calls act on the running service and do nothing when none runs.
 */
public class FloatDialogService extends Service {
    /**
     * Only one instance is tracked; a later onCreate overwrites it.
     */
    private static FloatDialogService running;

    private WindowManager windowManager;
    private View floatView;
    private View detailView;
    /**
     * Empty until requestPages() succeeds, so a tap before then passes an empty URL.
     */
    private JSONObject pages = new JSONObject();

    @Override
    public void onCreate() {
        super.onCreate();
        running = this;
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // Inflated with no parent because the window manager, not a view tree, hosts it.
        floatView = LayoutInflater.from(this).inflate(R.layout.jh_float_widget, null);
        detailView = floatView.findViewById(R.id.jh_widget_content_layout);
        floatView.findViewById(R.id.jh_widget_image_btn_float).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap on the float button flips the panel between visible and gone.
                detailView.setVisibility(detailView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        openOnClick(R.id.jh_widget_content_image_btn_account, Constants.Server.FLOAT_ACCOUNT);
        openOnClick(R.id.jh_widget_content_image_btn_gift, Constants.Server.FLOAT_GIFT);
        openOnClick(R.id.jh_widget_content_image_btn_activity, Constants.Server.FLOAT_ACTIVITY);
        openOnClick(R.id.jh_widget_content_image_btn_website, Constants.Server.FLOAT_HOME_PAGE);

        // An overlay window that wraps its content and never takes focus, so key input keeps going
        // to the game while the button stays on top.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // Anchors the window at the top start corner; with no x or y offset set, it sits right at
        // that corner.
        params.gravity = Gravity.START | Gravity.TOP;
        windowManager.addView(floatView, params);
        // Runs after the view is attached, so the buttons work at once and only their URLs change
        // when the reply comes.
        requestPages();
    }

    private void openOnClick(int buttonId, final String page) {
        floatView.findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(FloatDialogService.this, WebViewActivity.class);
                // Read at click time, so the URL reflects whatever pages holds at that moment.
                i.putExtra(WebViewActivity.PARAM_URL, pages.optString(page));
                // A Service has no task of its own, so starting an activity from it needs
                // NEW_TASK.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                // The panel closes after every page launch.
                detailView.setVisibility(View.GONE);
            }
        });
    }

    private void requestPages() {
        RequestParams params = new RequestParams();
        params.put(Constants.Sdk.APP_ID, SdkInfo.getInstance().getAppId());
        AsyncHttpClientInstance.post(Constants.URL.FLOAT_WIDGET_SETTING, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.i("float setting, server response: " + response);
                JSONObject content = response.optJSONObject(Constants.Server.CONTENT);
                // pages is replaced only when content holds a float-widget object. Any other
                // reply, and any failure, which this handler does not override, leaves the
                // previous pages in place.
                if (content != null && content.optJSONObject(Constants.Server.FLOAT_WIDGET) != null) {
                    pages = content.optJSONObject(Constants.Server.FLOAT_WIDGET);
                }
            }
        });
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service: binding returns null.
        return null;
    }

    @Override
    public void onDestroy() {
        // Removes the window before clearing running, since destroyFloatView() reaches the view
        // through running.
        destroyFloatView();
        running = null;
        super.onDestroy();
    }

    public static void showFloatView() {
        if (running != null && running.floatView != null) {
            running.floatView.setVisibility(View.VISIBLE);
        }
    }

    public static void hideDetailView() {
        if (running != null && running.floatView != null) {
            running.detailView.setVisibility(View.GONE);
        }
    }

    public static void hideFloatView() {
        if (running != null && running.floatView != null) {
            running.floatView.setVisibility(View.GONE);
        }
    }

    public static void destroyFloatView() {
        if (running != null && running.floatView != null) {
            // removeView needs the view still attached; the floatView null check above keeps a
            // repeat call from reaching it.
            running.windowManager.removeView(running.floatView);
            // With floatView null, a repeat destroy and the show and hide calls all do nothing.
            running.floatView = null;
        }
    }
}
