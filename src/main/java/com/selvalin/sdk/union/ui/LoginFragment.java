/*
 * Shows the login form, prefilled from private preferences saved at an earlier successful login.
 * It links to the forget-password and sign-up screens through ActivityContainer.show(). The login
 * button sends the typed name and password through UserManager. On success it saves both or clears
 * the saved pair, depending on the keep-password box, then reports to the container, which closes.
 * A failure only shows the message and leaves the form open.
 */
package com.selvalin.sdk.union.ui;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.selvalin.sdk.agent.union.R;
import com.selvalin.sdk.union.account.UserManager;
import com.selvalin.sdk.union.common.Constants;
import com.selvalin.sdk.union.iapi.ICallback;

import org.json.JSONObject;

public class LoginFragment extends Fragment {
    /**
     * Name of the private preferences file holding the kept name and password.
     */
    private static final String PREFERENCES = "jh_login";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.jh_fragment_login, container, false);
        final ActivityContainer activity = (ActivityContainer) getActivity();
        final EditText userName = view.findViewById(R.id.jh_login_edit_text_user_name);
        final EditText password = view.findViewById(R.id.jh_login_edit_text_password);
        final CheckBox keepPwd = view.findViewById(R.id.jh_login_checkbox_keep_pwd);
        final SharedPreferences kept = activity.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        userName.setText(kept.getString(Constants.User.USER_NAME, ""));
        password.setText(kept.getString(Constants.User.PASSWORD, ""));
        // The box starts checked only when a password was saved. That happens only when the box
        // was checked at the last successful login.
        keepPwd.setChecked(kept.contains(Constants.User.PASSWORD));

        view.findViewById(R.id.jh_login_text_view_forget_pwd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.show(new ForgetPwdFragment());
            }
        });
        view.findViewById(R.id.jh_login_btn_quick_sign_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.show(new SignUpFragment());
            }
        });
        view.findViewById(R.id.jh_login_btn_quick_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time, so what gets saved is exactly what was sent, even if the
                // fields change while the request runs.
                final String name = userName.getText().toString();
                final String pwd = password.getText().toString();
                UserManager.getInstance().login(name, pwd, new ICallback() {
                    @Override
                    public void onFinished(int retCode, JSONObject data) {
                        if (retCode == Constants.User.LOGIN_SUCCESS) {
                            if (keepPwd.isChecked()) {
                                kept.edit().putString(Constants.User.USER_NAME, name).putString(Constants.User.PASSWORD, pwd).apply();
                            } else {
                                // Clearing drops the user name too, so unchecking the box forgets
                                // both values.
                                kept.edit().clear().apply();
                            }
                            activity.report(retCode, data);
                        } else {
                            // A failed login leaves the saved pair untouched.
                            activity.toast(data.optString(Constants.User.MSG));
                        }
                    }
                });
            }
        });
        return view;
    }

    /**
     * The login screen is closed: a later login request shows it again.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityContainer.setLoginUIStatus(false);
    }
}
