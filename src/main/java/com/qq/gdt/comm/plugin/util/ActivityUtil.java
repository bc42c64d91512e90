/*
 * Static helpers around activities: unwrapping a Context to its Activity, raising this app's task
 * to the foreground when a setting allows it, and checking whether an activity can still be used.
 */
package com.qq.gdt.comm.plugin.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;

import com.qq.e.comm.managers.GDTADManager;

import java.util.Iterator;
import java.util.List;

import stringguard.runtime.core.codec.impl.StringDecoder2;

public class ActivityUtil
{
    public ActivityUtil()
    {
    }

    /**
     * Recurses through getBaseContext until it reaches an Activity; returns null for null or for
     * any context in the chain that is not a ContextWrapper.
     */
    public static Activity getActivity(Context context)
    {
        if(!(context instanceof ContextWrapper))
            return null;
        if(context instanceof Activity)
            return (Activity)context;
        else
            return getActivity(((ContextWrapper)context).getBaseContext());
    }

    @SuppressLint({"MissingPermission"})
    public static void bringAppToFront()
    {
        // A setting value of 0 turns the feature off; a missing setting defaults to 1, so it stays
        // on.
        if(GDTADManager.getInstance().getSM().getInteger(StringDecoder2.timer(new byte[]{}, 0x9f), 1) == 0)
            return;
        android.app.ActivityManager.RunningTaskInfo runningtaskinfo;
        Context context;
        Iterator iterator;
        try
        {
            context = GDTADManager.getInstance().getAppContext();
            // Runtime permission checks exist only from API 23, so older versions go straight to
            // the task lookup; 0 is PERMISSION_GRANTED.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M || context.checkSelfPermission(StringDecoder2.timer(new byte[]{}, 0xc4)) == 0)
            {
                List list;
                ActivityManager activitymanager = (ActivityManager)context.getSystemService(StringDecoder2.timer(new byte[]{}, 0x32));
                // Only the first 20 tasks are checked; if none has a top activity in this package,
                // the method returns without moving anything. Flag 1 is MOVE_TASK_WITH_HOME.
                list = activitymanager.getRunningTasks(20);
                if(list != null)
                {
                    iterator = list.iterator();
                    // Find the first task whose top activity belongs to this app.
                    do
                    {
                        if(!iterator.hasNext())
                            return;
                        runningtaskinfo = (android.app.ActivityManager.RunningTaskInfo)iterator.next();
                    } while(!context.getPackageName().equals(runningtaskinfo.topActivity.getPackageName()));
                    activitymanager.moveTaskToFront(runningtaskinfo.id, 1);
                }
            }
            return;
        }
        catch(Exception exception)
        {
            // Any exception in the lookup, such as a missing top activity, is logged rather than
            // rethrown.
            Logger.logError(StringDecoder2.timer(new byte[]{}, 67), exception);
        }
    }

    public static boolean isActivityAlive(Activity activity)
    {
        // isDestroyed exists only from API 17, so older versions rely on isFinishing alone; null
        // counts as not alive.
        if(activity != null)
            if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR1)
                return !activity.isFinishing();
            else
                return !activity.isFinishing() && !activity.isDestroyed();
        else
            return false;
    }
}
