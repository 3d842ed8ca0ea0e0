/*
 * Reports the battery charge as a diagnostic item that counts as a problem at 75 percent or below.
 * A BroadcastReceiver records level and plug state from ACTION_BATTERY_CHANGED. isProblem blocks
 * on mLock until a reading arrives, while readings that come in when nothing is waiting are
 * re-broadcast under BATTERY_LEVEL_CHANGED_ACTION so the activity can refresh. getValue maps the
 * cached level into a summary band, and getIntent opens the signal screen scaled from 0 to 100.
 */
package com.samsung.diagnostics.backend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.samsung.diagnostics.ux.R;

public class ItemBatteryLevel extends ItemDefault {

	protected static final String BATTERY_LEVEL_CHANGED_ACTION =
			"samsung.troubleshoot.backend.action.BATTERY_LEVEL_CHANGED";

	/**
	 * Looper of the helper thread started by isProblem; quitting it in isProblem lets that
	 * thread's loop end.
	 */
	Looper											mLooper;

	boolean	mRegistered             = false;
	/**
	 * Last level taken from a battery broadcast; 0 means no reading yet, which is the condition
	 * isProblem waits on.
	 */
	int mLevel               = 0;
	boolean	mPlugged             = false;

	/**
	 * Non-null only while isProblem is running; the receiver uses it to choose between waking that
	 * wait and re-broadcasting the level.
	 */
	protected Object	mLock             =     null;

	@Override
	public int getHeading() {
		return R.string.battery_level_heading;
	}

	@Override
	public int getDescription() {
		return R.string.battery_level_description;
	}

	@Override
	public int getIcon() {
		return R.drawable.battery_life_icon;
	}

	@Override
	public Object getValue(Context context, Intent signalIntent) {

		// Bands: above 75 is excellent, 51 to 75 good, 26 to 50 poor, and 25 or less critical; for
		// example 60 gives good.
		if (mLevel > 75) {
			if (signalIntent != null) signalIntent.putExtra("summary", R.string.battery_level_excellent);
		} else if (mLevel> 50) {
			if (signalIntent != null) signalIntent.putExtra("summary", R.string.battery_level_good);
		} else if (mLevel > 25) {
			if (signalIntent != null) signalIntent.putExtra("summary", R.string.battery_level_poor);
		} else {
			if (signalIntent != null) signalIntent.putExtra("summary", R.string.battery_level_critical);
		}

		if (signalIntent != null) signalIntent.putExtra("description", R.string.battery_level_state);

		return mLevel;
	}

	@Override
	public boolean isProblem(final Context context) {
		mLock = new Object();
		// The helper thread prepares a Looper, registers the battery receiver through
		// getReceiverFilter, then loops until the Looper is quit.
		Thread th = new Thread(new Runnable() {
			public void run() {
				Looper.prepare();
				mLooper = Looper.myLooper();
				getReceiverFilter(context);
				Looper.loop();
			}
		});
		// The thread starts only when no reading is cached; once mLevel is set, the cached value
		// is used directly.
		if (mLevel == 0) th.start(); // Initialise battery level
		synchronized(mLock) {
			while(mLevel==0)
				try { mLock.wait(); } catch (InterruptedException e) { }
		}
		// Unregisters the receiver and stops the helper loop, then clears mLock so the receiver no
		// longer treats a reading as waking a wait.
		destroy();
		if (mLooper != null) mLooper.quit();
		mLooper = null;
		mLock   = null;
		// For example, 75 is a problem and 76 is not.
		return (mLevel<=75);
	}

	@Override
	public IntentFilter getReceiverFilter(Context context) {
		super.getReceiverFilter(context);
		if (!mRegistered) {
			mRegistered = true; // before the first battery broadcast can end the check and its destroy()
			context.registerReceiver(mReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		}
		// The returned filter is for this item's own re-broadcast action, not the system battery
		// action.
		return new IntentFilter(BATTERY_LEVEL_CHANGED_ACTION);
	}

	@Override
	public Intent getIntent(Context context) {
		Intent i = new Intent(context, com.samsung.diagnostics.ux.ItemSignal.class);
		i.putExtra("item", this.getClass().getName());
		i.putExtra("min_value", 0.0f);
		i.putExtra("max_value", 100.0f);
		i.putExtra("show_bars", true);
		return i;
	}

	@Override
	public void destroy() {
		if (mRegistered) {
			// mRegistered keeps a second destroy call from unregistering the receiver again.
			mContext.unregisterReceiver(mReceiver);
			mRegistered = false;
		}
		mReceiver = null;
	}

	@Override
	public int getPriority() {
		return PRIORITY_HIGHEST;
	}

    private  BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals("android.intent.action.BATTERY_CHANGED")) {
                mLevel      = intent.getIntExtra("level", 0);
                // Any nonzero plugged extra counts as plugged.
                if (intent.getIntExtra("plugged", 0) != 0) mPlugged = true;
                else mPlugged = false;
            }

            // While isProblem waits, a reading only wakes it; otherwise the level is forwarded as
            // a broadcast if a context is available.
            if (mLock == null) {
                // Send a broadcast to update parts of the activity
                Intent i = new Intent(BATTERY_LEVEL_CHANGED_ACTION);
                i.putExtra("value", mLevel);
                if (mContext != null) {
                    mContext.sendBroadcast(i);
                }
            } else {
                synchronized(mLock) {
                    mLock.notify();
                }
            }
        }
    };
}
