package com.vivo.unionsdk.open;

import java.util.List;

/** Stand-in for the union SDK's handler of orders paid but not yet delivered. */
public interface MissOrderEventHandler {

    void process(List<OrderResultInfo> orders);
}
