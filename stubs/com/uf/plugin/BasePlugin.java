package com.uf.plugin;

/**
 * Stand-in for the aggregated pay SDK's plug-in (outside code): its order in the pay list, how long
 * it may take to load, and whether it has loaded.
 */
public interface BasePlugin {
    int getPriority();

    int getLoadTimeout();

    boolean isDone();
}
