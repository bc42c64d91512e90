package com.uf.plugin;

import app.pay.order.XmlConfigLoader;

/**
 * Stand-in for the aggregated pay SDK's pay-channel plug-in (outside code): its name and its fee table.
 */
public interface SdkPlugin extends BasePlugin {
    String getSdkName();

    XmlConfigLoader getSdk();
}
