/*
 * Shows a centered, full-width, content-height screen that closes only through its confirm button,
 * because back presses are ignored and touches reaching the activity are not consumed.
 */
package com.draneza;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.ex.wdyly.vivo.R;

import shield.sdk.core.platform.display.ScreenManager;

public class DraneZaActivity extends FragmentActivity implements View.OnClickListener {
    @SuppressLint({"WrongConstant"})
    public void onCreate(Bundle bundle) {
        // Orientation is requested from ScreenManager on every API level except Android O, and the
        // activity registers with ScreenManager before super.onCreate in either case.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ScreenManager.getInstance().getOrientation());
        }
        ScreenManager.getInstance().register(this);
        super.onCreate(bundle);
        setContentView(R.layout.r0d);
        findViewById(R.id.vivo_auth_confirm).setOnClickListener(this);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        getWindow().setLayout(-1, -2);
        getWindow().setGravity(Gravity.CENTER);
    }

    /**
     * The empty body keeps the back key from finishing the activity.
     */
    public void onBackPressed() {
    }

    public boolean onTouchEvent(MotionEvent motionEvent) {
        return false;
    }

    public void onClick(View view) {
        if (view.getId() == R.id.vivo_auth_confirm) {
            finish();
        }
    }
}
