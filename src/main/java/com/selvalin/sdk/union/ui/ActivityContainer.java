/*
 * Hosts the SDK's account screens in a single Activity. invokeAction() stores the caller's
 * callback in a static field and starts the activity with an action type, and onCreate() adds the
 * matching fragment. Fragments call show() to push another screen, toast() for messages and
 * report() to pass a result on and close. The static loginUIShowed flag is set from outside and
 * cleared when LoginFragment is destroyed.
 */
package com.selvalin.sdk.union.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.selvalin.sdk.agent.union.R;
import com.selvalin.sdk.common.util.Log;
import com.selvalin.sdk.union.common.Constants;
import com.selvalin.sdk.union.iapi.ICallback;

import org.json.JSONObject;

/**
 * Shows the account screens one at a time: 33 login, 34 sign up, 35 quit. A screen reports
 * through the callback that invokeAction() kept, and the container then closes.
 */
public class ActivityContainer extends Activity {
    private static final String ACTION_TYPE = "action_type";
    private static boolean loginUIShowed = false;
    /**
     * Static, so it outlives any one activity instance, and each invokeAction() replaces it.
     * report() calls whichever callback was stored last.
     */
    private static ICallback callback;

    public static void invokeAction(Activity context, int actionType, Bundle args, ICallback callback) {
        ActivityContainer.callback = callback;
        Intent intent = new Intent(context, ActivityContainer.class);
        intent.putExtra(ACTION_TYPE, actionType);
        context.startActivity(intent);
    }

    public static boolean isLoginUIShowed() {
        return loginUIShowed;
    }

    public static void setLoginUIStatus(boolean showed) {
        loginUIShowed = showed;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jh_activity_container);
        // On recreation the FragmentManager restores the current screen itself, so adding again
        // would stack a second copy.
        if (savedInstanceState == null) {
            Fragment screen;
            switch (getIntent().getIntExtra(ACTION_TYPE, 0)) {
                case 33:
                    screen = new LoginFragment();
                    break;
                case 34:
                    screen = new SignUpFragment();
                    break;
                case 35:
                    screen = new QuitFragment();
                    break;
                default:
                    // Any other action type closes at once without calling back. That includes 0,
                    // the default when the extra is missing.
                    Log.e("ActivityContainer, unknown action: " + getIntent().getIntExtra(ACTION_TYPE, 0));
                    finish();
                    return;
            }
            // The first screen is added without a back stack entry, so onBackPressed treats
            // leaving it as leaving the container.
            getFragmentManager().beginTransaction().add(R.id.jh_container_layout_main_frame, screen).commit();
        }
    }

    void show(Fragment screen) {
        // Each pushed screen adds one back stack entry, which onBackPressed pops before it would
        // close anything.
        getFragmentManager().beginTransaction().replace(R.id.jh_container_layout_main_frame, screen)
                .addToBackStack(null).commit();
    }

    void report(int retCode, JSONObject data) {
        Log.d("ActivityContainer report: " + retCode + ", " + data);
        // finish() always follows, so every reported result also ends the container.
        callback.onFinished(retCode, data);
        finish();
    }

    void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Goes back one screen; leaving the first screen closes the container, and leaving login
     * that way reports LOGIN_CANCEL.
     */
    @Override
    public void onBackPressed() {
        // Example: login then forget-password gives a count of 1, so back returns to login. Back
        // again on login, with a count of 0, reports LOGIN_CANCEL.
        if (getFragmentManager().getBackStackEntryCount() > 0) {
            getFragmentManager().popBackStack();
        } else if (getIntent().getIntExtra(ACTION_TYPE, 0) == 33) {
            report(Constants.User.LOGIN_CANCEL, null);
        } else {
            // Sign-up or quit opened directly close here without any callback.
            finish();
        }
    }
}
