/*
 * Contract only: the ordering of tasks, and whether flush keeps registered tasks, are left to
 * implementers.
 */
package sdk.login.api.ui.core.listener;

import app.sdk.common.base.module.task.HolderTask;

/** A module holder: it takes tasks and runs them when flushed. */
public interface Holder {

    void register(HolderTask task);

    void flush();
}
