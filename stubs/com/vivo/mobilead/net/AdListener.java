package com.vivo.mobilead.net;

import com.vivo.ad.model.AdItem;

import java.util.List;

/** Stand-in for the vivo ad SDK's answer to an ad-list request: the served ads, or the failure. */
public interface AdListener {

    void onSuccess(List<AdItem> ads);

    void onFailure(int code, String msg);
}
