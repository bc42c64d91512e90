package com.qq.e.base;

/**
 * Stand-in for the second ad SDK's marker of an Activity that hosts its ads.
 */
public interface IBase {
}
