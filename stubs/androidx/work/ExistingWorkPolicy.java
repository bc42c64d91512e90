package androidx.work;

/**
 * Stand-in for WorkManager's ExistingWorkPolicy (an AAR).
 */
public enum ExistingWorkPolicy {
    /**
     * Only KEEP here.
     */
    KEEP
}
