package com.fr.hxim.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.fr.hxim.R;

/**
 * Skeleton of every screen: onCreate sets {@link #context}, makes {@link #progressDialog}, then runs
 * loadViewLayout → processLogic → getNetData.
 * Title bar convention: the layout holds an ImageView {@code img_back} with android:onClick="back"
 * and a TextView {@code tv_title}.
 * Subclasses (Kotlin ones too) declare many helpers of their own without override, so this class
 * keeps to the members below and declares no other overridable method.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected final String TAG = getClass().getSimpleName();

    /** This screen; set before loadViewLayout runs. */
    protected Context context;

    /** Shown while uploads and requests run; show/setTitle/dismiss may be called from any thread. */
    public ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        progressDialog = new SafeProgressDialog(this);
        progressDialog.setCancelable(false);
        loadViewLayout();
        processLogic();
        getNetData();
    }

    /** Sets the content view (and binds views). */
    protected abstract void loadViewLayout();

    /** Reads extras and wires the views. */
    protected abstract void processLogic();

    /** Loads the screen's data; runs after processLogic. */
    protected void getNetData() {
    }

    /** Click handler of the title bar's back arrow (android:onClick="back"). */
    public void back(View view) {
        finish();
    }

    /** Sets the title bar's text; null shows nothing, and a layout without tv_title is left alone. */
    public void setActivityTitle(String title) {
        View view = findViewById(R.id.tv_title);
        if (view instanceof TextView) {
            ((TextView) view).setText(title == null ? "" : title);
        }
    }

    /** Opens cls, closing the screens above it when it is already in the task. */
    public void jumpToActivityAndClearTop(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /** Opens cls as the only screen of a new task (after login or logout). */
    public void jumpToActivityAndClearTask(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /** Closes this screen after delayMillis, so a toast shown just before stays readable. */
    public void delayFinish(long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, delayMillis);
    }

    public void showToast(String msg) {
        if (msg != null && msg.length() > 0) {
            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void hideSoftKeyboard() {
        View focus = getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus != null && imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onDestroy() {
        progressDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Upload callbacks (OSS) call show/setTitle/dismiss off the main thread, and requests may end after
     * the screen is gone: those calls are moved to the main thread and dropped once the screen closes.
     */
    private static class SafeProgressDialog extends ProgressDialog {
        private final AppCompatActivity owner;
        private final Handler main = new Handler(Looper.getMainLooper());

        SafeProgressDialog(AppCompatActivity owner) {
            super(owner);
            this.owner = owner;
        }

        @Override
        public void show() {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        show();
                    }
                });
            } else if (!owner.isFinishing() && !owner.isDestroyed()) {
                super.show();
            }
        }

        @Override
        public void setTitle(final CharSequence title) {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        setTitle(title);
                    }
                });
            } else {
                super.setTitle(title);
            }
        }

        @Override
        public void dismiss() {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                });
            } else if (isShowing()) {
                try {
                    super.dismiss();
                } catch (IllegalArgumentException windowAlreadyGone) {
                    // the window went with the screen
                }
            }
        }
    }
}
