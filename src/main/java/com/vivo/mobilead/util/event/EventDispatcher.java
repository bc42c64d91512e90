/*
 * Routes broadcast events to listeners registered under string keys, matching each event's payload
 * against the key. One shared instance registers a single broadcast receiver once ensureReceiver
 * finds listeners for a key. While ActivityMonitor reports a paused state, events are held per key
 * and replayed when the foreground callback fires. Removing the last listener unregisters the
 * receiver, clears all state and drops the shared instance, so the next getInstance builds a fresh
 * one.
 */
package com.vivo.mobilead.util.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.monitor.ActivityMonitor;
import com.vivo.mobilead.manager.AdManager2;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import stringguard.runtime.core.codec.impl.u6b1au6b1au8070u6b1au8070_2;
import stringguard.runtime.core.codec.impl.u6b1au8975u6b1au8070u6b1a_2;

public class EventDispatcher {
    /**
     * Volatile so the double-checked getInstance publishes a fully built instance to other
     * threads.
     */
    private static volatile EventDispatcher instance;
    private EventReceiver receiver;
    /**
     * Maps a key to its listener list; addListener creates CopyOnWriteArrayList lists, so delivery
     * loops can iterate while listeners are added or removed.
     */
    private Map<String, List<EventListener>> listeners = new ConcurrentHashMap();
    /**
     * Latest undelivered event per payload key, created lazily the first time an event arrives
     * while paused.
     */
    private Map<String, EventData2> pendingEvents = null;
    /**
     * Used as a 0/1 flag for whether the receiver registration is counted: registerReceiver3
     * increments only when it is not 1, and release decrements only when it is not 0.
     */
    private final AtomicInteger refCount = new AtomicInteger(0);

    private EventDispatcher() {
    }

    public static EventDispatcher getInstance() {
        if (instance == null) {
            synchronized (EventDispatcher.class) {
                if (instance == null) {
                    instance = new EventDispatcher();
                }
            }
        }
        return instance;
    }

    /**
     * When no registration was counted, this returns at once: nothing is unregistered or cleared,
     * and the shared instance stays.
     */
    private void release() {
        if (this.refCount.get() == 0) {
            return;
        }
        this.refCount.decrementAndGet();
        if (this.receiver != null && AdManager2.getInstance().getContext() != null) {
            AdManager2.getInstance().getContext().unregisterReceiver(this.receiver);
        }
        Map<String, EventData2> map = this.pendingEvents;
        if (map != null) {
            map.clear();
        }
        // Clearing the static field makes the next getInstance create a new dispatcher with an
        // empty map and no receiver.
        instance = null;
        Map<String, List<EventListener>> map2 = this.listeners;
        if (map2 != null) {
            map2.clear();
        }
    }

