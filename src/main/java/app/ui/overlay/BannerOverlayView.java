/*
 * Lays out a three-part overlay from a JSON description and hosts content inside its badge area.
 * setupViews creates the child views, gives them ids and hands those ids to an AdLayout.Builder.
 * isReady then parses the JSON from presenter, sizes and places this view at the bounding box of
 * all three areas, offsets each child inside it, moves iconRow into badgeContainer and records the
 * children in childViews. showSnapshot and addContent both fill badgeContainer, so setupViews must
 * have run before any of these methods, as they use the views it creates.
 */
package app.ui.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ex.wdyly.vivo.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ad.overlay.AdLayout;
import app.ad.overlay.AdOverlayImpl;
import app.popup.BaseSourceView;
import app.asset.cipher.Logger;
import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class BannerOverlayView extends BaseSourceView {
    /**
     * Horizontal row created in setupViews; isReady later pins it to the bottom-right of
     * badgeContainer and passes it to addHeaderViews.
     */
    public LinearLayout iconRow;
    public TextView titleView;
    public View dividerView;
    /**
     * Wrapper added directly to this view; it holds badgeContainer, dividerView and titleView.
     */
    public FrameLayout container;
    /**
     * Receives the snapshot image, any added content and the icon row, and is placed by the JSON
     * title object.
     */
    public FrameLayout badgeContainer;

    /**
     * The session store is passed to the superclass and also appended to a log message.
     */
    public BannerOverlayView(Context context, AdOverlayImpl SessionStore) {
        super(context, SessionStore);
        Logger.log(StringDecoder2.decode(new byte[]{}, 44), StringDecoder.decode(new byte[]{}, 176) + SessionStore);
    }

    @Override
    public boolean isReady() {
        try {
            // If this string is not valid JSON, the constructor below throws, the handler skips
            // all sizing, and the icon row and child registration still run.
            String json = presenter.unwrap(StringDecoder.decode(new byte[]{}, 37));
            JSONObject obj = new JSONObject(json);
            Logger.log(StringDecoder.decode(new byte[]{}, 97), StringDecoder.decode(new byte[]{}, 23) + json);

            JSONObject title = obj.optJSONObject(StringDecoder.decode(new byte[]{}, 209));
            JSONArray titles = obj.optJSONArray(StringDecoder2.decode(new byte[]{}, 18));
            // Layout only happens when the title object exists and the array has at least one
            // entry; otherwise every child keeps its default layout params.
            if (titles != null && titles.length() > 0 && title != null) {
                JSONObject data = titles.optJSONObject(0);
                // The second entry is optional and only the first two entries are read.
                JSONObject data2 = titles.length() > 1 ? titles.optJSONObject(1) : null;
                if (data2 != null) {
                    String textColor = data2.optString(StringDecoder2.decode(new byte[]{}, 13));
                    // The second entry's color goes to titleView, and only when it is non-empty
                    // and contains the decoded marker.
                    if (!TextUtils.isEmpty(textColor) && textColor.contains(StringDecoder.decode(new byte[]{}, 197))) {
                        titleView.setBackgroundColor(Color.parseColor(textColor));
                    }
                }

                String areaColor = data.optString(StringDecoder.decode(new byte[]{}, 245));
                if (!TextUtils.isEmpty(areaColor) && areaColor.contains(StringDecoder2.decode(new byte[]{}, 236))) {
                    dividerView.setBackgroundColor(Color.parseColor(areaColor));
                }

                // optInt yields 0 for a missing key, so an absent field places the area at the
                // origin or gives it zero size.
                int areaX = data.optInt(StringDecoder2.decode(new byte[]{}, 209));
                int areaY = data.optInt(StringDecoder2.decode(new byte[]{}, 28));
                int areaWid = data.optInt(StringDecoder2.decode(new byte[]{}, 168));
                int areaHei = data.optInt(StringDecoder2.decode(new byte[]{}, 90));
                int areaX2 = areaX + areaWid;
                int areaY2 = areaY + areaHei;

                // Without a second entry the text area shares the first area's bounds
                int textX = areaX;
                int textY = areaY;
                int textWid = areaWid;
                int textHei = areaHei;
                int textX2 = areaX2;
                int textY2 = areaY2;

                if (data2 != null) {
                    textX = data2.optInt(StringDecoder2.decode(new byte[]{}, 242));
                    textY = data2.optInt(StringDecoder.decode(new byte[]{}, 29));
                    textWid = data2.optInt(StringDecoder.decode(new byte[]{}, 17));
                    textHei = data2.optInt(StringDecoder2.decode(new byte[]{}, 102));
                    textX2 = textX + textWid;
                    textY2 = textY + textHei;
                }

                // The badge bounds come from the separate title object, not from the array.
                int countX = title.optInt(StringDecoder.decode(new byte[]{}, 64));
                int countY = title.optInt(StringDecoder.decode(new byte[]{}, 139));
                int countWid = title.optInt(StringDecoder.decode(new byte[]{}, 231));
                int countHei = title.optInt(StringDecoder.decode(new byte[]{}, 9));

                // This view spans the bounding box of all three areas; children are placed relative to it
                int minX = Math.min(Math.min(areaX, textX), countX);
                int minY = Math.min(Math.min(areaY, textY), countY);
                // Example: area (10,20) 100x50, text equal to area, badge (90,0) 40x30 gives minX
                // 10, minY 0, width max(110,110,130)-10=120 and height max(70,70,30)-0=70.
                int maxX = Math.max(Math.max(areaX2, textX2), countX + countWid) - minX;
                int maxY = Math.max(Math.max(areaY2, textY2), countY + countHei) - minY;

                // maxX and maxY hold a width and a height, not coordinates; the view's own
                // position is carried by the margins.
                FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(maxX, maxY);
                containerParams.topMargin = minY;
                containerParams.leftMargin = minX;
                setLayoutParams(containerParams);

                FrameLayout.LayoutParams dividerParams = new FrameLayout.LayoutParams(areaWid, areaHei);
                // Child margins are relative to this view's top-left; in the example the divider
                // sits at (0,20) and the badge at (80,0).
                dividerParams.topMargin = areaY - minY;
                dividerParams.leftMargin = areaX - minX;
                dividerView.setLayoutParams(dividerParams);

                FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(textWid, textHei);
                titleParams.topMargin = textY - minY;
                titleParams.leftMargin = textX - minX;
                titleView.setLayoutParams(titleParams);

                FrameLayout.LayoutParams counnerParams = new FrameLayout.LayoutParams(countWid, countHei);
                counnerParams.topMargin = countY - minY;
                counnerParams.leftMargin = countX - minX;
                badgeContainer.setLayoutParams(counnerParams);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Runs whether or not the JSON was laid out.
        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        iconParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        // FrameLayout.addView throws IllegalStateException if iconRow already has a parent, so a
        // second isReady call on the same instance fails here.
        badgeContainer.addView(iconRow, iconParams);
        addHeaderViews(iconRow);

        // The children are recorded in this order: divider, badge container, then title.
        childViews.add(dividerView);
        childViews.add(badgeContainer);
        childViews.add(titleView);

        return true;
    }

    @Override()
    public void showSnapshot(Bitmap bitmap) {
        ImageView bg = new ImageView(getContext());
        // FIT_CENTER keeps the bitmap's aspect ratio inside the full-size badge area.
        bg.setScaleType(ImageView.ScaleType.FIT_CENTER);
        bg.setId(R.id.q0d);
        bg.setImageBitmap(bitmap);
        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params2.gravity = Gravity.CENTER;
        badgeContainer.addView(bg, params2);
    }

    @Override()
    public void addContent(View view) {
        // Content fills badgeContainer and is stacked above anything added to it earlier, such as
        // a snapshot.
        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params2.gravity = Gravity.CENTER;
        badgeContainer.addView(view, params2);
    }

    @Override
    public void setupViews() {
        badgeContainer = new FrameLayout(getContext());
        dividerView = new View(getContext());
        titleView = new TextView(getContext());

        container = new FrameLayout(getContext());
        iconRow = new LinearLayout(getContext());
        iconRow.setOrientation(LinearLayout.HORIZONTAL);
        // FrameLayout draws later children on top, so badgeContainer sits beneath the divider and
        // the title.
        container.addView(badgeContainer);
        container.addView(dividerView);
        container.addView(titleView);
        addView(container, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        badgeContainer.setId(R.id.hax);
        dividerView.setId(R.id.fvc);
        titleView.setId(R.id.u93);
        // Both start transparent; isReady replaces these colors only when the JSON supplies
        // accepted values.
        dividerView.setBackgroundColor(Color.TRANSPARENT);
        titleView.setBackgroundColor(Color.TRANSPARENT);
        iconRow.setId(R.id.l29);

        // The builder takes the ids set just above, so they must be assigned before this point;
        // the result is stored in the inherited builder field.
        AdLayout.Builder builder = new AdLayout.Builder(container);
        builder.setWidth(R.id.u93);
        builder.setMargin(R.id.hax);
        builder.setGravity(R.id.l29);
        this.builder = builder;
    }

    @Override
    public String getLabel() {
        // The label is a fixed decoded constant and does not depend on the instance.
        return StringDecoder.decode(new byte[]{}, 203);
    }
}
