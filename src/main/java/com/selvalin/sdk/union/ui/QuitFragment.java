/*
 * Asks whether to leave the game. Continue just closes the container without calling back. Quit
 * reports QUIT_GAME with null data to the callback stored in ActivityContainer, which then closes.
 */
package com.selvalin.sdk.union.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvalin.sdk.agent.union.R;
import com.selvalin.sdk.union.common.Constants;

public class QuitFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.jh_fragment_quit, container, false);
        final ActivityContainer activity = (ActivityContainer) getActivity();
        view.findViewById(R.id.jh_quit_btn_continue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() here skips report(), so the stored callback is never called for
                // continue.
                activity.finish();
            }
        });
        view.findViewById(R.id.jh_quit_btn_quit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.report(Constants.User.QUIT_GAME, null);
            }
        });
        return view;
    }
}
