/*
 * Keeps the latest lifecycle state of each activity, grouped by task, in one shared instance that
 * receives the Application.ActivityLifecycleCallbacks events. Each callback writes a state code
 * into its task's insertion-ordered map, keyed by the activity's hashCode. onActivityCreated first
 * reads the final entry of that map: it drops a marker left by a configuration-change destroy, or,
 * if that entry is stopped, makes the new activity current. currentActivityHash goes back to 0
 * when that activity is destroyed.
 */
package com.qq.gdt.comm.plugin.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.SparseArray;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

// Lifecycle states recorded per activity: 1 created, 2 started, 3 resumed,
// 4 paused, 5 stopped, 6 destroyed for a configuration change.
public class ActivityTracker
    implements Application.ActivityLifecycleCallbacks
{

    /**
     * Private, so getInstance is the only way to obtain a tracker.
     */
    private ActivityTracker()
    {
        activityStates = new SparseArray<LinkedHashMap<Integer,Integer>>();
    }

    /**
     * Creates and stores an empty map the first time a task id is seen, so callers never get null;
     * maps are never removed from activityStates, even once empty.
     */
    private LinkedHashMap<Integer,Integer> getTaskStates(Activity activity)
    {
        int i = activity.getTaskId();
        LinkedHashMap<Integer,Integer> linkedhashmap = activityStates.get(i);
        if(linkedhashmap == null)
        {
            linkedhashmap = new LinkedHashMap<Integer,Integer>();
            activityStates.put(i, linkedhashmap);
        }
        return linkedhashmap;
    }

    private void recordState(Activity activity, int i)
    {
        // Putting the same key again overwrites the state but keeps the activity's original place
        // in the LinkedHashMap order.
        getTaskStates(activity).put(Integer.valueOf(activity.hashCode()), Integer.valueOf(i));
    }

    private void logEvent(Activity activity, String s)
    {
    }

    /**
     * Double-checked locking; because instance is volatile, a thread that reads it as non-null
     * also sees a fully built tracker.
     */
    public static ActivityTracker getInstance()
    {
        if(instance == null)
            synchronized(ActivityTracker.class)
            {
                if(instance == null)
                    instance = new ActivityTracker();
            }
        return instance;
    }

    /**
     * Returns the entry of the activity added most recently to the task, since updates don't
     * reorder keys; null when the task map is empty.
     */
    private Map.Entry<Integer,Integer> getLastState(Activity activity)
    {
        Object lastEntry = null;
        Map.Entry entry;
        for(Iterator iterator = getTaskStates(activity).entrySet().iterator(); iterator.hasNext(); lastEntry = entry)
            entry = (Map.Entry)iterator.next();

        return ((Map.Entry) (lastEntry));
    }

    public int getCurrentActivityHash()
    {
        return currentActivityHash;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle)
    {
        // Example: A (hash 11) in task 7 is stopped, giving {11=5}; creating B (hash 22) there
        // finds 11=5, sets currentActivityHash to 22 and leaves {11=5, 22=1}. After a rotation,
        // {11=6} loses 11 before the new instance is recorded.
        Map.Entry entry = getLastState(activity);
        if(entry != null)
            if(((Integer)entry.getValue()).intValue() == 6)
                getTaskStates(activity).remove(entry.getKey());
            else
            if(((Integer)entry.getValue()).intValue() == 5)
                currentActivityHash = activity.hashCode();
        logEvent(activity, StringDecoder2.timer(new byte[]{}, 0x46));
        recordState(activity, 1);
    }

    @Override
    public void onActivityDestroyed(Activity activity)
    {
        // The 6 marker survives only until the recreated instance's onActivityCreated removes it.
        if(activity.isChangingConfigurations())
            recordState(activity, 6);
        else
            getTaskStates(activity).remove(Integer.valueOf(activity.hashCode()));
        if(activity.hashCode() == currentActivityHash)
            currentActivityHash = 0;
        logEvent(activity, StringDecoder2.timer(new byte[]{}, 192));
    }

    @Override
    public void onActivityPaused(Activity activity)
    {
        logEvent(activity, StringDecoder.configMap(new byte[]{}, 0x97));
        recordState(activity, 4);
    }

    @Override
    public void onActivityResumed(Activity activity)
    {
        logEvent(activity, StringDecoder.configMap(new byte[]{}, 0xbc));
        recordState(activity, 3);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle)
    {
    }

    @Override
    public void onActivityStarted(Activity activity)
    {
        logEvent(activity, StringDecoder2.timer(new byte[]{}, 0xf7));
        recordState(activity, 2);
    }

    @Override
    public void onActivityStopped(Activity activity)
    {
        logEvent(activity, StringDecoder.configMap(new byte[]{}, 0x7a));
        recordState(activity, 5);
    }

    private static volatile ActivityTracker instance;
    private int currentActivityHash;
    public SparseArray<LinkedHashMap<Integer,Integer>> activityStates;
}
