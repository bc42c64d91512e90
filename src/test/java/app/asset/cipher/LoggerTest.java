/*
 * Checks, through Robolectric's captured log, three logger behaviours: long messages are split,
 * loggable messages are prefixed with the calling frame, and empty messages are dropped. The two
 * helpers build input strings and pick out, from ShadowLog's shared record, the entries whose tag
 * ends with a given name. Each test uses its own tag, so it reads only its own lines.
 */
package app.asset.cipher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LoggerTest {

    /**
     * Builds a string of length copies of c; a length of zero gives the empty string.
     */
    private static String text(char c, int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(c);
        }
        return sb.toString();
    }

    private static List<ShadowLog.LogItem> logged(String tag) {
        List<ShadowLog.LogItem> items = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Matching by suffix means a tag with anything before the given name still counts.
            if (item.tag.endsWith(tag)) {
                items.add(item);
            }
        }
        return items;
    }

    @Test
    public void longMessagesAreSplitIntoChunksWithTheRemainderLast() {
        // The 7000 characters come out as two lines. The first holds exactly the 3000 a's. The
        // second holds the 3000 b's and 1000 c's together, so the 4000-character remainder after
        // the first cut is not split again.
        String msg = text('a', 3000) + text('b', 3000) + text('c', 1000);
        Logger.d("chunks", msg);

        List<ShadowLog.LogItem> items = logged("chunks");
        assertEquals(2, items.size());
        assertEquals(text('a', 3000), items.get(0).msg);
        assertEquals(text('b', 3000) + text('c', 1000), items.get(1).msg);
        // Only the first chunk's level is checked; it must be DEBUG, the level of Logger.d.
        assertEquals(Log.DEBUG, items.get(0).type);
    }

    @Test
    public void loggableMessagesNameTheCodeThatLogged() {
        // The error call carries a throwable, which must reach the log item, as its message "x"
        // shows below.
        Logger.error("short", "boom", new IllegalStateException("x"));
        Logger.warn("short", "careful");

        List<ShadowLog.LogItem> items = logged("short");
        assertEquals(2, items.size());
        assertEquals(Log.ERROR, items.get(0).type);
        // The caller prefix must name this test, not a frame of the logger itself.
        assertTrue(items.get(0).msg.startsWith(LoggerTest.class.getName()));
        assertTrue(items.get(0).msg.contains("loggableMessagesNameTheCodeThatLogged"));
        assertTrue(items.get(0).msg.endsWith("boom"));
        assertEquals("x", items.get(0).throwable.getMessage());
        assertEquals(Log.WARN, items.get(1).type);
    }

    @Test
    public void emptyMessagesAreNotLogged() {
        // An empty message must leave no entry at all under its tag.
        Logger.i("empty", "");
        assertEquals(0, logged("empty").size());
    }
}
