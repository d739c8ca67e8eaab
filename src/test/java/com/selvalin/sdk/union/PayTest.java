/*
 * Drives the SDK's payment flow end to end. cashier() pays through onPay and builds the
 * WebViewActivity that the SDK starts. pay() calls the page's Java interface as its script would,
 * then waits for the callback, and each test checks the result code that the callback stored in
 * codes. A StandInServer started before each test answers the SDK's order requests, and the Alipay
 * stub's static status decides what an Alipay payment returns. tearDown stops the server and
 * resets the status.
 */
package com.selvalin.sdk.union;

import static com.selvalin.sdk.union.TestHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alipay.sdk.app.PayTask;
import com.selvalin.sdk.agent.union.R;
import com.selvalin.sdk.union.common.Constants;
import com.selvalin.sdk.union.ui.webview.JavaInterface;
import com.selvalin.sdk.union.ui.webview.WebViewActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
    private StandInServer server;
    private Activity game;
    /**
     * Result codes from the onPay callback, in order of arrival; pay() takes them off the front,
     * so each call sees only its own code.
     */
    private final List<Integer> codes = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Built with the same id and key as TestHost, so order requests that the SDK signs pass
        // the server's check.
        server = new StandInServer(TestHost.APP_ID, TestHost.APP_KEY);
        server.start();
        game = TestHost.game();
        // The user name given here shows up as userName=player1 in the cashier URL that
        // cashierPageOpensAndCanBeLeft checks.
        UnionSDK.getInstance().initRoleInfo("player1", "r1", 1, "s1", 0, 0);
    }

    @After
    public void tearDown() {
        server.stop();
        // The stub's status is static, so a 9000 set by alipay() would otherwise carry into later
        // tests.
        PayTask.setResultStatus("6001");
    }

    /** The game pays through onPay, and the cashier page opens. */
    private WebView cashier() {
        HashMap<String, Object> order = new HashMap<>();
        order.put("type", 1);
        order.put("exchange_rate", 10);
        order.put("total_fee", 6);
        order.put("product", "gems");
        order.put(Constants.User.ACCESS_TOKEN, "token1");
        UnionSDK.getInstance().onPay(game, order, (retCode, data) -> codes.add(retCode));
        // open() takes the Intent the SDK just started, checks that it names WebViewActivity, and
        // builds that activity; its WebView is taken as the first child of the content view.
        ViewGroup content = TestHost.open(WebViewActivity.class).get().findViewById(android.R.id.content);
        return (WebView) content.getChildAt(0);
    }

    /** Pays as the cashier page's script does, and waits for the result. */
    private int pay(String payType) throws Exception {
        WebView page = cashier();
        // Robolectric keeps the object registered under JavaInterface.NAME, so calling it directly
        // stands in for the page's script.
        JavaInterface script = (JavaInterface) shadowOf(page).getJavascriptInterface(JavaInterface.NAME);
        script.pay(payType, script.getPayParams());
        // The server answers on another thread, so the callback only arrives once waitUntil has
        // let the main looper run.
        waitUntil(() -> !codes.isEmpty());
        // Every result, success or failure, closes the cashier page.
        assertTrue(((Activity) page.getContext()).isFinishing());
        return codes.remove(0);
    }

    @Test
    public void cashierPageOpensAndCanBeLeft() throws Exception {
        WebView page = cashier();
        // The order fields appear in the URL in the order they were put, followed by userName; the
        // access token stays out of the URL and comes only through getPayParams.
        assertEquals("https://lianyun.paysdk.example/index/pay?type=1&exchange_rate=10&total_fee=6&product=gems&userName=player1",
                shadowOf(page).getLastLoadedUrl());
        JavaInterface script = (JavaInterface) shadowOf(page).getJavascriptInterface(JavaInterface.NAME);
        assertEquals("token1", new JSONObject(script.getPayParams()).optString(Constants.User.ACCESS_TOKEN));

        Activity activity = (Activity) page.getContext();
        // Back opens a quit dialog instead of leaving. Continue keeps the page open and reports
        // nothing; close reports PAY_CANCEL once and finishes the activity.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.jh_dialog_pay_quit_btn_continue).performClick();
        assertFalse(activity.isFinishing());
        assertTrue(codes.isEmpty());
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.jh_dialog_pay_quit_btn_close).performClick();
        assertEquals(List.of(Constants.Pay.PAY_CANCEL), codes);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void alipay() throws Exception {
        // The stub's default status, 6001, comes back as PAY_FAIL, and 9000 as PAY_SUCCESS.
        assertEquals(Constants.Pay.PAY_FAIL, pay("ALIPAY"));
        PayTask.setResultStatus("9000");
        assertEquals(Constants.Pay.PAY_SUCCESS, pay("ALIPAY"));

        // an order that the server refuses: it signs with another key
        server.stop();
        server = new StandInServer(TestHost.APP_ID, "another-key");
        server.start();
        // The server's MD5 check fails and it answers with ret 0; the SDK reports this as
        // PAY_NET_WORK_ERROR, as it does in the two cases below.
        assertEquals(Constants.Pay.PAY_NET_WORK_ERROR, pay("ALIPAY"));
        // a server that can't be reached
        server.stop();
        assertEquals(Constants.Pay.PAY_NET_WORK_ERROR, pay("ALIPAY"));
        // a server that answers with a JSON array
        server = TestHost.serverAnsweringArrays();
        assertEquals(Constants.Pay.PAY_NET_WORK_ERROR, pay("ALIPAY"));
    }

    @Test
    public void tenPayAndWanyinPayOpenTheirPayPage() throws Exception {
        String[] types = {"TEN_PAY", "WANYIN_PAY"};
        int[] typeCodes = {Constants.Pay.Type.TEN_PAY, Constants.Pay.Type.WANYIN_PAY};
        for (int i = 0; i < types.length; i++) {
            // The server sends an order string only for type 1. These types get a pay page URL,
            // which the SDK opens in another activity under PARAM_URL while reporting
            // PAY_INPROGRESS. The server echoes the numeric type that the SDK sent.
            assertEquals(Constants.Pay.PAY_INPROGRESS, pay(types[i]));
            assertEquals("https://pay.paysdk.example/page?type=" + typeCodes[i] + "&product=gems&total_fee=6",
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("PARAM_URL"));
        }
    }

    @Test
    public void unsupportedTypeIsRefused() {
        JavaInterface script = (JavaInterface) shadowOf(cashier()).getJavascriptInterface(JavaInterface.NAME);
        // An unknown type stops before any request is made: a toast appears and the callback never
        // runs.
        script.pay("YEE_PAY", script.getPayParams());
        assertEquals("不支持的支付类型", ShadowToast.getTextOfLatestToast());
        assertTrue(codes.isEmpty());
    }
}
