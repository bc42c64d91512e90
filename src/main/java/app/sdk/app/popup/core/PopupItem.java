/*
 * Plain data holder for one server notice. Each field is set through its own setter and read back
 * exactly as given. Nothing here checks that the action and type codes are among the listed ones,
 * that the maximum count is positive, or how priorities compare.
 */
package app.sdk.app.popup.core;

/**
 * A notice of the server: its name, title and message, its button's action (1 leaves the game,
 * 2 goes on), its type (1001 once, 1002 once a day, 1003 up to its maximum count) and priority.
 */
public class PopupItem {

    private String name;
    private String title;
    private String message;
    private int action;
    private int type;
    /**
     * Meaningful with type 1003 per the class comment. This class neither counts shows nor
     * compares against it.
     */
    private int maxShowCount;
    /**
     * Stored as given; nothing here sorts or compares notices by it.
     */
    private int priority;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getMaxShowCount() {
        return maxShowCount;
    }

    public void setMaxShowCount(int maxShowCount) {
        this.maxShowCount = maxShowCount;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
