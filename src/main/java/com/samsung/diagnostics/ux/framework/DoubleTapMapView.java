/*
 * Map view that zooms in when two presses come within 250 ms, remembering the time of the last
 * unpaired press.
 */
package com.samsung.diagnostics.ux.framework;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.google.android.maps.MapView;

/**
 * This is a map view which enables double tap to zoom in ability.
 * */
public class DoubleTapMapView extends MapView {
	
	private long mLastTouchTime = -1;

	public DoubleTapMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DoubleTapMapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public DoubleTapMapView(Context context, String apiKey) {
		super(context, apiKey);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if(ev.getAction() == MotionEvent.ACTION_DOWN) {
			long thisTime = System.currentTimeMillis();
			// Presses at 1000 and 1200 ms differ by 200, under 250, so the map zooms in at the
			// second press; the -1 start makes any first press too slow.
			if (thisTime - mLastTouchTime < 250) {
				// Double tap
				this.getController().zoomInFixing((int) ev.getX(), (int) ev.getY());
				// Resetting stops a third quick press from pairing again.
				mLastTouchTime = -1;
			} else {
				// Too slow
				mLastTouchTime = thisTime;
			}
		}
		return super.onInterceptTouchEvent(ev);
	}
}
