/*
 * A Handler bound to the main looper that forwards each message to an IHandler it holds only
 * weakly. A queued message therefore does not keep the receiver reachable.
 */
package com.syrotra.www.module.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler extends Handler {

    private final WeakReference<WeakHandler.IHandler> mRef;

    public WeakHandler(WeakHandler.IHandler handler) {
        super(Looper.getMainLooper());
        this.mRef = new WeakReference<>(handler);
    }

    @Override
    public void handleMessage(Message msg) {
        WeakHandler.IHandler hand = this.mRef.get();
        // After the receiver is collected, or when msg is null, the message is dropped without any
        // call.
        if (hand != null && msg != null) {
            hand.handleMsg(msg);
        }

    }
    public interface IHandler {
        void handleMsg(Message msg);
    }
}
