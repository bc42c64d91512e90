/*
 * Carries one update about a download task, identified by its task id, with a state code, a
 * progress value and an optional text message, exposed through public fields and getters.
 */
package app.download.task;

public class DownloadEvent {
    public String message;

    /**
     * Message-only update; progress keeps its default value of 0.
     */
    public DownloadEvent(long taskId, int state, String message) {
        this.taskId = taskId;
        this.state = state;
        this.message = message;
    }
    public DownloadEvent(long taskId, int state, int progress, String message) {
        this.taskId = taskId;
        this.state = state;
        this.progress = progress;
        this.message = message;
    }

    public long taskId;
    public int progress;
    public int state;
    /**
     * Keeps only id, state and progress, so message stays null; this overload and the next differ
     * only in the type of total, which is not stored.
     */
    public DownloadEvent(long taskId, int state, int progress, int total) {
        this.taskId = taskId;
        this.state = state;
        this.progress = progress;
    }
    public DownloadEvent(long taskId, int state, int progress, long total) {
        this.taskId = taskId;
        this.state = state;
        this.progress = progress;
    }

    public String getMessage() {
        return message;
    }

    public int getProgress() {
        return progress;
    }

    public long getTaskId() {
        return taskId;
    }

    public int getState() {
        return state;
    }
}
