package androidx.work;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for WorkManager's OneTimeWorkRequest (an AAR): the worker class, its tags and input.
 */
public final class OneTimeWorkRequest {

    final Class<? extends ListenableWorker> workerClass;
    final Set<String> tags;
    final Data inputData;

    OneTimeWorkRequest(Builder builder) {
        workerClass = builder.workerClass;
        tags = builder.tags;
        inputData = builder.inputData;
    }

    public static final class Builder {

        private final Class<? extends ListenableWorker> workerClass;
        private final Set<String> tags = new HashSet<>();
        private Data inputData = new Data.Builder().build();

        public Builder(Class<? extends ListenableWorker> workerClass) {
            // The worker class name is not added as a tag, as WorkManager's builder does.
            this.workerClass = workerClass;
        }

        public Builder addTag(String tag) {
            tags.add(tag);
            return this;
        }

        public Builder setInputData(Data inputData) {
            this.inputData = inputData;
            return this;
        }

        public OneTimeWorkRequest build() {
            return new OneTimeWorkRequest(this);
        }
    }
}
