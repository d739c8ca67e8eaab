/*
 * Runs quick sign-up. As soon as the view is built it asks UserManager for a suggested name and
 * password and fills the fields when the reply arrives. The OK button then registers whatever the
 * fields hold. Registration is refused locally until the protocol box is checked. On success the
 * result goes to ActivityContainer.report(), which closes the container; on failure the message is
 * toasted.
 */
package com.selvalin.sdk.union.ui;

import android.app.Dialog;
import android.app.Fragment;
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

public class SignUpFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.jh_fragment_sign_up, container, false);
        final ActivityContainer activity = (ActivityContainer) getActivity();
        final EditText userName = view.findViewById(R.id.jh_sign_up_edit_text_user_name);
        final EditText password = view.findViewById(R.id.jh_sign_up_edit_text_password);
        final CheckBox protocol = view.findViewById(R.id.jh_sign_up_checkbox_game_protocol);

        // Only SIGN_UP_INPROGRESS fills the fields. On failure they stay as they are and no
        // message is shown.
        UserManager.getInstance().getQuickSignUpInfo(new ICallback() {
            @Override
            public void onFinished(int retCode, JSONObject data) {
                if (retCode == Constants.User.SIGN_UP_INPROGRESS) {
                    // A reply arriving after the user has typed overwrites the typing, and a
                    // missing key writes an empty string.
                    userName.setText(data.optString(Constants.User.USER_NAME));
                    password.setText(data.optString(Constants.User.PASSWORD));
                }
            }
        });
        view.findViewById(R.id.jh_sign_up_textview_game_protocol).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog dialog = new Dialog(activity);
                dialog.setContentView(R.layout.jh_dialog_protocol);
                dialog.show();
            }
        });
        view.findViewById(R.id.jh_sign_up_btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked before any request, so nothing is sent while the box is unticked.
                if (!protocol.isChecked()) {
                    activity.toast("请先阅读并同意用户协议");
                    return;
                }
                UserManager.getInstance().signUp(userName.getText().toString(), password.getText().toString(), new ICallback() {
                    @Override
                    public void onFinished(int retCode, JSONObject data) {
                        if (retCode == Constants.User.SIGN_UP_SUCCESS) {
                            // report() ends the whole container, whether this screen was opened
                            // directly with action 34 or pushed from login.
                            activity.report(retCode, data);
                        } else {
                            activity.toast(data.optString(Constants.User.MSG));
                        }
                    }
                });
            }
        });
        view.findViewById(R.id.jh_sign_up_btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
        return view;
    }
}
