/*
 * Loads pluggable AnalyticsAdapter agents by class name and routes activity lifecycle events and
 * the other public requests to the agent whose getType matches an integer type. init reads XML
 * entries returned by AssetCipherLoader to collect class names and creates each class through
 * reflection. Each agent joins the agents list only when its runWhenReady callback runs, so type
 * lookups return null until then. A default type is then picked from an XML asset. Most request
 * methods post their work to MainHandler. A separate list holds ResultCallback listeners until
 * setWxAppid supplies the id they wait for.
 */
package com.torletor.agent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.app.tracking.AnalyticsAdapter;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;
import app.ads.sdk.core.AdManager;
import app.settings.ClassNameResolver;
import app.asset.cipher.AssetCipherLoader;
import app.asset.cipher.Logger;
import app.asset.cipher.MainHandler;
import app.tracker.api.TrackerListener;
import app.tracker.api.Tracker;
import app.tracker.api.ResultCallback;

/**
 * Instance methods mostly look agents up through getInstance().getAgent rather than through this,
 * so they act on the singleton's agents list.
 */
public class SocialAgentManager {

    /**
     * 配置中读取到的 agent 类名
     */
    static private final List<String> configValues = new ArrayList<String>() {
        {

        }
    };
    /**
     * Stays null until the first getInstance call creates it.
     */
    private static SocialAgentManager instance = null;

    /**
     * Holds agents in registration order. getAgent returns the first agent whose getType matches,
     * so a later agent with a duplicate type is never returned. Entries are added only from
     * runWhenReady callbacks in loadAgent.
     */
    private List<AnalyticsAdapter> agents = new ArrayList<>();
    /**
     * Volatile, so a value set by setWxAppid on one thread is seen by registerWxConfigCallback on
     * another. A null or empty value means new callbacks are queued instead of called.
     */
    private volatile String wxAppid;
    /**
     * Guards init so configuration is loaded and agents are created at most once. It is set before
     * loading starts, so a failed load is not retried.
     */
    private boolean inited = false;
    /**
     * Agent type used by getDefaultAgent. It is 0 until init runs, then 1 unless the XML asset
     * selects another type from 1 to 4.
     */
    private int defaultType = 0;
    /**
     * Listeners waiting for wxAppid. The list is created on the first registerWxConfigCallback
     * call and is copy-on-write, so entries can be removed while it is being iterated.
     */
    private CopyOnWriteArrayList<ResultCallback> wxConfigCallbacks;


    public SocialAgentManager() {
    }

    /**
     * 得到管理器单例
     */
    public static SocialAgentManager getInstance() {
        // The first call creates the instance, and later calls return that same object.
        if (instance == null) {
            instance = new SocialAgentManager();
        }
        return instance;
    }

    private void dispatchWxConfigCallbacks() {
        // Locks on the class object, so dispatches from concurrent setWxAppid calls run one at a
        // time.
        synchronized (SocialAgentManager.class) {
            // With nothing registered, only a warning is logged. wxAppid keeps its value, so later
            // registrations receive it at once.
            if (wxConfigCallbacks == null || wxConfigCallbacks.size() == 0) {
                Logger.logWarning(StringDecoder.configMap(new byte[]{}, 247), StringDecoder.configMap(new byte[]{}, 91));
                return;
            } else {
                // Iterating a CopyOnWriteArrayList walks a snapshot, so removing each callback
                // after notifying it is allowed. Each callback is called once and the list ends
                // empty.
                for (ResultCallback mWxConfig : wxConfigCallbacks) {
                    mWxConfig.onResult(wxAppid);
                    wxConfigCallbacks.remove(mWxConfig);
                }
            }
        }
    }

    /**
     * Each lifecycle forwarder below passes the event to every registered agent in list order, and
     * an empty list makes it a no-op. Check which AnalyticsAdapter method each body calls rather
     * than assuming it matches the forwarder's name.
     */
    public void activityOnActivityResult(Activity act, int i, int i1, Intent intent) {
        for (AnalyticsAdapter agent : agents) {
            agent.onActivityResult(act, i, i1, intent);
        }
    }

