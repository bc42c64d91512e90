package com.qq.e.comm.plugin.ad;

/**
 * Stand-in for the GDT SDK's kinds of ad image (outside code).
 */
public enum AdImageType {
    Icon, AppWall, Logo, SplashBackround, POPUP, AppWallBanner, Action_Normal
}
