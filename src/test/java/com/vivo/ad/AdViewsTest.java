/*
 * Robolectric tests for two ad views: the feedback list dialog built by ItemListDialog.Builder and
 * the template text view NativeTextView. The dialog test picks an entry from the dialog's list. It
 * checks that the listener hears the entry's value, that the AdItem keeps the choice, and that a
 * second show only shows a toast. The text test builds views through a VafContext and binds
 * AdItems parsed from JSON. It then reads the inner text view that NativeTextView.getNativeText
 * returns. The private find helper searches a view tree for the first view of a given class.
 */
package com.vivo.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.vivo.ad.dialog.ItemListDialog;
import com.vivo.ad.model.AdItem;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.mobilead.unified.base.view.text.NativeTextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdViewsTest {

    @Test
    public void aFeedbackPickIsReportedOnceAndThenOnlyAcknowledged() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // The items array supplies the list entries, and each entry has a title and the value that
        // is reported when it is picked.
        AdItem ad = new AdItem(new JSONObject("{\"items\":[{\"title\":\"Not interested\",\"value\":\"dislike\"},"
                + "{\"title\":\"Seen it\",\"value\":\"seen\"}]}"));
        final List<String> picked = new ArrayList<>();
        // The builder is kept so that show can be called a second time on the same ad, and the
        // listener adds each picked value to the list.
        ItemListDialog.Builder builder = new ItemListDialog.Builder(page).setData(ad).setSource("reward")
                .setListener(picked::add);

        builder.show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog does not expose its list, so find searches the decor view for the ListView.
        ListView list = find(dialog.getWindow().getDecorView(), ListView.class);
        // Position 1 picks the second entry, so the listener should hear "seen".
        list.performItemClick(null, 1, 1);
        // Idling the main looper runs any posted work, such as the dismiss and the listener call,
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("seen"), picked);
        assertFalse(dialog.isShowing());
        // The choice is stored on the AdItem itself, and the second show reads it from there.
        assertTrue(ad.getSelectionState().isSelected());

        // The toast record is reset, so the toast checked below can only come from the second
        // show.
        ShadowToast.reset();
        builder.show();
        // The latest dialog is still the first one, so the second show opened no new dialog and
        // only showed a toast.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
        assertNotNull(ShadowToast.getLatestToast());
    }

    @Test
    public void aTemplateTextShowsTheServedMaterialsOwnText() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        VafContext template = new VafContext(page);
        NativeTextView text = (NativeTextView) new NativeTextView.NativeTextViewBuilder().build(template, new ViewCache());
        // The background colour's attribute name is a hidden string, which comes out empty.
        text.setAttribute(template.getStringLoader().getStringId("", false), Color.WHITE);
        text.onParseValueFinished(1f);

        // The text shown comes from the ad's material.displayText field.
        text.bindAdModel(new AdItem(new JSONObject("{\"material\":{\"displayText\":\"Play now\"}}")));

        assertEquals("Play now", NativeTextView.getNativeText(text).getText().toString());
        // The template set no ellipsize, so long text is not cut at its start.
        assertNull(NativeTextView.getNativeText(text).getEllipsize());

        // An html text whose type text the template never set binds as empty.
        NativeTextView html = (NativeTextView) new NativeTextView.NativeTextViewBuilder().build(template, new ViewCache());
        html.setAttribute(template.getStringLoader().getStringId("", false), Color.WHITE);
        html.setAttribute(506010071, 1f);
        html.bindAdModel(new AdItem(new JSONObject("{}")));
        // With no text in the ad, the bound text is an empty string rather than null.
        assertEquals("", NativeTextView.getNativeText(html).getText().toString());
    }

    /**
     * A depth-first, pre-order search: the view itself is returned when it matches, otherwise the
     * first match among the children in order, and null when there is none. The loop condition
     * checks for ViewGroup, so a leaf view skips the loop.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
