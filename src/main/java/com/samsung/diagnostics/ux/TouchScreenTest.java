/*
 * Shows up to five simultaneous touch points on a full-screen image view, drawing a marker bitmap
 * at each one and listing their screen coordinates near the bottom. onCreate builds the view, adds
 * it to the layout and registers a layout listener that stores the view's on-screen top-left
 * corner in mTopLeft. drawMultiPoint adds that corner to view-local touch positions so the listed
 * values are screen coordinates. onTouch fills the x/y arrays and invalidates, and onDraw reads
 * the arrays back through drawMultiPoint; an x of -1 marks an empty slot.
 */
package com.samsung.diagnostics.ux;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.diagnostics.helpers.TextStyleFactory;
import com.samsung.diagnostics.ux.framework.BaseActivity;

public class TouchScreenTest extends BaseActivity {

	TextView mInstructions;
	TextView mCoordinates;
	MultiTouchTestView mMultitouchView;
	Context mContext;
	int mPadding = 0;
	Point mTopLeft = new Point();
	float yPaintPos = 0;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.touchscreen);
		mContext = this;
		// The cast applies before the multiplication, so the dimension is truncated first: 10.7px
		// becomes 10, then 30. The result lifts the coordinate lines above the bottom edge.
		mPadding = (int) getResources().getDimension(R.dimen.paddingBottom) * 3;

		Display display = getWindowManager().getDefaultDisplay();
		// obtain the screen display metrics
		final DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);

		// Keeps the display awake while the user holds fingers still during the test.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		/* add our drawing canvas to our root view */
		final LinearLayout layout = (LinearLayout) findViewById(R.id.multitouchLayout);
		mMultitouchView = new MultiTouchTestView(this, display);

		// get the top left corner so that we can show raw touchscreen
		// coordinates
		ViewTreeObserver observer = layout.getViewTreeObserver();
		// The view's screen position is only known after a layout pass, and this runs after each
		// one. Until the first pass, mTopLeft stays (0,0).
		observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				int[] coords = new int[2];
				mMultitouchView.getLocationOnScreen(coords);
				mTopLeft.x = coords[0];
				mTopLeft.y = coords[1];
			}
		});

		// A blank bitmap the size of the display is set as the image, so the view's content spans
		// the full screen.
		Bitmap bitmap = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.ARGB_8888);
		bitmap = Bitmap.createScaledBitmap(bitmap, dm.widthPixels, dm.heightPixels, true);
		mMultitouchView.setImageBitmap(bitmap);
		layout.addView(mMultitouchView);
		mCoordinates = (TextView) findViewById(R.id.touchScreenCoordinates);
		mInstructions = (TextView) findViewById(R.id.touchScreenInstructions);

		// apply fonts
		TextStyleFactory.appyStyleToTextView("BANNER_BOLD_WHITE", (TextView) findViewById(R.id.topBannerTitle));
		TextStyleFactory.appyStyleToTextView("DESCRIPTION_TEXT_GREY", mInstructions);
		TextStyleFactory.appyStyleToTextView("HEADER_NORMAL_WHITE", mCoordinates);

		// calculate where to draw the coordinate text
		int heightOfCoordText = (int) ((getResources().getDimension(R.dimen.touchscreenTestCoordinatesTextSize) * 1.2) * 5);
		yPaintPos = mMultitouchView.getHeight() - heightOfCoordText;
	}

	public class MultiTouchTestView extends ImageView implements View.OnTouchListener {

		/**
		 * Caps how many pointers are tracked; every per-pointer array is sized by it.
		 */
		private final static int POINTS = 5;
		private final Paint mBitmapPaint;
		private final TextPaint mPaintPositions;
		int mPointers = 0;
		/**
		 * View-local integer positions of the current pointers, indexed by pointer index; -1 means
		 * the slot holds no pointer.
		 */
		int x[];
		int y[];
		float mX[];
		float mY[];
		private final Bitmap mPointBitmap;
		private final Bitmap mCanvasBitmap;

		public MultiTouchTestView(Context context, Display display) {
			super(context);


			setOnTouchListener(this);
			setScaleType(ScaleType.MATRIX);

			// get screen res
			DisplayMetrics dm = new DisplayMetrics();
			display.getMetrics(dm);

			// init objects
			mCanvasBitmap = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.ARGB_8888);
			mBitmapPaint = new Paint(Paint.DITHER_FLAG);
			mPaintPositions = new TextPaint();
			mPaintPositions.setTextSize(getResources().getDimension(R.dimen.touchscreenTestCoordinatesTextSize));
			mPaintPositions.setShadowLayer(1.0f, 0.5f, 0.5f, Color.parseColor("#50000000"));
			mPaintPositions.setColor(Color.parseColor("#FFFFFFFF"));
			mPaintPositions.setAntiAlias(true);
			mPaintPositions.setTextAlign(Paint.Align.CENTER);
			mPointBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.touch_point);

			mX = new float[POINTS];
			mY = new float[POINTS];
			x = new int[POINTS];
			y = new int[POINTS];
			for (int i = 0; i < POINTS; i++) {
				mX[i] = mY[i] = -100;
				// All slots start empty, so the first draw shows five placeholder lines.
				x[i] = y[i] = -1;
			}
		}

		@Override
		protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
			super.onLayout(changed, left, top, right, bottom);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			canvas.drawColor(Color.TRANSPARENT);
			drawMultiPoint(canvas);
			canvas.drawBitmap(mCanvasBitmap, 0, 0, mBitmapPaint);
		}

		@Override
		public void setImageBitmap(Bitmap bm) {
			super.setImageBitmap(bm);
		}

		@Override
		public void setImageDrawable(Drawable drawable) {
			super.setImageDrawable(drawable);
		}

		@Override
		public void setImageResource(int resId) {
			super.setImageResource(resId);
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {

			// During ACTION_POINTER_UP the count still includes the finger that is lifting.
			mPointers = event.getPointerCount();

			// we only support 5 points
			if (mPointers > POINTS)
				mPointers = POINTS;

					
			// get the touch points
			int i;
			// Slots follow pointer index, not pointer id, so when one finger lifts, the later
			// fingers move down a slot.
			for (i = 0; i < mPointers; i++) {
				x[i] = (int) event.getX(i);
				y[i] = (int) event.getY(i);
			}

			/* wipe out any values from previously used multi points */
			for (; i < POINTS; i++) {
				x[i] = -1;
				y[i] = -1;
			}

			// Masking drops the pointer-index bits that ACTION_POINTER_DOWN and ACTION_POINTER_UP
			// carry, so these cases can match.
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_POINTER_DOWN:
				case MotionEvent.ACTION_MOVE:
					invalidate();
				
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_POINTER_UP:
					// A count of 1 on an up event means the last finger is leaving, so every slot
					// is cleared. On a POINTER_UP with more fingers down, the lifting finger is
					// still counted, and its marker stays until the next event refills the arrays.
					if (mPointers == 1) {
						for (i = 0; i < POINTS; i++) {
							x[i] = -1;
							y[i] = -1;
						}
					}
					invalidate();
	
					break;
			}

			// Consuming the event keeps later move and up events coming to this listener.
			return true;
		}

		private void drawMultiPoint(Canvas canvas) {
			int i = 0;
			// draw our bitmap images
			for (i = 0; i < POINTS; i++) {
				// Centres the marker on the touch point using integer halves: a 45px-wide marker
				// is shifted left by 22.
				if (x[i] != -1)
					canvas.drawBitmap(mPointBitmap,
							(float) x[i] - ((mPointBitmap.getWidth() / 2)), (float) y[i] - ((mPointBitmap.getHeight() / 2)), mBitmapPaint);
			}

			// draw text values of touchscreen coordinates
			final int textSize = (int) getResources().getDimension(R.dimen.touchscreenTestCoordinatesTextSize);
			// Each slot has its own line at height - (4 - i) * textSize - mPadding. With height
			// 1000, textSize 20 and padding 30, slot 0 sits at 890 and slot 4 at 970.
			for (i = 0; i < POINTS; i++) {
				if (x[i] != -1) {
					// Adding mTopLeft turns the view-local position into a screen position.
					canvas.drawText("X: " + (x[i] + mTopLeft.x) + ", " +
							"Y: " + (y[i] + mTopLeft.y), getWidth() / 2, getHeight()
							- ((POINTS - i - 1) * textSize) - (mPadding), mPaintPositions);
				} else {
					canvas.drawText("X: ----, Y: ----", getWidth() / 2, getHeight()
							- ((POINTS - i - 1) * textSize) - (mPadding), mPaintPositions);
				}
			}
		}
	}
}
