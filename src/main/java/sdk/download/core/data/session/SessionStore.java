/*
 * Plain data holder with no checks. Strings start as null and numbers start as 0 until a caller
 * assigns them.
 */
package sdk.download.core.data.session;

/**
 * The settings of one download: what to fetch, where to save it, and how.
 */
public class SessionStore {
    public String url;
    public String fileName;
    public int threadCount;
    public int retries;
    public int priority;
    public int originName;
}
