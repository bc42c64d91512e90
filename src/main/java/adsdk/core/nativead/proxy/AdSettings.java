package adsdk.core.nativead.proxy;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.ad.overlay.AdOverlayImpl;

import app.asset.cipher.AnalyticsUtils;
import app.asset.cipher.HexDigest;
import app.logging.core.output.DensityUtils.DensityConverter;
import app.ads.sdk.core.AdManager;
import stringguard.runtime.core.codec.impl.StringDecoder2;

/**
 * The ad layer's settings and registry: the slots by id, and a full-screen container per ad type
 * over the game's Activity that ads of that type are shown in.
 */
public class AdSettings {
    public static int marketType = 320;
    public static String productCounts = "";
    public static String payTypeDefault = "";

    private static final AdSettings instance = new AdSettings();

    private final SparseArray<AdSlot> slots = new SparseArray<>();
    private final HashMap<String, FrameLayout> containers = new HashMap<>();

    public static AdSettings getInstance() {
        return instance;
    }

    /** The app and its current Activity. */
    public static AdManager getContext() {
        return AdManager.getInstance();
    }

    /** Keeps the slot under its id; the splash's slot before the SDK starts (id -1) is not kept. */
    void register(AdSlot slot) {
        if (slot.getId() != -1) {
            slots.put(slot.getId(), slot);
        }
    }

    /** The slot of the id, or an empty one when there is none. */
    public AdSlot getConfig(int id) {
        AdSlot slot = slots.get(id);
        return slot != null ? slot : new AdSlot(null);
    }

    public void removeSlot(int id) {
        slots.remove(id);
    }

    /** The container of the ad type over the game's Activity, made when first asked for. */
    public FrameLayout getContainer(String type) {
        Activity activity = AdManager.getInstance().getActivity();
        FrameLayout container = containers.get(type);
        if (container == null || (activity != null && container.getContext() != activity)) {
            container = new FrameLayout(activity != null ? activity : AdManager.getInstance().getContext());
            if (activity != null) {
                ((ViewGroup) activity.findViewById(android.R.id.content)).addView(container,
                        new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            }
            containers.put(type, container);
        }
        return container;
    }

    /** The container of the ad type, or null when none was made. */
    public FrameLayout findContainer(String type) {
        return containers.get(type);
    }

    public FrameLayout findContainer(int slotKey) {
        return findContainer(String.valueOf(slotKey));
    }

    public Application getApplication() {
        return AdManager.getInstance().getApplication();
    }

    public AdSlot findSlot(int id) {
        return slots.get(id);
    }

    /** The slot of the id, for its owner to commit its reports. */
    public AdSlot setTag(int id) {
        return getConfig(id);
    }

    /** The kept slots whose type is one of the comma-separated types. */
    public List<AdSlot> getSlots(String types) {
        List<AdSlot> found = new ArrayList<>();
        List<String> wanted = Arrays.asList(TextUtils.isEmpty(types) ? new String[0] : types.split(","));
        for (int i = 0; i < slots.size(); i++) {
            if (wanted.contains(slots.valueAt(i).getType())) {
                found.add(slots.valueAt(i));
            }
        }
        return found;
    }

    /** The ad's content: the overlay the slot has, else the data put for its id. */
    public AdOverlayImpl createOverlay(AdSlot slot) {
        if (slot.getOverlay() != null) {
            return slot.getOverlay();
        }
        Object data = NativeAdProxy.getInstance().getData(slot.getId());
        return data instanceof AdOverlayImpl ? (AdOverlayImpl) data : null;
    }

    /** Where a slot's ad is shown: the game's Activity. */
    public AdHost getHost(AdSlot slot) {
        return new GameAdHost();
    }

    public void handleClick(View view, String label) {
        attachView(view, label);
    }

    /** Shows the view in the container of the ad type. */
    public void attachView(View view, String type) {
        getContainer(type).addView(view);
    }

    // Once the view is laid out, stores its width in dp and reports it.
    public static void bindWidthOnLayout(final View layoutView){
        layoutView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener(){
                    @Override
                    public void onGlobalLayout(){
                        layoutView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        marketType = DensityConverter.computeWidthDp(AdManager.getInstance().getContext().getResources(), layoutView.getWidth());
                        AnalyticsUtils.reportEvent(
                                StringDecoder2.decode(new byte[]{}, 96),
                                StringDecoder2.decode(new byte[]{}, 187),
                                marketType
                        );
                    }
                }
        );
    }

    // True when the digest of the text equals one of the two stored keys.
    public static boolean matchesDefault(String text){
        if (TextUtils.isEmpty(text)){
            return false;
        }else{
            String currentGetKey = HexDigest.digestLowBytesHex(text);
            boolean matchLoginKey = productCounts.equals(currentGetKey);
            boolean matchPayKey = !matchLoginKey && payTypeDefault.equals(currentGetKey);
            if (matchLoginKey || matchPayKey){
                return true;
            }else {
                return false;
            }
        }
    }
}
