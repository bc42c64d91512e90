/*
 * Singleton whose getters each read one manifest meta-data entry through getValue on every call,
 * so nothing is cached. It reads with the ad manager's context, which has to be set before any
 * getter is used. It also keeps the dismissed flag of the update dialog in memory. Its screen
 * methods pass straight through to the ScreenManager singleton.
 */
package app.ui.splash;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.ads.sdk.core.AdManager;
import app.asset.cipher.DeviceUtils;
import shield.sdk.core.platform.display.ScreenManager;

/**
 * The app's settings and screen state. The settings are the manifest's application
 * meta-data; an absent one reads as empty.
 */
public class AdEventListener {

    private static final AdEventListener instance = new AdEventListener();
    /**
     * In memory only, so it starts false on every launch.
     */
    private boolean dismissed;

    public static AdEventListener getInstance() {
        return instance;
    }

    /** The setting under the key, or "" when the manifest has none. */
    public String getValue(String key) {
        // The ad manager's context is read on every call.
        String value = DeviceUtils.getMetaData(AdManager.getInstance().getContext(), key);
        return value != null ? value : "";
    }

    /** The Activity that the launcher continues to: the game. */
    public String getTargetClassName() {
        return getValue("target_class");
    }

    public String getTag() {
        return getValue("tag");
    }

    /** The age-rating tags the gate shows, or null when none is set. */
    public String[] getTags() {
        String tags = getValue("age_tags");
        // "3+,12+" gives ["3+", "12+"]; spaces are kept, so "3+, 12+" gives " 12+" as the second
        // tag.
        return TextUtils.isEmpty(tags) ? null : tags.split(",");
    }

    /** Which age-rating icon the gate shows (1 to 3), 0 for none. */
    public int getFlag() {
        try {
            // Any text that isn't a plain integer gives 0, including "" and " 2". A number outside
            // 1 to 3, such as "5", is returned unchanged.
            return Integer.parseInt(getValue("age_flag"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The page that explains the age-rating icon of the flag. */
    public String getLink(Activity activity, int flag) {
        // Flag 2 reads the setting "age_link_2"; an absent one gives "".
        return getValue("age_link_" + flag);
    }

    public void openLink(Activity activity, String url) {
        // Nothing is caught here: with no app to handle the link, startActivity throws
        // ActivityNotFoundException.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public String getSubtitle() {
        return getValue("subtitle");
    }

    public String getPrimaryUrl() {
        return getValue("primary_url");
    }

    public String getBackupUrl() {
        return getValue("backup_url");
    }

    public String getDefaultUrl() {
        return getValue("default_url");
    }

    /** Which layout the countdown splash uses (the "splash_style" setting): 0 or 1. */
    public int getVariant() {
        // Only the exact text "1" picks layout 1; "01", " 1" or an absent setting give 0.
        return "1".equals(getValue("splash_style")) ? 1 : 0;
    }

    /** What stands in the splash container while the splash ad loads: the app's icon. */
    public int getProvider() {
        // The icon's resource id from the application info, suitable as createView's imageRes.
        return AdManager.getInstance().getContext().getApplicationInfo().icon;
    }

    /** The splash placeholder: the image centred on white. */
    public View createView(Activity activity, int imageRes) {
        FrameLayout view = new FrameLayout(activity);
        view.setBackgroundColor(Color.WHITE);
        ImageView image = new ImageView(activity);
        // A zero id leaves the ImageView empty, so the placeholder is plain white.
        if (imageRes != 0) {
            image.setImageResource(imageRes);
        }
        view.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return view;
    }

    /** Whether the update dialog is done with (closed, or no update to show). */
    public boolean isDismissed() {
        return dismissed;
    }

    public void setDismissed(boolean dismissed) {
        this.dismissed = dismissed;
    }

    /** Whether the monthly pay limit holds though the remote switch is off (the "pay_limit" setting). */
    public boolean isReady() {
        // parseBoolean ignores case, so "TRUE" holds; anything else, "" included, gives false.
        return Boolean.parseBoolean(getValue("pay_limit"));
    }

    public int getOrientation() {
        return ScreenManager.getInstance().getOrientation();
    }

    public void init(Activity activity) {
        ScreenManager.getInstance().register(activity);
    }

    /**
     * Does the same as init.
     */
    public void attach(Activity activity) {
        ScreenManager.getInstance().register(activity);
    }
}
