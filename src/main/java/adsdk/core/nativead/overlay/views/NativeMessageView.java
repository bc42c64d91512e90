/*
 * A card view for a native ad overlay. setupViews builds a container holding a media frame and a
 * horizontal info row, registers the container in childViews and gives an AdLayout.Builder the two
 * child ids. isReady then lays these out: centered media, the info row bottom-right, a GIF border
 * over them and a corner close button that calls onBack. It also sizes and places the view itself
 * from four values read through presenter. Snapshots and other content both fill the media frame,
 * so setupViews must have created the fields before isReady, showSnapshot or addContent run.
 */
package adsdk.core.nativead.overlay.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ex.wdyly.vivo.R;
import com.widget.RatioFrameLayout;

import pl.droidsonroids.gif.GifImageView;

import app.logging.core.output.DensityUtils.DensityConverter;
import app.ad.overlay.AdLayout;
import app.ad.overlay.AdOverlayImpl;
import app.popup.BaseSourceView;
import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class NativeMessageView extends BaseSourceView{
    public FrameLayout container;
    public RatioFrameLayout mediaView;
    public LinearLayout infoLayout;

    public NativeMessageView(Context context,AdOverlayImpl overlay ) {
        super(context,overlay);
    }

    @Override
    public boolean isReady() {
        // The four values are parsed as integers and used directly as pixels for left margin, top
        // margin, width and height. A non-numeric value throws NumberFormatException.
        int leftMargin = Integer.parseInt(presenter.decodeText(StringDecoder.decode(new byte[] {}, 231)));
        int topMargin = Integer.parseInt(presenter.decodeText(StringDecoder2.decode(new byte[] {}, 165)));
        int width = Integer.parseInt(presenter.decodeText(StringDecoder2.decode(new byte[] {}, 84)));
        int height = Integer.parseInt(presenter.decodeText(StringDecoder2.decode(new byte[] {}, 170)));
        // Fixed sizes given in dp (2 for margins, 15 for the close icon) are converted to pixels
        // for the screen density.
        int mediaMargin = DensityConverter.toPixels(getContext(), 2.0F);
        int closePxSize = DensityConverter.toPixels(getContext(), 15.0F);

        // Media height is 6/5 of the width using integer division; for width 300 it is 360.
        FrameLayout.LayoutParams mediaParams = new FrameLayout.LayoutParams(width, width * 6 / 5);
        mediaParams.setMargins(mediaMargin, mediaMargin, mediaMargin, mediaMargin);
        mediaParams.gravity = Gravity.CENTER;
        container.addView(mediaView, mediaParams);

        FrameLayout.LayoutParams infoParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        infoParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        container.addView(infoLayout, infoParams);
        // The row is filled with header views after it is attached to the container.
        addHeaderViews(infoLayout);

        // Added after media and info so it draws above them, while the close button added next
        // draws above the border.
        GifImageView gifBorder = new GifImageView(getContext());
        gifBorder.setScaleType(ImageView.ScaleType.FIT_XY);
        gifBorder.setBackgroundResource(R.drawable.native_msg_gif_border);
        container.addView(gifBorder, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        ImageView cornerClose = new ImageView(getContext());
        cornerClose.setImageResource(R.drawable.native_close);
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(closePxSize, closePxSize);
        closeParams.gravity = Gravity.TOP | Gravity.RIGHT;
        closeParams.setMargins(mediaMargin, mediaMargin, mediaMargin, mediaMargin);
        container.addView(cornerClose, closeParams);
        cornerClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NativeMessageView.this.onBack();
            }
        });

        // The view's own height comes from the read height and does not depend on the media's 6/5
        // ratio; its position is set through top and left margins.
        FrameLayout.LayoutParams selfParams = new FrameLayout.LayoutParams(width, height);
        selfParams.topMargin = topMargin;
        selfParams.leftMargin = leftMargin;
        setLayoutParams(selfParams);
        setBackgroundColor(Color.WHITE);
        // Always returns true once the layout is built.
        return true;
    }


    @Override
    public void showSnapshot(Bitmap bitmap) {
        // FIT_CENTER keeps the bitmap's aspect ratio inside the media frame.
        ImageView iv = new ImageView(getContext());
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        iv.setImageBitmap(bitmap);
        mediaView.addView(iv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void addContent(View view) {
        mediaView.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setupViews() {
        container = new FrameLayout(getContext());
        mediaView = new RatioFrameLayout(getContext());
        infoLayout = new LinearLayout(getContext());
        infoLayout.setOrientation(LinearLayout.HORIZONTAL);

        // These ids are the ones handed to the builder below, so each pair must match.
        container.setId(R.id.fvc);
        mediaView.setId(R.id.hax);
        infoLayout.setId(R.id.l29);

        addView(container);
        // The container is also tracked in the base class's childViews list.
        childViews.add(container);

        AdLayout.Builder builder = new AdLayout.Builder(container);
        builder.setMargin(R.id.hax);
        builder.setGravity(R.id.l29);
        this.builder = builder;
    }

    @Override
    public String getLabel() {
        return StringDecoder.decode(new byte[]{}, 74);
    }

}
