package com.vivo.mobilead.util.event;

/** Stand-in for the vivo ad SDK's listener of events that ad pages are sent. */
public interface EventListener {

    void onEvent(EventData2 event);
}
