/*
 * Detects whether call forwarding is active by listening for the telephony call-forwarding
 * indicator, which arrives only as an asynchronous callback. The listener stores the result id and
 * icon in shared fields. It then either wakes a waiting isProblem call through mLock or, when
 * there is no lock, broadcasts CALL_FORWARD_ACTION to holders of the returned filter. isProblem
 * runs a temporary looper thread to register the listener, blocks until the first callback, then
 * unregisters and stops the thread. destroy relies on the context that getReceiverFilter stores.
 */
package com.samsung.diagnostics.backend;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.samsung.diagnostics.ux.R;

/*
 * This class determines if call forwarding is enabled
 */
public class ItemCallForwarding extends ItemDefault {

    /**
     * Action broadcast by the listener and matched by the filter that getReceiverFilter returns.
     */
    private static final String CALL_FORWARD_ACTION = "samsung.troubleshoot.backend.action.CALL_FORWARD";
    Looper mLooper;
    CallForwardingIndicator mReceiver = null;
    boolean mRegistered = false;
    protected Object mLock = null;
    /**
     * -1 means no indicator callback has arrived yet; otherwise this holds state_on or state_off.
     */
    protected int mCallForwarding = -1;
    protected int mValueIcon = -1;

    protected class CallForwardingIndicator extends PhoneStateListener {
        @Override
        public void onCallForwardingIndicatorChanged(boolean flag) {
            if (flag) {
                mValueIcon = R.drawable.good_icon;
                mCallForwarding = R.string.state_on;
            } else {
                mValueIcon = R.drawable.bad_icon;
                mCallForwarding = R.string.state_off;
            }

            /*
             * If there is not lock we are not making the check using the
             * isProblem method which means we have to send a broadcast
             */
            if (mLock == null) {
                // mContext is set by the base getReceiverFilter; without it, no broadcast is sent.
                if (mContext != null) {
                    Intent mIntent = new Intent(CALL_FORWARD_ACTION);
                    mContext.sendBroadcast(mIntent);
                }
            } else {
                synchronized (mLock) {
                    // notify is called while holding the same lock that isProblem waits on, as
                    // Object.notify requires.
                    mLock.notify();
                }
            }
        }
    };

    @Override
    public Object getValue(Context context, Intent description) {
        // Before the first callback there is no icon to report, so only the unknown state id is
        // returned.
        if (mCallForwarding == -1) {
            return R.string.state_unknown;
        }

        if (description != null) {
            description.putExtra(ICON, mValueIcon);
        }
        return mCallForwarding;
    }

    @Override
    public boolean isProblem(Context context) {
        // A fresh lock makes the listener notify instead of broadcasting. Resetting the value
        // forces the wait below to see a new callback.
        mLock = new Object();
        mCallForwarding = -1;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // PhoneStateListener delivers callbacks through the looper of the thread that
                // constructs it. The listener is therefore built on this thread, inside
                // getReceiverFilter.
                Looper.prepare();
                mLooper = Looper.myLooper();
                getReceiverFilter(context);
                Looper.loop();
            }
        }).start();

        synchronized (mLock) {
            // Rechecking the value means a callback that fires before wait is reached, or a
            // spurious wakeup, neither blocks the caller forever nor ends the wait early.
            while (mCallForwarding == -1) {
                try {
                    mLock.wait();
                } catch (InterruptedException e) {
                    outputLog(e);
                }
            }
        }

        // Unregisters first, then quits the worker looper so its thread ends. Clearing mLock puts
        // later callbacks back into broadcast mode.
        destroy();
        mLooper.quit();
        mLooper = null;
        mLock = null;
        return mCallForwarding == R.string.state_on;
    }

    @Override
    public int getHeading() {
        return R.string.call_forward_heading;
    }

    @Override
    public int getDescription() {
        return R.string.call_forward_description;
    }

    @Override
    public int getIcon() {
        return R.drawable.call_connection_issue_icon;
    }

    @Override
    public Intent gotoSettingPage(Context context) {
        Intent mIntent = new Intent();
        mIntent.setClassName("com.android.phone", "com.android.phone.GsmUmtsCallForwardOptions");
        return mIntent;
    }

    @Override
    public int getSettingPageNavigationInfo() {
        return R.string.call_forward_nav;
    }

    @Override
    public IntentFilter getReceiverFilter(Context context) {
        super.getReceiverFilter(context);
        // Prevents a second registration; only destroy clears mRegistered.
        if (!mRegistered) {
            mReceiver = new CallForwardingIndicator();
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            tm.listen(mReceiver, PhoneStateListener.LISTEN_CALL_FORWARDING_INDICATOR);
            mRegistered = true;
        }
        return new IntentFilter(CALL_FORWARD_ACTION);
    }

    @Override
    public void destroy() {
        // Uses mContext, so getReceiverFilter must have run with a context before this
        // unregisters.
        if (mRegistered) {
            TelephonyManager tm = (TelephonyManager) mContext
                    .getSystemService(Context.TELEPHONY_SERVICE);
            tm.listen(mReceiver, PhoneStateListener.LISTEN_NONE);
            mRegistered = false;
        }
        mReceiver = null;
    }

    @Override
    public int getPriority() {
        return PRIORITY_MEDIUM;
    }
}
