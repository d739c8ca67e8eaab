/*
 * Lets the user reset a password by phone. One button asks UserManager to send an SMS code to the
 * typed number. The OK button sends number, code and new password together. Results come back
 * through ICallback and are shown as toasts by the hosting ActivityContainer. A successful reset
 * goes back one step to the screen this was pushed from. getActivity() is cast to
 * ActivityContainer, so the fragment only works inside it.
 */
package com.selvalin.sdk.union.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.selvalin.sdk.agent.union.R;
import com.selvalin.sdk.union.account.UserManager;
import com.selvalin.sdk.union.common.Constants;
import com.selvalin.sdk.union.iapi.ICallback;

import org.json.JSONObject;

public class ForgetPwdFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.jh_fragment_forgetpwd, container, false);
        // Final so the click listeners and callbacks below can use it. The cast throws if any
        // other activity hosts the fragment.
        final ActivityContainer activity = (ActivityContainer) getActivity();
        final EditText tel = view.findViewById(R.id.jh_forgetpwd_edit_text_tel);
        final EditText newPassword = view.findViewById(R.id.jh_forgetpwd_edit_text_new_password);
        final EditText verifyCode = view.findViewById(R.id.jh_forgetpwd_edit_text_verify_code);

        view.findViewById(R.id.jh_forgetpwd_btn_verify_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty field is refused here; the number's format is left to the server.
                if (tel.length() == 0) {
                    activity.toast("请输入手机号");
                    return;
                }
                UserManager.getInstance().sendCode(tel.getText().toString(), new ICallback() {
                    @Override
                    public void onFinished(int retCode, JSONObject data) {
                        // On failure data always holds a MSG entry from UserManager, either the
                        // server's text or the network message.
                        activity.toast(retCode == Constants.User.SEND_SMS_CODE_SUCCESS ? "验证码已发送" : data.optString(Constants.User.MSG));
                    }
                });
            }
        });
        view.findViewById(R.id.jh_forgetpwd_btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three fields must be non-empty before any request is sent.
                if (tel.length() == 0 || newPassword.length() == 0 || verifyCode.length() == 0) {
                    activity.toast("请填写手机号、新密码和验证码");
                    return;
                }
                UserManager.getInstance().resetPassword(tel.getText().toString(), verifyCode.getText().toString(),
                        newPassword.getText().toString(), new ICallback() {
                    @Override
                    public void onFinished(int retCode, JSONObject data) {
                        if (retCode == Constants.User.RESET_PASSWORD_SUCCESS) {
                            activity.toast("密码已重置");
                            // This screen is only pushed from LoginFragment through show(), so
                            // back pops it and returns to login.
                            activity.onBackPressed();
                        } else {
                            activity.toast(data.optString(Constants.User.MSG));
                        }
                    }
                });
            }
        });
        view.findViewById(R.id.jh_forgetpwd_btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
        return view;
    }
}
