package app.sdk.common.base.module.task;

/** A task for a module holder (the bootstrap hands it an empty one). */
public abstract class HolderTask {
}