    public boolean hasListener(String str, EventListener eventListener) {
        List<EventListener> list;
        // Listeners are compared by identity (==), not equals, so an equal but distinct listener
        // object is not found.
        if (!TextUtils.isEmpty(str) && eventListener != null && this.listeners != null && (list = this.listeners.get(str)) != null && list.size() > 0) {
            for (EventListener eventListener2 : list) {
                if (eventListener2 == eventListener) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Call this after addListener for the key, because it registers the receiver only when the key
     * already has an entry in the map.
     */
    public void ensureReceiver(String str) {
        if (TextUtils.isEmpty(str) || this.listeners == null) {
            return;
        }
        if (this.listeners.containsKey(str)) {
            registerReceiver3();
        }
    }

    public void addListener(String str, EventListener eventListener) {
        if (TextUtils.isEmpty(str) || eventListener == null) {
            return;
        }
        if (this.listeners != null) {
            // The first listener for a key creates its list and later ones append. Adding the same
            // listener twice stores it twice, and it is then called twice per event.
            if (!this.listeners.containsKey(str)) {
                CopyOnWriteArrayList copyOnWriteArrayList = new CopyOnWriteArrayList();
                copyOnWriteArrayList.add(eventListener);
                this.listeners.put(str, copyOnWriteArrayList);
            } else {
                List<EventListener> list2 = this.listeners.get(str);
                if (list2 != null) {
                    list2.add(eventListener);
                }
            }
        }
    }

    public void removeListeners(String str) {
        if (TextUtils.isEmpty(str) || this.listeners == null || !this.listeners.containsKey(str)) {
            return;
        }
        // Drops every listener of the key at once; if that leaves the map empty, the receiver is
        // released.
        this.listeners.remove(str);
        if (this.listeners.size() == 0) {
            release();
        }
    }

    public void removeListener(EventListener eventListener) {
        List<EventListener> value;
        if (eventListener == null || this.listeners == null || this.listeners.size() <= 0) {
            return;
        }
        // Removes the listener from every key it appears under. Keys left with an empty list are
        // removed, and release runs when no key remains. ConcurrentHashMap allows removing entries
        // during this loop.
        for (Map.Entry<String, List<EventListener>> entry : this.listeners.entrySet()) {
            if (entry != null && (value = entry.getValue()) != null && value.size() > 0 && value.contains(eventListener)) {
                value.remove(eventListener);
                if (value.size() == 0) {
                    this.listeners.remove(entry.getKey());
                    if (this.listeners.size() == 0) {
                        release();
                    }
                }
            }
        }
    }

    private void registerReceiver3() {
        // Returns early if a registration is already counted, so repeated ensureReceiver calls
        // register the receiver only once.
        if (this.refCount.get() == 1) {
            return;
        }
        this.refCount.incrementAndGet();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(u6b1au8975u6b1au8070u6b1a_2.欚襵欚聰欚(new byte[]{}, 115));
        // The receiver and its callback are created once per dispatcher and reused on later
        // registrations.
        if (this.receiver == null) {
            this.receiver = new EventReceiver(new EventListener() {
                @Override
                public void onEvent(EventData2 eventData2) {
                    if (EventDispatcher.this.listeners != null && eventData2 != null && !TextUtils.isEmpty(eventData2.getPayload())) {
                        for (Map.Entry entry : EventDispatcher.this.listeners.entrySet()) {
                            // The payload doubles as the routing key: only listeners under a key
                            // equal to it receive the event.
                            if (entry != null && eventData2.getPayload().equals(entry.getKey())) {
                                // When not paused, each listener of the key is called in list
                                // order, on the thread running onReceive.
                                if (!ActivityMonitor.getInstance().isPaused()) {
                                    if (entry.getValue() != null && ((List) entry.getValue()).size() > 0) {
                                        for (EventListener eventListener : (List<EventListener>) entry.getValue()) {
                                            if (eventListener != null) {
                                                eventListener.onEvent(eventData2);
                                            }
                                        }
                                    }
                                } else {
                                    // keep the latest event per key until the monitor reports the foreground again
                                    if (EventDispatcher.this.pendingEvents == null) {
                                        EventDispatcher.this.pendingEvents = new ConcurrentHashMap();
                                    }
                                    EventDispatcher.this.pendingEvents.put(eventData2.getPayload(), eventData2);
                                }
                            }
                        }
                    }
                }
            });
        }
        if (AdManager2.getInstance().getContext() != null) {
            // From API 33 a receiver registered at runtime must state its export flag, and here it
            // is not exported. Older versions pass a permission name built from the package name,
            // so only senders holding that permission can deliver.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                AdManager2.getInstance().getContext().registerReceiver(this.receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                AdManager2.getInstance().getContext().registerReceiver(this.receiver, intentFilter,
                        AdManager2.getInstance().getContext().getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
            }
        }
        // Each registration installs this foreground callback, which replays pending events for
        // keys that currently have listeners.
        ActivityMonitor.getInstance().setListener(new ActivityMonitor.PageListener() {
            @Override
            public void onForeground() {
                if (EventDispatcher.this.pendingEvents != null) {
                    for (Map.Entry entry : EventDispatcher.this.pendingEvents.entrySet()) {
                        // Pending events whose key has no listeners are skipped and stay in the
                        // map.
                        if (entry != null && !TextUtils.isEmpty((CharSequence) entry.getKey()) && EventDispatcher.this.listeners != null && EventDispatcher.this.listeners.get(entry.getKey()) != null && ((List) EventDispatcher.this.listeners.get(entry.getKey())).size() > 0) {
                            for (EventListener eventListener : EventDispatcher.this.listeners.get(entry.getKey())) {
                                EventData2 eventData2 = (EventData2) entry.getValue();
                                String str = (String) entry.getKey();
                                if (eventListener != null && eventData2 != null && !TextUtils.isEmpty(str)) {
                                    // Replay fills in earlier stages with the same payload. A
                                    // stored type 2 is preceded by a synthetic type 1, and a type
                                    // 3 by synthetic types 1 and 2. Any other type is not
                                    // delivered but is still removed below.
                                    switch (eventData2.getType()) {
                                        case 1:
                                            eventListener.onEvent(eventData2);
                                            break;
                                        case 2:
                                            eventListener.onEvent(new EventData2(1, eventData2.getPayload()));
                                            eventListener.onEvent(eventData2);
                                            break;
                                        case 3:
                                            eventListener.onEvent(new EventData2(1, eventData2.getPayload()));
                                            eventListener.onEvent(new EventData2(2, eventData2.getPayload()));
                                            eventListener.onEvent(eventData2);
                                            break;
                                    }
                                    // Removing the key after delivery keeps the event from being
                                    // replayed on a later foreground.
                                    if (EventDispatcher.this.pendingEvents != null) {
                                        EventDispatcher.this.pendingEvents.remove(str);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onBackground() {
            }
        });
    }

    /**
     * Adapts the broadcast to EventListener: it turns a matching Intent into an EventData2 and
     * hands it to the dispatcher's callback.
     */
    public static class EventReceiver extends BroadcastReceiver {
        private EventListener listener;

        public EventReceiver(EventListener eventListener) {
            this.listener = eventListener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                // Only intents whose action equals one fixed string are passed on. Other intents
                // are ignored, and so is everything when no listener is set.
                if (u6b1au6b1au8070u6b1au8070_2.欚襵欚聰欚(new byte[]{}, 244).equals(action) && this.listener != null) {
                    EventData2 eventData2 = new EventData2(intent);
                    this.listener.onEvent(eventData2);
                }
            }
        }
    }
}