    public void activityOnConfigurationChanged(Activity act, Configuration configuration) {
        for (AnalyticsAdapter agent : agents) {
            agent.onConfigurationChanged(act, configuration);
        }
    }

    public void activityOnCreate(Activity act) {
        // init runs first so agent loading starts with the first created activity. Agents are
        // added only when they report ready, so this loop may still see an empty list on that
        // call.
        init();
        for (AnalyticsAdapter agent : agents) {

            agent.onBackPressed(act);
        }
    }

    public void activityOnDestroy(Activity act) {
        for (AnalyticsAdapter agent : agents) {

            agent.onUserLeaveHint(act);
        }
    }

    public void activityOnNewIntent(Activity act, Intent intent) {
        for (AnalyticsAdapter agent : agents) {

            agent.onRestart(act, intent);
        }
    }

    public void activityOnPause(Activity act) {
        for (AnalyticsAdapter agent : agents) {

            agent.onNewIntent(act);
        }
    }

    public void activityOnRestart(Activity act) {
        for (AnalyticsAdapter agent : agents) {

            agent.onStart(act);
        }
    }

    public void activityOnResume(Activity act) {
        for (AnalyticsAdapter agent : agents) {

            agent.onSaveInstanceState(act);
        }
    }

    public void activityOnSaveInstanceState(Activity act, Bundle bundle) {
        for (AnalyticsAdapter agent : agents) {

            agent.onActivityCreated(act, bundle);
        }
    }


    public void activityOnStop(Activity act) {
        for (AnalyticsAdapter agent : agents) {

            agent.onActivityStop(act);
        }
    }

    public void activityonStart(Activity act) {
        for (AnalyticsAdapter agent : agents) {

            agent.onRestoreInstanceState(act);
        }
    }

    public void askPeopleForSomething(int requestCode, final String[] permissions, String required, final String action, int trackerType) {

        // Looks the agent up through the singleton. With no agent of that type the request is
        // dropped and no listener runs.
        AnalyticsAdapter agent = getInstance().getAgent(trackerType);
        if (agent != null) {
            agent.requestPermissions(requestCode, permissions, required, action, new TrackerListener() {
                @Override
                public void onTrackerReady(Tracker adapter) {
                    adapter.applyHeaders(new HashMap<>());
                }
            });
        }

    }


    /**
     * Linear scan that returns the first match or null. For example, with agents of types 1 and 3,
     * getAgent(2) returns null.
     */
    public AnalyticsAdapter getAgent(int type) {
        for (AnalyticsAdapter agent : agents) {
            if (agent.getType() == type) {
                return agent;
            }
        }
        return null;
    }

    public AnalyticsAdapter getDefaultAgent() {
        // Null when no registered agent has defaultType, for example before init or before that
        // agent's runWhenReady callback has run.
        final AnalyticsAdapter defaultAgent = getAgent(defaultType);
        return defaultAgent;
    }

    /**
     * 得到登陆结果
     *
     * @return 登录结果
     */
    public HashMap<String, String> getLoginResult(int type) {

        // Returns null when there is no agent or when its getAdapter result is null. Otherwise it
        // returns a new map filled by applyHeaders.
        AnalyticsAdapter agent = getInstance().getAgent(type);
        if (agent != null) {
            Tracker adapter = agent.getAdapter();
            if (adapter != null) {
                HashMap<String, String> result = new HashMap<>();
                adapter.applyHeaders(result);
                return result;
            }
        }
        return null;
    }

    /**
     * 得到用户信息
     *
     * @return 用户信息
     */
    public HashMap<String, String> getUserInfo(int type) {
        AnalyticsAdapter agent = getInstance().getAgent(type);
        if (agent != null) {
            // Same pattern as getLoginResult, but the Tracker comes from getConfig.
            Tracker adapter = agent.getConfig();
            if (adapter != null) {
                HashMap<String, String> result = new HashMap<>();
                adapter.applyHeaders(result);
                return result;
            }
        }
        return null;
    }

