package androidx.work;

import java.util.Set;

/**
 * Stand-in for WorkManager's WorkerParameters (an AAR): a worker's input and tags.
 */
public final class WorkerParameters {

    final Data inputData;
    final Set<String> tags;

    WorkerParameters(Data inputData, Set<String> tags) {
        this.inputData = inputData;
        this.tags = tags;
    }
}
