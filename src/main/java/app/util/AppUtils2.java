/*
 * Helpers for shutting the app down and for reading integer settings. getIntConfig asks AdManager
 * for an XmlMapParser. If there is none, it builds one from an element read by readXmlValue out of
 * a file in the app's files directory. isFlagSet, loadDebugFlag and isDebugBuild turn that integer
 * into a boolean. exitApp removes the app's tasks, kills its other processes and then ends its own
 * process.
 */
package app.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecryptor;
import app.ads.sdk.core.AdManager;
import app.ui.splash.XmlMapParser;
import app.asset.cipher.Logger;

public class AppUtils2 {

    // Removes all app tasks, kills the app's other processes, then the current one.
    public static void exitApp(Activity activity) {
        ActivityManager manager = (ActivityManager) activity.getSystemService(StringDecoder.decode(new byte[]{}, 238));

        // getAppTasks needs API 21, so on older devices no tasks are removed and only processes
        // are killed.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            List<ActivityManager.AppTask> appTasks = manager.getAppTasks();

            if (appTasks != null) {
                for (ActivityManager.AppTask task : appTasks) {
                    Logger.logTask(StringDecoder.decode(new byte[]{}, 103), StringDecoder.decode(new byte[]{}, 236) + task.getTaskInfo());
                    task.finishAndRemoveTask();
                }
            }
        }
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = manager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcessInfo : runningAppProcesses) {
            Logger.log(StringDecryptor.decrypt(new byte[]{}, 107), StringDecryptor.decrypt(new byte[]{}, 47) + appProcessInfo.processName);

            // The current process is skipped here so it can still finish the activity below before
            // killing itself.
            if (appProcessInfo.pid != Process.myPid()) {
                Logger.log(StringDecoder.decode(new byte[]{}, 95), StringDecoder.decode(new byte[]{}, 59) + appProcessInfo.processName);
                Process.killProcess(appProcessInfo.pid);
            }
        }
        if (((activity != null) && !activity.isFinishing())) {
            activity.finish();
        }
        Process.killProcess(Process.myPid());
        // System.exit runs only if killProcess on the app's own pid has not already ended the
        // process.
        System.exit(0);
    }

    /**
     * An interrupt is caught and printed, so the sleep can end early while the method still
     * returns normally.
     */
    public static void sleepQuietly(int millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * The flag is set only for a positive value, so "1" gives true and "0" gives false. Missing,
     * empty or non-numeric values come back as -1 and also give false.
     */
    public static boolean isFlagSet(String key) {
        return getIntConfig(key) > 0;
    }

    /**
     * The argument is used as a tag name, not as a value. The method returns the text of the first
     * element with that tag, or null if the file is missing, cannot be parsed, or has no such
     * element.
     */
    public static String readXmlValue(String value) {
        String targetVal = null;

        Context context = AdManager.getInstance().getContext();
        String dir = context.getFilesDir().getAbsolutePath() + File.separator + StringDecoder.decode(new byte[]{}, 141);

        File mapXmlFile = new File(dir);

        DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
        // Do not resolve external entities where the parser supports these features
        try {
            documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (Exception ignored) {
        }
        // Any failure while reading or parsing is swallowed, which leaves targetVal null.
        try {
            FileInputStream fs = new FileInputStream(mapXmlFile);
            DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
            Document document = documentBuilder.parse(fs);
            Element root = document.getDocumentElement();
            // getElementsByTagName searches all descendants in document order. item(0) is null
            // when nothing matches, which is why singleNode is checked.
            NodeList childNodes = root.getElementsByTagName(value);
            Element singleNode = (Element) childNodes.item(0);
            if (singleNode != null) {
                targetVal = singleNode.getTextContent();
            }

        } catch (Exception ignored) {
        }

        return targetVal;
    }

    public static boolean loadDebugFlag() {
        boolean state = isFlagSet(StringDecoder.decode(new byte[]{}, 11));

        Logger.log(StringDecoder.decode(new byte[]{}, 161), StringDecryptor.decrypt(new byte[]{}, 16) + state);

        return state;
    }

    /**
     * Returns the parsed integer, for example "12" gives 12. It returns -1 when no parser is
     * available, the key is absent or empty, or the value is not an integer, such as "abc". A
     * stored "-1" cannot be told apart from these cases.
     */
    public static int getIntConfig(String key) {
        XmlMapParser xmlMapParser = AdManager.getInstance().build();
        // Fall back to the stored config file when no parser is loaded yet
        if (xmlMapParser == null) {
            String xml = readXmlValue(StringDecryptor.decrypt(new byte[]{}, 141));
            // readXmlValue returns null on any failure, and empty text is skipped too, so fromXml
            // only ever receives non-empty input.
            if ((xml != null) && (xml.length() > 0)) {
                xmlMapParser = XmlMapParser.fromXml(xml);
            }
        }
        if (xmlMapParser != null) {
            // The "" default sends a missing key into the isEmpty branch, which returns -1.
            String value = xmlMapParser.getValue(key, "");
            Logger.log(StringDecryptor.decrypt(new byte[]{}, 82),
                    StringDecoder.decode(new byte[]{}, 147) + key + StringDecryptor.decrypt(new byte[]{}, 16) + value);

            if (TextUtils.isEmpty(value)) {
                return -1;
            }
            try {
                return Integer.parseInt(value);
            } catch (Exception ignore) {
            }
        }
        return -1;
    }

    /**
     * Works the same way as loadDebugFlag but checks a different key.
     */
    public static boolean isDebugBuild() {
        boolean state = isFlagSet(StringDecryptor.decrypt(new byte[]{}, 185));
        Logger.log(StringDecoder.decode(new byte[]{}, 154), StringDecoder.decode(new byte[]{}, 63) + state);

        return state;
    }
}