    public void init() {
        // Locks this instance, so concurrent callers wait until one caller finishes loading. Later
        // calls see inited and return.
        synchronized (this) {
            if (!inited) {

                inited = true;

                // Fills configValues with class names read from the entries that AssetCipherLoader
                // returns.
                loadAgentConfig(AdManager.getInstance().getContext());

                // Each name is created through reflection. A name that fails to load, or is not an
                // AnalyticsAdapter subtype, is skipped.
                for (String agentClassName : configValues) {
                    loadAgent(agentClassName);
                }

                // Fallback default. It is kept if the asset below is missing, cannot be parsed, or
                // its text matches none of the four recognised strings.
                defaultType = 1;

                InputStream open = null;
                try {
                    // Opens an app asset named by a StringDecoder.configMap value and parses it as
                    // a DOM document.
                    open = AdManager.getInstance().getContext().getAssets().open(StringDecoder.configMap(new byte[]{}, 148));
                    DocumentBuilderFactory factories = DocumentBuilderFactory.newInstance();
                    DocumentBuilder builder = factories.newDocumentBuilder();
                    Document doc = builder.parse(open);
                    //得到根节点
                    Element root = doc.getDocumentElement();
                    if (root != null) {
                        //取得所有的item节点,如果有多个同名节点时可以用数组表示
                        NodeList itemnodelist = root.getElementsByTagName(StringDecoder2.timer(new byte[]{}, 32));
                        //得到指定元素的值
                        Element item = (Element) itemnodelist.item(0);
                        if (item != null) {
                            String textContent = item.getTextContent();

                            // The text is compared case-insensitively with four strings that map
                            // to types 1, 2, 3 and 4 in order. For example, text matching the
                            // second string sets defaultType to 2.
                            if (textContent.equalsIgnoreCase(StringDecoder.configMap(new byte[]{}, 222))) {
                                defaultType = 1;
                            } else if (textContent.equalsIgnoreCase(StringDecoder.configMap(new byte[]{}, 69))) {
                                defaultType = 2;
                            } else if (textContent.equalsIgnoreCase(StringDecoder2.timer(new byte[]{}, 218))) {
                                defaultType = 3;
                            } else if (textContent.equalsIgnoreCase(StringDecoder2.timer(new byte[]{}, 192))) {
                                defaultType = 4;
                            }
                        }
                    }
                } catch (Exception e) {

                }
            }
        }
    }

