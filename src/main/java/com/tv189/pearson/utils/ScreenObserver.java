/*
 * Turns the system screen on, screen off and user-present broadcasts into calls on one
 * ScreenListener. registerListener stores the listener and registers a single receiver on first
 * use, and later calls only swap the listener. The receiver stays registered until
 * unregisterListener runs, which release and the registration aliases also lead to.
 */
package com.tv189.pearson.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 监听屏幕点亮、熄灭和解锁，转给注册的监听器
 */
public class ScreenObserver {

    public interface ScreenListener {
        void onUserPresent();

        void onScreenOn();

        void onScreenOff();
    }

    private final Context context;
    private ScreenListener listener;
    private BroadcastReceiver receiver;

    public ScreenObserver(Context context) {
        this.context = context;
    }

    public void registerListener(ScreenListener listener) {
        this.listener = listener;
        // An existing receiver is kept, so registering again does not add a second receiver or
        // deliver each event twice.
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // The listener is read when a broadcast arrives, so a listener swapped in later
                // gets the events.
                if (ScreenObserver.this.listener == null) {
                    return;
                }
                if (Intent.ACTION_SCREEN_ON.equals(action)) {
                    ScreenObserver.this.listener.onScreenOn();
                } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                    ScreenObserver.this.listener.onScreenOff();
                } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                    ScreenObserver.this.listener.onUserPresent();
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        // These actions are registered in code because screen on and off are not delivered to
        // receivers declared in the manifest.
        context.registerReceiver(receiver, filter);
    }

    public void unregisterListener() {
        // The null check makes a second unregister harmless; unregistering the same receiver twice
        // would throw IllegalArgumentException.
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
        listener = null;
    }

    public void setListener(ScreenListener listener) {
        registerListener(listener);
    }

    public void setScreenListener(ScreenListener listener) {
        registerListener(listener);
    }

    public void release() {
        unregisterListener();
    }
}
