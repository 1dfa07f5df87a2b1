/*
 * Keeps one shared static list of activities that callers register and unregister, so that
 * finishAll can finish every listed activity at once.
 */
package com.example.shopcg.utils;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * activity管理类
 */
public class ActivityCollector {

    /**
     * Holds strong references until removeActivity runs. Adding the same activity twice stores two
     * entries, and each remove drops only one of them.
     */
    public static List<Activity> activitys = new ArrayList<Activity>();

    //add
    public static void addActivity(Activity activity){
        Log.e("ActivityCollector", "addActivity--------------------");
        activitys.add(activity);
    }

    //remove
    public static void removeActivity(Activity activity){
        Log.e("ActivityCollector", "removeActivity--------------------");
        activitys.remove(activity);
    }

    //finish
    public static void finishAll(){
        for(Activity activity:activitys){
            Log.e("ActivityCollector", "finishAll---------------activity-----"+activity.isFinishing());
            // Activities that are already finishing are skipped. finishAll leaves the list as it
            // is, so entries leave it only through removeActivity.
            if(!activity.isFinishing()){
                activity.finish();
            }
        }
    }
}