    public void invite(final HashMap<String, String> data) {
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Runs later on the main thread through MainHandler. The agent type is a map value
                // parsed with Integer.parseInt, so non-numeric text throws NumberFormatException
                // inside the posted runnable.
                if (data != null && data.get(StringDecoder2.timer(new byte[]{}, 226)) != null) {
                    AnalyticsAdapter agent = SocialAgentManager.getInstance().getAgent(Integer.parseInt(data.get(StringDecoder2.timer(new byte[]{}, 231))));
                    if (agent != null) {
                        agent.setUserProperties(data, new TrackerListener() {
                            @Override
                            public void onTrackerReady(Tracker adapter) {
                            }
                        });
                    }
                }
            }
        });

    }

    public Boolean inviteEnable(HashMap<String, String> params) {
        // Unlike invite, this runs synchronously on the caller's thread. It returns false when
        // params is null, the entry is absent, or no agent matches, and otherwise returns the
        // agent's isTestMode result.
        if (params != null && params.get(StringDecoder2.timer(new byte[]{}, 95)) != null) {
            AnalyticsAdapter analyticsAdapter = getInstance().getAgent(Integer.parseInt(params.get(StringDecoder2.timer(new byte[]{}, 14))));
            if (analyticsAdapter != null) {


                return analyticsAdapter.isTestMode();
            }
        }

        return false;

    }

    /**
     * isInited, isLogined and isSupportSocialAgent each return one boolean query on the matching
     * agent (isEnabled, isSupported and isInitialized respectively), or false when no agent has
     * that type.
     */
    public boolean isInited(int type) {
        AnalyticsAdapter agent = getInstance().getAgent(type);
        if (agent != null) {
            return agent.isEnabled();
        }
        return false;
    }

    /**
     * 是否登陆
     */
    public boolean isLogined(int type) {
        AnalyticsAdapter agent = getInstance().getAgent(type);
        if (agent != null) {
            return agent.isSupported();
        }
        return false;
    }

    public boolean isSupportSocialAgent(int type) {
        AnalyticsAdapter agent = getInstance().getAgent(type);
        if (agent != null) {
            return agent.isInitialized();
        }
        return false;
    }

    /**
     * Forwards userName and path to setUserProperty, and does nothing when no agent matches.
     */
    public void launchMiniProgram(int type, String userName, String path) {
        AnalyticsAdapter agent = getInstance().getAgent(type);
        if (agent != null) {
            agent.setUserProperty(userName, path);
        }
    }

    public void launchPage(int type, String packageName, String dn) {
        // Only type 3 is handled, and any other type returns without effect.
        if (type == 3) {
            Context context = null;
            Intent intent = null;

            try {
                // getPackageInfo throws when the named package is not installed, which jumps to
                // the catch and then to the fallback below.
                AdManager.getInstance().getContext().getPackageManager().getPackageInfo(StringDecoder2.timer(new byte[]{}, 157), 0);
                context = AdManager.getInstance().getContext();
                // When the package exists, this starts an activity on a URI made of a fixed prefix
                // plus packageName, then returns.
                intent = new Intent(StringDecoder2.timer(new byte[]{}, 144), Uri.parse(StringDecoder2.timer(new byte[]{}, 245) + packageName));
                context.startActivity(intent);
                return;
            } catch (Exception e) {

            }
            // Fallback path, reached after any exception in the first attempt, including one
            // thrown by startActivity. The URI is another fixed prefix plus dn. An exception here
            // is not caught and reaches the caller.
            context = AdManager.getInstance().getContext();
            Uri uri = Uri.parse(StringDecoder2.timer(new byte[]{}, 209) + dn);
            intent = new Intent(StringDecoder.configMap(new byte[]{}, 152), uri);
            context.startActivity(intent);
        }
    }

    /**
     * The lookup and call happen on the main thread. With no agent of that type nothing happens
     * and no callback runs.
     */
    public void login(final int agentType) {
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                final AnalyticsAdapter agent = SocialAgentManager.getInstance().getAgent(agentType);
                if (agent != null) {
                    agent.setListener(new TrackerListener() {
                        @Override
                        public void onTrackerReady(Tracker adapter) {
                            adapter.applyHeaders(new HashMap<>());
                        }
                    });
                }
            }
        });
    }

    /**
     * 登陆
     */
    public void login(final int agentType, final int level) {
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                final AnalyticsAdapter agent = SocialAgentManager.getInstance().getAgent(agentType);
                if (agent != null) {
                    // Behaves like login(int), but passes level to requestLevel instead of calling
                    // setListener.
                    agent.requestLevel(level, new TrackerListener() {
                        @Override
                        public void onTrackerReady(Tracker adapter) {
                            adapter.applyHeaders(new HashMap<>());
                        }
                    });
                }
            }
        });
    }

    /**
     * 登陆
     */
    public void login(final int agentType, final TrackerListener mListener) {
        // Unlike the other login overloads, this one notifies the caller's listener with null when
        // no agent matches, so the caller hears back either way.
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                AnalyticsAdapter agent = SocialAgentManager.getInstance().getAgent(agentType);
                if (agent != null) {
                    agent.setListener(mListener);
                } else {
                    mListener.onTrackerReady(null);
                }
            }
        });
    }

    /**
     * Calls release on the matching agent on the main thread, and ignores a missing agent.
     */
    public void logout(final int agentType) {
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                AnalyticsAdapter agent = SocialAgentManager.getInstance().getAgent(agentType);
                if (agent != null) {
                    agent.release();
                }
            }
        });

    }

    /**
     * Calls the matching agent's onStop on the main thread.
     */
    public void openApplication(final int agentType) {
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                AnalyticsAdapter agent = SocialAgentManager.getInstance().getAgent(agentType);
                if (agent != null) {
                    agent.onStop();
                }
            }
        });
    }

    /**
     * Always targets the agent of type 1. The listener receives null when that agent is not
     * registered.
     */
    public void openWxCustomer(final String writeCorpId, final String writeUrl, final TrackerListener listener) {
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                AnalyticsAdapter agent = SocialAgentManager.getInstance().getAgent(1);
                if (agent != null) {

                agent.logEvent(writeCorpId, writeUrl, listener);


                } else {
                    listener.onTrackerReady(null);

                }
            }
        });
    }

    /**
     * If wxAppid is already set, the callback runs at once on the caller's thread and is not
     * stored. Otherwise it waits for setWxAppid. A null callback is ignored, though the list is
     * still created.
     */
    public void registerWxConfigCallback(ResultCallback wxConfigCallback) {
        if (wxConfigCallbacks == null) {
            wxConfigCallbacks = new CopyOnWriteArrayList<>();
        }
        if (wxConfigCallback == null) {
            return;
        }
        if (!TextUtils.isEmpty(wxAppid)) {
            wxConfigCallback.onResult(wxAppid);
        } else {
            wxConfigCallbacks.add(wxConfigCallback);
        }

    }

    /**
     * 设置用户信息
     */
    public void setUserInfo(int trackerType, HashMap<String, String> User_info) {
        // Passes the map to updateParams synchronously. With no matching agent nothing happens.
        AnalyticsAdapter agent = getInstance().getAgent(trackerType);
        if (agent != null) {
            agent.updateParams(User_info);
        }

    }

    /**
     * The class is loaded through this class's ClassLoader and created with newInstance, so it
     * needs an accessible no-argument constructor.
     */
    private void loadAgent(final String className) {
        final Class<AnalyticsAdapter> aClass = AnalyticsAdapter.class;
        final String msg = StringDecoder.configMap(new byte[]{}, 171) + className;

        Logger.log(StringDecoder2.timer(new byte[]{}, 29), msg);
        // A null name is logged and then skipped.
        if (className == null) {
            return;
        }


        ClassLoader classLoader = getClass().getClassLoader();
        // Reflection failures, such as a missing class or a failing constructor, are caught and
        // ignored, so that name simply adds no agent.
        try {
            Class<?> clsFunc = classLoader.loadClass(className);
            // Classes that are not AnalyticsAdapter subtypes are skipped without a log.
            if (aClass.isAssignableFrom(clsFunc)) {

                final AnalyticsAdapter agent = (AnalyticsAdapter) clsFunc.newInstance();

                Logger.log(StringDecoder2.timer(new byte[]{}, 57), StringDecoder.configMap(new byte[]{}, 43));


                // Registration waits until the agent signals readiness through this runnable.
                // runWhenReady decides when that happens and on which thread. Until then getAgent
                // cannot find the agent.
                agent.runWhenReady(AdManager.getInstance().getContext(), new Runnable() {
                    @Override
                    public void run() {
                        String msg = StringDecoder2.timer(new byte[]{}, 255) + className;

                        Logger.log(StringDecoder2.timer(new byte[]{}, 251), msg);
                        agents.add(agent);


                    }
                });
            }
        } catch (Exception e) {


        }
    }

    /**
     * 加载 agent 类名配置
     *
     * @param context 上下文
     */
    private void loadAgentConfig(Context context) {

        // The same string serves as the log tag and as the key passed to
        // ClassNameResolver.resolve.
        String tag = StringDecoder2.timer(new byte[]{}, 149);
        Logger.log(tag, StringDecoder.configMap(new byte[]{}, 71));


        if (context == null) {
            return;
        }

        // The list is cleared only after the null-context check, so with no context any earlier
        // names stay in place.
        configValues.clear();

        try {
            String chl = ClassNameResolver.getInstance().resolve(tag);
            String msg = StringDecoder2.timer(new byte[]{}, 159);
            Logger.log(msg, StringDecoder2.timer(new byte[]{}, 189) + chl);

            // Each returned entry is a whole XML document held as a string.
            List<String> broadValue = AssetCipherLoader.loadAssetEntries(context, chl);

            msg = StringDecoder2.timer(new byte[]{}, 8);
            Logger.log(msg, StringDecoder.configMap(new byte[]{}, 135) + broadValue);
            if (broadValue != null && broadValue.size() != 0) {
                for (String xml : broadValue) {
                    DocumentBuilderFactory factorys = DocumentBuilderFactory.newInstance();
                    DocumentBuilder builder = factorys.newDocumentBuilder();
                    // The string is turned into bytes with the platform default charset before
                    // parsing.
                    Document doc = builder.parse(new ByteArrayInputStream(xml.getBytes()));
                    //得到根节点
                    Element root = doc.getDocumentElement();
                    if (root != null) {
                        Logger.log(StringDecoder.configMap(new byte[]{}, 0), StringDecoder2.timer(new byte[]{}, 169));

                        //取得所有的item节点,如果有多个同名节点时可以用数组表示
                        NodeList itemnodelist = root.getElementsByTagName(StringDecoder.configMap(new byte[]{}, 114));
                        //得到指定元素的值
                        Element item = (Element) itemnodelist.item(0);
                        // Each entry contributes at most one class name, taken from the text of
                        // its first matching element. Entries without that element add nothing.
                        if (item != null) {

                            configValues.add(item.getTextContent());
                            Logger.log(StringDecoder2.timer(new byte[]{}, 171), StringDecoder2.timer(new byte[]{}, 116) + item.getTextContent());
                        }
                    }
                }
            } else {
                // A null or empty list is logged and the method returns early, skipping the final
                // log line.
                Logger.log(StringDecoder2.timer(new byte[]{}, 230), StringDecoder2.timer(new byte[]{}, 8));
                return;
            }


        } catch (IOException e) {
            // An I/O or parser failure stops processing of the remaining entries. Names gathered
            // so far are kept, and init continues to load them.
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            Logger.log(StringDecoder2.timer(new byte[]{}, 37), StringDecoder.configMap(new byte[]{}, 100));
            // Any other throwable is logged and rethrown out of init. Because inited is already
            // true, a later init call will not retry.
            throw e;
        }

        String log = StringDecoder.configMap(new byte[]{}, 215);
        String msg = StringDecoder.configMap(new byte[]{}, 64);
        Logger.log(log, msg);
    }

    /**
     * Stores the id, then notifies and clears every waiting callback. A null or empty id is still
     * passed to the waiting callbacks.
     */
    public void setWxAppid(String wxAppid) {
        this.wxAppid = wxAppid;
        dispatchWxConfigCallbacks();
    }

    public void share(final HashMap<String, String> params) {
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Posted to the main thread. The agent type is a map value parsed as an integer,
                // and the whole map is handed to trackEvent.
                if (params != null && params.get(StringDecoder2.timer(new byte[]{}, 224)) != null) {
                    AnalyticsAdapter analyticsAdapter = SocialAgentManager.getInstance().getAgent(Integer.parseInt(params.get(StringDecoder.configMap(new byte[]{}, 210))));
                    if (analyticsAdapter != null) {
                        analyticsAdapter.trackEvent(params, new TrackerListener() {
                            @Override
                            public void onTrackerReady(Tracker adapter) {
                                if (adapter != null) {
                                    adapter.getEndpoint();
                                }
                            }
                        });
                    }
                }
            }
        });

    }

    /**
     * 更改用户信息
     */
    public void updateUserInfo(final int agentType, final int upgrayedddSuccessedit) {
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                AnalyticsAdapter agent = SocialAgentManager.getInstance().getAgent(agentType);
                if (agent != null) {
                    // Zero selects requestDefault. Any other value goes to setLogLevel with that
                    // value, so 2 calls setLogLevel(listener, 2).
                    if (upgrayedddSuccessedit == 0) {
                        agent.requestDefault(new TrackerListener() {
                            @Override
                            public void onTrackerReady(Tracker adapter) {
                                adapter.applyHeaders(new HashMap<>());
                            }
                        });
                    } else {
                        agent.setLogLevel(new TrackerListener() {
                            @Override
                            public void onTrackerReady(Tracker adapter) {
                                adapter.applyHeaders(new HashMap<>());
                            }
                        }, upgrayedddSuccessedit);
                    }
                }
            }
        });
    }

    /**
     * 更改用户信息
     */
    public void updateUserInfo(final int agentType, final TrackerListener mListener) {
        // Like the listener overload of login: mListener receives null when no agent matches.
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                AnalyticsAdapter agent = SocialAgentManager.getInstance().getAgent(agentType);
                if (agent != null) {
                    agent.requestDefault(mListener);
                } else {
                    mListener.onTrackerReady(null);
                }
            }
        });
    }

}
