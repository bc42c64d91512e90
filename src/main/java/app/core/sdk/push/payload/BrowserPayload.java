/*
 * A Parcelable holder of display and callback settings, with defaults set at declaration.
 * writeToParcel and the Parcel constructor must keep the same field order, because a Parcel is
 * read back by position. The order is title, payTypeDefault, the five ints, the four callback
 * strings, iconUrl, icon and then privilegeCallback. A new field has to be added to both at the
 * same place. CREATOR rebuilds instances through the Parcel constructor.
 */
package app.core.sdk.push.payload;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import stringguard.runtime.core.codec.impl.StringCodec;
import stringguard.runtime.core.codec.impl.TextCodec;

public class BrowserPayload implements Parcelable {
    public String title = StringCodec.decode(new byte[]{67}, 115);
    public int marketType = 0;
    public int minVersion = 1;
    public int modules = 0;
    public int sortOrder = 1;
    public int pendingOrders = 1;
    public String payTypeDefault = TextCodec.decode(new byte[]{}, 205);
    public String exitGameCallback = "";
    public String moreGameCallback = "";
    public String certificationCallback = null;
    /**
     * Has no initializer, so it is null on a new instance, unlike the empty exit and more-game
     * callbacks.
     */
    public String downloadCallback;
    public Bitmap icon = null;
    public String iconUrl = null;
    public int privilegeCallback = 1;

    public BrowserPayload() {
    }

    public BrowserPayload(Parcel in) {
        title = in.readString();
        payTypeDefault = in.readString();
        marketType = in.readInt();
        minVersion = in.readInt();
        modules = in.readInt();
        pendingOrders = in.readInt();
        sortOrder = in.readInt();
        exitGameCallback = in.readString();
        moreGameCallback = in.readString();
        certificationCallback = in.readString();
        downloadCallback = in.readString();
        iconUrl = in.readString();
        // The Bitmap class loader lets readParcelable rebuild the icon; a null icon written by
        // writeParcelable reads back as null.
        icon = in.readParcelable(Bitmap.class.getClassLoader());
        privilegeCallback = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(payTypeDefault);
        dest.writeInt(marketType);
        dest.writeInt(minVersion);
        dest.writeInt(modules);
        dest.writeInt(pendingOrders);
        dest.writeInt(sortOrder);
        dest.writeString(exitGameCallback);
        dest.writeString(moreGameCallback);
        dest.writeString(certificationCallback);
        dest.writeString(downloadCallback);
        dest.writeString(iconUrl);
        dest.writeParcelable(icon, 0);
        dest.writeInt(privilegeCallback);
    }

    public static final Parcelable.Creator<BrowserPayload> CREATOR = new Creator<BrowserPayload>() {
        @Override
        public BrowserPayload[] newArray(int size) {
            // Only allocates the array; its entries stay null until they are filled.
            return new BrowserPayload[size];
        }

        @Override
        public BrowserPayload createFromParcel(Parcel source) {
            return new BrowserPayload(source);
        }
    };
}
