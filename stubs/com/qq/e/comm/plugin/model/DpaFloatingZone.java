package com.qq.e.comm.plugin.model;

/**
 * Stand-in for the GDT SDK's floating zone of a product ad (outside code).
 */
public class DpaFloatingZone {
    public String pageUrl;
    public String linkUrl;
    public String[] extraUrls;
    public String name;
    public String imageUrl;
    public String actionType;
}
