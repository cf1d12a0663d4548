/*
 * A dialog of four option rows whose clicks become the numbers 1 to 4 and go to the listener set
 * with setOnListener.
 */
package com.fr.hxim.ui.main.friendcircle;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fr.hxim.R;

/** The "post a moment" choice: 1 camera, 2 photos, 3 video, 4 cancel, handed to the listener. */
public class SendMomentDialogFragment extends DialogFragment {

    public interface CallBack {
        void callBack(int position);
    }

    private CallBack callBack;

    public void setOnListener(CallBack callBack) {
        this.callBack = callBack;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_send_moment, container, false);
        int[] ids = {R.id.tv_option1, R.id.tv_option2, R.id.tv_option3, R.id.tv_option4};
        for (int i = 0; i < ids.length; i++) {
            // choice copies i + 1 so each lambda keeps its own value: tv_option3, at index 2,
            // reports 3.
            final int choice = i + 1;
            view.findViewById(ids[i]).setOnClickListener(v -> {
                // With a listener set, this code leaves the dialog open and lets the listener act.
                // Without one, any option only closes it.
                if (callBack != null) callBack.callBack(choice);
                else dismiss();
            });
        }
        return view;
    }
}
