/*
 * Exercises the account screens (login, sign-up, forgotten password, quit and refusals) by asking
 * for actions the way a game does, then typing and clicking in the opened ActivityContainer. Each
 * test gets a fresh StandInServer and game. Every answer the SDK gives lands in codes and answers
 * in arrival order, and assertions compare whole lists, so a stray or repeated callback fails a
 * test. Screens are kept so tearDown can destroy any left open before the server stops.
 */
package com.selvalin.sdk.union;

import static com.selvalin.sdk.union.TestHost.click;
import static com.selvalin.sdk.union.TestHost.open;
import static com.selvalin.sdk.union.TestHost.type;
import static com.selvalin.sdk.union.TestHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.selvalin.sdk.agent.union.R;
import com.selvalin.sdk.union.account.UserManager;
import com.selvalin.sdk.union.common.Constants;
import com.selvalin.sdk.union.entity.UserInfo;
import com.selvalin.sdk.union.ui.ActivityContainer;
import com.selvalin.sdk.union.ui.LoginFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Replaced mid-test by refusalsAndFailures, so tearDown stops whichever server is current.
     */
    private StandInServer server;
    private Activity game;
    /**
     * Each invoke callback appends to both lists, while the direct UserManager calls append to
     * codes only. Tests clear codes between steps but never clear answers.
     */
    private final List<Integer> codes = new ArrayList<>();
    private final List<JSONObject> answers = new ArrayList<>();
    private final List<ActivityController<ActivityContainer>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new StandInServer(TestHost.APP_ID, TestHost.APP_KEY);
        server.start();
        game = TestHost.game();
    }

    @After
    public void tearDown() {
        for (ActivityController<ActivityContainer> screen : screens) {
            // Screens a test already destroyed itself are skipped.
            if (!screen.get().isDestroyed()) {
                screen.pause().stop().destroy();
            }
        }
        server.stop();
    }

    /** Asks for an action the way a game does, and opens its screen. */
    private ActivityController<ActivityContainer> invoke(int action) {
        // invokeAction only requests the screen; open then creates the ActivityContainer from that
        // request.
        UnionSDK.getInstance().invokeAction(game, action, null, (retCode, data) -> {
            codes.add(retCode);
            answers.add(data);
        });
        screens.add(open(ActivityContainer.class));
        return screens.get(screens.size() - 1);
    }

    private void signUp(String name, String password) throws InterruptedException {
        // Registers through UserManager with no screen, then clears codes so the test's own
        // assertions start from an empty list.
        UserManager.getInstance().signUp(name, password, (retCode, data) -> codes.add(retCode));
        waitUntil(() -> codes.contains(Constants.User.SIGN_UP_SUCCESS));
        codes.clear();
    }

    private void login(ActivityContainer screen, String name, String password) throws InterruptedException {
        type(screen, R.id.jh_login_edit_text_user_name, name);
        type(screen, R.id.jh_login_edit_text_password, password);
        click(screen, R.id.jh_login_btn_quick_login);
        // Waits for any answer, not just success, so a failed login also ends the wait and the
        // caller's assertion reports it.
        waitUntil(() -> !codes.isEmpty());
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void login() throws Exception {
        signUp("player1", "secret1");
        ActivityController<ActivityContainer> controller = invoke(33);
        ActivityContainer screen = controller.get();
        // The -1 would mark an answer to this second request; the empty-codes check below also
        // proves none came.
        UnionSDK.getInstance().invokeAction(game, 33, null, (retCode, data) -> codes.add(-1));
        // Null means the second request started no activity.
        assertNull("a second login while the screen shows is ignored",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        type(screen, R.id.jh_login_edit_text_user_name, "player1");
        type(screen, R.id.jh_login_edit_text_password, "wrong");
        click(screen, R.id.jh_login_btn_quick_login);
        // The wait ends on the error toast, because a refused login sends the game no code.
        waitUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(codes.isEmpty());
        assertFalse(screen.isFinishing());

        ((CheckBox) screen.findViewById(R.id.jh_login_checkbox_keep_pwd)).setChecked(true);
        login(screen, "player1", "secret1");
        assertEquals(List.of(Constants.User.LOGIN_SUCCESS), codes);
        assertEquals("player1", answers.get(0).getString("user_name"));
        String authorizeCode = answers.get(0).getString("authorize_code");
        assertEquals("player1", UserInfo.getInstance().getUserName());
        // The last statistics event must carry a uid equal to the authorize_code from the answer.
        assertTrue(TestHost.lastEvent(), TestHost.lastEvent().startsWith("statistics event 3: UserInfo{uid=" + authorizeCode));
        assertTrue(screen.isFinishing());

        // once closed, login shows again, with the kept name and password
        controller.pause().stop().destroy();
        ActivityContainer again = invoke(33).get();
        assertEquals("player1", text(again, R.id.jh_login_edit_text_user_name));
        assertEquals("secret1", text(again, R.id.jh_login_edit_text_password));
    }

    @Test
    public void signUpFromActionAndFromLogin() throws Exception {
        ActivityContainer screen = invoke(34).get();
        // The sign-up name field is filled in after the screen opens, so the test waits for it
        // before reading.
        waitUntil(() -> !text(screen, R.id.jh_sign_up_edit_text_user_name).isEmpty());
        String quickName = text(screen, R.id.jh_sign_up_edit_text_user_name);
        ((CheckBox) screen.findViewById(R.id.jh_sign_up_checkbox_game_protocol)).setChecked(true);
        click(screen, R.id.jh_sign_up_btn_ok);
        waitUntil(() -> !codes.isEmpty());
        assertEquals(List.of(Constants.User.SIGN_UP_SUCCESS), codes);
        assertEquals(quickName, answers.get(0).getString("user_name"));

        codes.clear();
        ActivityController<ActivityContainer> login = invoke(33);
        ActivityContainer fromLogin = login.get();
        // Switches the same container to the sign-up fragment instead of opening a new screen.
        click(fromLogin, R.id.jh_login_btn_quick_sign_up);
        waitUntil(() -> !text(fromLogin, R.id.jh_sign_up_edit_text_user_name).isEmpty());
        type(fromLogin, R.id.jh_sign_up_edit_text_user_name, "player2");
        type(fromLogin, R.id.jh_sign_up_edit_text_password, "secret2");
        ((CheckBox) fromLogin.findViewById(R.id.jh_sign_up_checkbox_game_protocol)).setChecked(true);
        click(fromLogin, R.id.jh_sign_up_btn_ok);
        waitUntil(() -> !codes.isEmpty());
        assertEquals(List.of(Constants.User.SIGN_UP_SUCCESS), codes);
        // Index 1 because answers was never cleared; codes was cleared, so it holds only this
        // sign-up.
        assertEquals("player2", answers.get(1).getString("user_name"));
        assertTrue(fromLogin.isFinishing());

        login.pause().stop().destroy();
        codes.clear();
        login(invoke(33).get(), "player2", "secret2");
        assertEquals(List.of(Constants.User.LOGIN_SUCCESS), codes);
    }

    @Test
    public void forgottenPassword() throws Exception {
        // The name is the same number the reset form is given below.
        signUp("13800000000", "old");
        ActivityContainer screen = invoke(33).get();
        click(screen, R.id.jh_login_text_view_forget_pwd);
        type(screen, R.id.jh_forgetpwd_edit_text_tel, "13800000000");
        click(screen, R.id.jh_forgetpwd_btn_verify_code);
        waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        type(screen, R.id.jh_forgetpwd_edit_text_new_password, "new");
        // The code comes from the server's record of the SMS sent to that number.
        type(screen, R.id.jh_forgetpwd_edit_text_verify_code, server.smsCode("13800000000"));
        click(screen, R.id.jh_forgetpwd_btn_ok);
        // A successful reset returns the container to LoginFragment rather than closing it.
        waitUntil(() -> screen.getFragmentManager().findFragmentById(R.id.jh_container_layout_main_frame) instanceof LoginFragment);

        login(screen, "13800000000", "new");
        assertEquals(List.of(Constants.User.LOGIN_SUCCESS), codes);
    }

    @Test
    public void quitAndLeavingLogin() {
        ActivityContainer screen = invoke(35).get();
        click(screen, R.id.jh_quit_btn_quit);
        // The quit answer comes synchronously, so no wait is needed.
        assertEquals(List.of(Constants.User.QUIT_GAME), codes);
        assertTrue(screen.isFinishing());

        ActivityContainer login = invoke(33).get();
        click(login, R.id.jh_login_btn_quick_sign_up);
        // Back from sign-up returns to login without finishing the screen or answering.
        click(login, R.id.jh_sign_up_btn_back);
        assertTrue(login.getFragmentManager().findFragmentById(R.id.jh_container_layout_main_frame) instanceof LoginFragment);
        assertFalse(login.isFinishing());
        // Back on the login fragment answers LOGIN_CANCEL and finishes the screen; codes still
        // holds the earlier QUIT_GAME, since the list is never cleared in this test.
        login.onBackPressed();
        assertEquals(List.of(Constants.User.QUIT_GAME, Constants.User.LOGIN_CANCEL), codes);
        assertTrue(login.isFinishing());
    }

    @Test
    public void refusalsAndFailures() throws Exception {
        ActivityContainer signUp = invoke(34).get();
        click(signUp, R.id.jh_sign_up_textview_game_protocol);
        // The protocol dialog's text is the first child of its content view.
        ViewGroup dialog = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        assertEquals(signUp.getString(R.string.jh_dialog_protocol), ((TextView) dialog.getChildAt(0)).getText().toString());
        click(signUp, R.id.jh_sign_up_btn_ok);
        assertEquals("请先阅读并同意用户协议", ShadowToast.getTextOfLatestToast());

        ActivityContainer login = invoke(33).get();
        click(login, R.id.jh_login_text_view_forget_pwd);
        type(login, R.id.jh_forgetpwd_edit_text_tel, "13800000000");
        // With only the phone filled in, OK refuses with a toast and no code reaches the game.
        click(login, R.id.jh_forgetpwd_btn_ok);
        assertEquals("请填写手机号、新密码和验证码", ShadowToast.getTextOfLatestToast());
        assertTrue(codes.isEmpty());

        // With the server down, the login answers with the network failure code.
        server.stop();
        UserManager.getInstance().login("player1", "secret1", (retCode, data) -> codes.add(retCode));
        waitUntil(() -> !codes.isEmpty());
        assertEquals(List.of(Constants.User.NET_WORK_REQUEST_FAIL), codes);

        // a server that answers with a JSON array
        server = TestHost.serverAnsweringArrays();
        codes.clear();
        UserManager.getInstance().login("player1", "secret1", (retCode, data) -> codes.add(retCode));
        waitUntil(() -> !codes.isEmpty());
        assertEquals(List.of(Constants.User.NET_WORK_REQUEST_FAIL), codes);
    }
}
