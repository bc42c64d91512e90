/*
 * Reads a string map from the params extra, builds the page its moduleType names, and finishes at
 * once when the map is missing or the type is unknown. Otherwise it applies the page's orientation
 * if one was asked for and calls the page's onCreate. It then forwards resume, pause, destroy,
 * back presses and permission results to the page. Each forward follows the super call and checks
 * the page for null, because onCreate may have finished without one.
 */
package com.vivo.unionsdk.ui;

import android.app.Activity;
import android.os.Bundle;

import com.vivo.sdkplugin.dialog.DialogPlugin;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.web.WebPageView;

import java.util.HashMap;
import java.util.Map;

/**
 * The union SDK's in-app container: shows the page its parameters name by module type (1001 the
 * web page, 1002 the verification dialogs) and hands on the lifecycle to it.
 */
public class ContainerActivity extends Activity {

    public static final String EXTRA_PARAMS = "params";
    public static final String KEY_MODULE_TYPE = "moduleType";

    private BaseUiView page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws a ClassCastException if the extra is some other Serializable; a missing
        // extra gives null.
        Map<String, String> params = (HashMap<String, String>) getIntent().getSerializableExtra(EXTRA_PARAMS);
        page = params == null ? null : createPage(params);
        // Finishing and returning skips page.onCreate, but later lifecycle calls can still arrive,
        // hence the null checks in them.
        if (page == null) {
            Logger.w("ContainerActivity", "no page for " + params);
            finish();
            return;
        }
        if (page.getScreenOrientation() != BaseUiView.ORIENTATION_UNSPECIFIED) {
            // For example, a page that returns 1, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, gets a
            // portrait container; -1 leaves the manifest's setting in place.
            setRequestedOrientation(page.getScreenOrientation());
        }
        page.onCreate();
    }

    private BaseUiView createPage(Map<String, String> params) {
        String type = params.get(KEY_MODULE_TYPE);
        // The constant is compared first, so a missing moduleType simply matches nothing instead
        // of throwing a NullPointerException.
        if ("1001".equals(type)) {
            return new WebPageView(this, params);
        } else if ("1002".equals(type)) {
            return new DialogPlugin(this, params);
        }
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (page != null) {
            page.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (page != null) {
            page.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (page != null) {
            page.onDestroy();
        }
    }

    @Override
    public void onBackPressed() {
        // The page is asked first; only when it declines, or there is no page, does the default
        // handling finish the Activity.
        if (page == null || !page.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The super call runs first, then the page gets the same request code and arrays.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (page != null) {
            page.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
