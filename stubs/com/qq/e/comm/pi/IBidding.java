package com.qq.e.comm.pi;

/**
 * Stand-in for the GDT SDK's bidding adapter (outside code).
 */
public interface IBidding {
}
