/*
 * Keeps one LocalBroadcastManager, bound to the application context, and a map from each action
 * name to the receivers registered for it. A screen registers by action with addAction, sends with
 * one of the sendBroadcast overloads, and later unregisters every receiver of that action in one
 * call with destroy. Receivers stay registered until destroy is called for their action.
 */
package com.alranex.powerpms.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * In-app broadcasts by action name: a text goes in the extra "result", an object in "data".
 * destroy(action) drops every receiver added for the action.
 */
public class BroadcastManager {
    /**
     * Created by the first getInstance call; later calls ignore the context they pass.
     */
    private static BroadcastManager instance;
    private final LocalBroadcastManager manager;
    private final Map<String, List<BroadcastReceiver>> receivers = new HashMap<>();

    /**
     * Taking the application context keeps the singleton from holding on to the first caller's
     * activity.
     */
    private BroadcastManager(Context context) {
        manager = LocalBroadcastManager.getInstance(context.getApplicationContext());
    }

    public static synchronized BroadcastManager getInstance(Context context) {
        if (instance == null) {
            instance = new BroadcastManager(context);
        }
        return instance;
    }

    /**
     * Several receivers can share one action; each is kept in that action's list so destroy can
     * find it.
     */
    public void addAction(String action, BroadcastReceiver receiver) {
        if (!receivers.containsKey(action)) {
            receivers.put(action, new ArrayList<BroadcastReceiver>());
        }
        receivers.get(action).add(receiver);
        manager.registerReceiver(receiver, new IntentFilter(action));
    }

    /**
     * The list is removed first, so a second destroy for the same action, or one for an action
     * never added, does nothing.
     */
    public void destroy(String action) {
        List<BroadcastReceiver> list = receivers.remove(action);
        if (list != null) {
            for (BroadcastReceiver receiver : list) {
                manager.unregisterReceiver(receiver);
            }
        }
    }

    public void sendBroadcast(String action) {
        manager.sendBroadcast(new Intent(action));
    }

    public void sendBroadcast(String action, String result) {
        manager.sendBroadcast(new Intent(action).putExtra("result", result));
    }

    /**
     * Uses the Serializable overload of putExtra. A String argument picks the overload above
     * instead, so it lands in "result" and not in "data".
     */
    public void sendBroadcast(String action, Serializable data) {
        manager.sendBroadcast(new Intent(action).putExtra("data", data));
    }
}
