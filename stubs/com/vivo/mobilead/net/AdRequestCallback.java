package com.vivo.mobilead.net;

import com.vivo.mobilead.model.AdInfo;

/** Stand-in for the vivo ad SDK's answer to a one-ad request. */
public interface AdRequestCallback {

    void onSuccess(AdInfo adInfo);

    void onFailure(int code, String msg);
}
