/*
 * Base screen for one backend item: onCreate builds the item from a class name in the intent and
 * registers its receiver, each broadcast or resume computes the item's value on a background
 * thread and hands it to the subclass's onValueUpdate on the UI thread, and onDestroy releases the
 * item and the receiver.
 */
package com.samsung.diagnostics.ux.framework;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;

import com.samsung.diagnostics.backend.ItemDefault;

public abstract class ItemActivityBase extends BaseActivity {

	protected final String TAG = ItemActivityBase.class.getSimpleName();

	private ItemDefault mItem;
	/**
	 * True only after registerReceiver runs, so onDestroy unregisters just what was registered.
	 */
	private boolean mReceiving = false;

	private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			updateValue(context, intent);
		}
	};

	public static final String ITEM = "item";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		retrieveItem();
		if (mItem != null) {
			registerItemReceiver();
		}
	}

	/*
	 * Registers a receiver, if such was provided.
	 */
	private boolean registerItemReceiver() {
		final IntentFilter filter = mItem.getReceiverFilter(this);
		if (filter != null) {
			registerReceiver(mReceiver, filter);
			mReceiving = true;
		}

		return mReceiving;
	}

	/**
	 * Instantiates the ItemDefault subclass named in the intent extra.
	 * */
	private void retrieveItem() {
		// Any failure here, including a missing extra, an unknown class or one that is not an
		// ItemDefault, is logged and finishes the screen, leaving mItem null so no receiver is
		// registered.
		final String itemClassName = getIntent().getStringExtra(ITEM);
		try {
			mItem = (ItemDefault) getClassLoader().loadClass(itemClassName).newInstance();
		} catch (Exception e) {
			Logger.log("Bad Item class name - " + itemClassName);
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the value on each resume, passing an empty Intent since no broadcast triggered
		// it.
		updateValue(this, new Intent());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (mItem != null) {
			mItem.destroy();
		}

		if (mReceiving) {
			unregisterReceiver(mReceiver);
		}
	}

	public ItemDefault getItem() {
		return mItem;
	}

	public void updateValue(Context context, Intent data) {
		new ValueGetter(context, data).execute();
	}

	protected abstract void onValueUpdate(Object value, Intent intent);

	/**
	 * An AsyncTask for updating the View.
	 *
	 */
	private class ValueGetter extends AsyncTask<Void, Void, Object> {

		final private Context mContext;
		final private Intent mIntent;

		public ValueGetter(Context context, Intent intent) {
			mContext = context;
			mIntent = intent;
		}

		@Override
		protected Object doInBackground(Void... arg0) {
			// Items may need a looper on the worker thread.
			if (Looper.myLooper() == null) {
				Looper.prepare();
			}
			return mItem.getValue(mContext, mIntent);
		}

		@Override
		protected void onPostExecute(Object value) {
			super.onPostExecute(value);
			onValueUpdate(value, mIntent);
		}
	}
}
