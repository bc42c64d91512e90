package com.vivo.mobilead.model.click;

/** Stand-in for the vivo ad SDK's click details that go with a widget click: where on the view it was. */
public class ClickInfo {

    public final int x;
    public final int y;

    public ClickInfo(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
