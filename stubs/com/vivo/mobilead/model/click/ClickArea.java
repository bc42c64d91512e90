package com.vivo.mobilead.model.click;

/** Stand-in for the vivo ad SDK's click area that goes with a widget click: the whole ad, or the view itself. */
public enum ClickArea {
    DEFAULT,
    VIEW
}
