/*
 * Builds a white vertical card that holds a content frame, the overlay's title and a close mark,
 * and places it in this view at the gravity cardGravity() returns, so subclasses move the card by
 * overriding only that method. The content and titleView fields are assigned only inside
 * setupViews(), so addContent and showSnapshot depend on it having run first. Both of those fill
 * the same content frame, and the close mark ends the overlay through the base's close with the
 * value 1.
 */
package ads.sdk.nativead.core.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ad.overlay.AdOverlayImpl;
import app.popup.BaseSourceView;

/**
 * A self-drawn ad as a card: the ad's picture or view, its title and a close button. The view is
 * built in code; its parts are made in {@link #setupViews()}, which the base runs while it is built.
 */
public class AdCardView extends BaseSourceView {

    /**
     * The frame inside the card that receives the ad view or its snapshot; it stays null until
     * setupViews() runs.
     */
    private FrameLayout content;
    private TextView titleView;

    public AdCardView(Context context, AdOverlayImpl overlay) {
        super(context, overlay);
    }

    /** Where the card sits over the game: bottom centre. */
    protected int cardGravity() {
        return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    }

    @Override
    public void setupViews() {
        // Children stack top to bottom in the order they are added: the content frame, then the
        // title, then the close mark, which sits below the title at the card's end edge.
        LinearLayout card = new LinearLayout(getContext());
        card.setOrientation(LinearLayout.VERTICAL);
        card.setBackgroundColor(Color.WHITE);
        content = new FrameLayout(getContext());
        card.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        titleView = new TextView(getContext());
        titleView.setTextColor(Color.BLACK);
        // The title is read only once, here, so a later change on the overlay does not reach this
        // text view.
        titleView.setText(overlay.getTitle());
        card.addView(titleView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        TextView close = new TextView(getContext());
        close.setText("×");
        close.setTextColor(Color.DKGRAY);
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close(1);
            }
        });
        card.addView(close, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.END));
        // The card spans the full width but only its content's height, and the gravity from
        // cardGravity() pins it inside this frame; a subclass override changes only this position.
        addView(card, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, cardGravity()));
        childViews.add(card);
    }

    @Override
    public void addContent(View view) {
        // Each call adds another child to the same frame, so two calls stack both views rather
        // than replacing the first.
        content.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    /** The ad has something to show: its view, its picture or a picture's address. */
    @Override
    public boolean isReady() {
        // A null overlay gives false before any getter is called; otherwise any one of the ad
        // view, the icon or a non-empty getTitle() is enough for true.
        return overlay != null && (overlay.getAdView() != null || overlay.getIcon() != null || !TextUtils.isEmpty(getTitle()));
    }

    @Override
    public void showSnapshot(Bitmap bitmap) {
        // Bounds follow the bitmap's aspect ratio, so the picture fills the frame's width and
        // takes the matching height.
        ImageView image = new ImageView(getContext());
        image.setAdjustViewBounds(true);
        image.setImageBitmap(bitmap);
        content.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public String getLabel() {
        return "action";
    }
}
