/*
 * Abstract ad container built on FrameLayout. Construction takes the slot controller from the
 * overlay and lets the subclass build its views. show() passes the config to the subclass only
 * when a controller exists and the view has no parent. close() tears the view down. Subclasses
 * supply styling, content, data binding and snapshot display through the abstract methods. The
 * animator, snapshot, child list and listener are shared state that close() cancels or clears. A
 * close with reason 1 also notifies the listener, reports to the slot and drops every reference,
 * so show() refuses to run afterwards.
 */
package app.popup;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import app.asset.cipher.Logger;
import app.ui.ViewUtils;
import app.ad.overlay.AdLayout;
import app.ad.overlay.AdOverlayImpl;
import adsdk.core.nativead.proxy.AdHost;
import adsdk.core.nativead.proxy.AdSlot;
import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

/**
 * @description App页面展示广告的通用View
 */

@SuppressLint("ViewConstructor")
public abstract class BaseOverlayView extends FrameLayout implements PopupListener {


    public AdLayout.Builder builder;
    /**
     * Controller taken from the overlay. It stays null when construction stops early and is
     * cleared by close(1); show() does nothing while it is null.
     */
    public AdSlot presenter;
    public AdOverlayImpl overlay;
    /**
     * Set through setCloseListener, called from close(1), then cleared there.
     */
    public CloseListener closeListener;
    /**
     * close() drops this reference without recycling the bitmap.
     */
    public Bitmap snapshot;
    public boolean dismissing;
    /**
     * close() cancels a running animation before removing views.
     */
    public Animator animator;
    public List<AdOverlayImpl> overlays;
    public List<AdSlot> slots;
    /**
     * close() clears this list after removing the child views.
     */
    public List<View> childViews = new ArrayList<>();
    /** Whether the ad's content is in the view, ready to show. */
    public boolean moreGameCallback;

    public BaseOverlayView(@NonNull Context context, AdOverlayImpl overlay) {
        this(context, null, overlay);
    }

    public BaseOverlayView(@NonNull Context context, @Nullable AttributeSet attrs, AdOverlayImpl overlay) {
        this(context, attrs, 0, overlay);
    }

    public BaseOverlayView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, AdOverlayImpl overlay) {
        super(context, attrs, defStyleAttr);
        this.overlay = overlay;
        // Without an overlay or controller, presenter stays null and setupViews is skipped, so the
        // view is never populated.
        if (overlay == null || overlay.getController() == null) return;
        this.overlay = overlay;
        this.presenter = overlay.getController();

        // This call runs before the subclass constructor body, so subclass field initializers have
        // not run yet when setupViews executes.
        setupViews();
    }

    /**
     * 设置相关控件
     */
    abstract public void setupViews();

    abstract public void applyStyle(AdLayout adLayout);

    abstract public void addContent(@NonNull View content);

    abstract public void setData(AdHost config);

    abstract public boolean isReady();

    abstract public void bindConfig(AdHost config);


    abstract public void showMessage(AdHost config, String fallback);

    abstract public String getLabel();

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }


    @Override
    public void setCloseListener(CloseListener listener) {
        this.closeListener = listener;
    }

    @Override
    public void onBack() {
        // A back press is treated as a full close with reason 1.
        close(1);
    }

    @Override
    public void onClick() {

    }

    /**
     * Tears the view down in stages, each in its own try, so a failure in one stage still lets the
     * later stages run. Every reason removes children and detaches the view. Only reason 1 also
     * notifies, reports and releases; other values leave the listener, controller and overlay in
     * place.
     */
    public void close(int reason) {
        try {
            if (animator != null) {
                animator.cancel();
                animator = null;
            }
        } catch (Exception e) {
            Logger.error(StringDecoder.decode(new byte[]{}, 13), StringDecoder2.decode(new byte[]{}, 46), e);
        }
        try {
            removeAllViews();
            ViewUtils.detach(this);
            childViews.clear();
        } catch (Exception e) {
            Logger.error(StringDecoder.decode(new byte[]{}, 174), StringDecoder2.decode(new byte[]{}, 43), e);
        }
        if (snapshot != null && !snapshot.isRecycled()) {
            snapshot = null;
        }
        // reason 1: notify the listener, report to the slot and release all references
        if (reason == 1) {
            try {
                if (closeListener != null) closeListener.onClose();
                if (presenter != null) {
                    // With a layout type of -1, three resolved values are stored through
                    // AdSlot.put under fixed keys. Any other type calls prepare instead. commit
                    // follows in both cases.
                    if (presenter.getLayoutType() == -1) {
                        String name = presenter.resolve(StringDecoder2.decode(new byte[]{}, 27));
                        AdSlot.put(name, AdSlot.PayResultCallback.modules, presenter.getContext());
                        name = presenter.resolve(StringDecoder.decode(new byte[]{}, 13));
                        AdSlot.put(name, AdSlot.PayResultCallback.moduleName, presenter.getContext());
                        String gameCallback = presenter.resolve(StringDecoder2.decode(new byte[]{}, 85));
                        AdSlot.put(gameCallback, AdSlot.PayResultCallback.moreGameCallback, presenter.getContext());
                    } else {
                        presenter.prepare();
                    }
                    presenter.commit();
                }
            } catch (Exception e) {
                Logger.error(StringDecoder2.decode(new byte[]{}, 209), StringDecoder.decode(new byte[]{}, 204), e);
            }
            try {
                // This block is separate from reporting, so an exception there still lets the
                // overlay be destroyed and the references cleared.
                if (overlay != null) {
                    overlay.destroy();
                    overlay = null;
                }
                closeListener = null;
                builder = null;
                presenter = null;
            } catch (Exception e) {
                Logger.error(StringDecoder2.decode(new byte[]{}, 22), StringDecoder2.decode(new byte[]{}, 182), e);
            }
        }
    }

    @Override
    public void show(AdHost config) {
        if (presenter == null) {
            Logger.warn(StringDecoder2.decode(new byte[]{}, 12), StringDecoder.decode(new byte[]{}, 93));
            return;
        }

        // A view that already has a parent is not shown again; the attempt is logged and reported
        // to the controller.
        if (getParent() != null) {
            Logger.warn(StringDecoder2.decode(new byte[]{}, 80), StringDecoder2.decode(new byte[]{}, 133) + this);
            presenter.report(StringDecoder2.decode(new byte[]{}, 182), StringDecoder.decode(new byte[]{}, 168), "", "");
            return;
        }

        // Display is delegated to the subclass through setData.
        setData(config);
    }

    abstract public void showSnapshot(Bitmap bmp);

}
