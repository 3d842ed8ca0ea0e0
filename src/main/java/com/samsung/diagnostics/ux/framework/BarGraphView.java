package com.samsung.diagnostics.ux.framework;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.samsung.diagnostics.ux.R;

/**
 * Horizontal gradient bar filled from mMinValue up to mValue, out of mMaxValue. Min, max and
 * current value labels are drawn below it unless showValues(false) is called.
 */
public class BarGraphView extends View {
	private Float mValue = 0.0f;
	private Float mMinValue = 0.0f;
	private Float mMaxValue = 100.0f;
	private Paint mLinePaint;
	private Paint mBlinkPaint;
	private Paint mRectPaint;
	private Paint mEmptyRect;
	private Paint mMinPaint;
	private Paint mMaxPaint;
	private Paint mValuePaint;
	private float mWidth;
	private float mHeight;
	private boolean mShowValues;
	private String mUnits = "";

	private int mFontWidth;
	private int mFontHeight;
	private final int FONT_SIZE = 25;
	
	/**
	 * Padding in pixels. It is taken off the measured width and left between the bar and the
	 * labels.
	 */
	private final int mBoundsDelta = 10;
	
	public BarGraphView(Context context) {
		super(context);
		setPaints();
		getMaximumFontHeight();
		
		mShowValues = true;
	}
	
	public BarGraphView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setPaints();
		getMaximumFontHeight();
		
		mShowValues = true;
	}

	public BarGraphView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setPaints();
		getMaximumFontHeight();
		
		mShowValues = true;
	}

	/*
	 * Initialises all of the paints.
	 */
	private void setPaints() {
		mRectPaint = new Paint();
		mEmptyRect = new Paint();
		mEmptyRect.setColor(Color.WHITE);
		mLinePaint = new Paint();
		mLinePaint.setColor(Color.GRAY);
		mLinePaint.setStrokeWidth(2.0f);
		mBlinkPaint = new Paint();
		mBlinkPaint.setColor(Color.WHITE);
		mBlinkPaint.setAlpha(80);
		mMinPaint = new Paint();
		mMinPaint.setTextSize(FONT_SIZE);
		mMinPaint.setTextAlign(Paint.Align.RIGHT);
		mMinPaint.setColor(Color.BLACK);
		mMaxPaint = new Paint();
		mMaxPaint.setTextSize(FONT_SIZE);
		mMaxPaint.setTextAlign(Paint.Align.LEFT);
		mMaxPaint.setColor(Color.BLACK);
		mValuePaint = new Paint();
		mValuePaint.setTextSize(FONT_SIZE);
		mValuePaint.setTextAlign(Paint.Align.CENTER);
		mValuePaint.setColor(Color.BLACK);
		mValuePaint.setFlags(Paint.FAKE_BOLD_TEXT_FLAG);
	}
	
	/*
	 * Gets the maximum font height, so that the graph could be shifted and resized accordingly.
	 */
	private void getMaximumFontHeight() {
		// Each call keeps the larger of the stored height and this paint's text height, so
		// mFontHeight ends up as the tallest of the three label paints.
		mFontHeight = setFontSizeHeight(mMinPaint, getResources().getString(R.string.alphabet));
		mFontHeight = setFontSizeHeight(mMaxPaint, getResources().getString(R.string.alphabet));
		mFontHeight = setFontSizeHeight(mValuePaint, getResources().getString(R.string.alphabet));
	}
	
	/*
	 * The method which visualises the view.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		drawBarGraphLine(canvas);
		if(mShowValues) drawBarGraphBoundValues(canvas);
	
		// Asks for another draw at once, so the view redraws continuously and picks up setValue
		// changes without a separate invalidate.
		invalidate();
	}
	
	/*
	 * Draws the min value at the left, the max value at the right
	 * and the current value in the middle, below the bar.
	 */
	private void drawBarGraphBoundValues(Canvas canvas) {
		mFontHeight = setFontSizeHeight(mMinPaint, getResources().getString(R.string.alphabet));
		mFontHeight = setFontSizeHeight(mMaxPaint, getResources().getString(R.string.alphabet));
		
		
		mFontWidth = setFontSizeWidth(mMinPaint, mMinValue.toString() + mUnits);
		// The min label is right-aligned, so x is its right edge: one text width plus the padding
		// from the left.
		canvas.drawText(mMinValue.toString() + " " + mUnits, mFontWidth + mBoundsDelta, 
				mHeight + mFontHeight + mBoundsDelta, mMinPaint);
		
		mFontWidth = setFontSizeWidth(mMaxPaint, mMaxValue.toString());
		// The max label is left-aligned and starts one text width plus the padding before the
		// bar's right end, so it ends inside the bar.
		canvas.drawText(mMaxValue.toString(), mWidth - mFontWidth - mBoundsDelta,
				mHeight + mFontHeight + mBoundsDelta, mMaxPaint);
		
		mFontWidth = setFontSizeWidth(mValuePaint, mValue.toString());
		// Centred under the middle of the bar.
		canvas.drawText(mValue.toString(), mWidth/2,
				mHeight + mFontHeight + mBoundsDelta, mValuePaint);
	}
	
	/*
	 * Returns the larger of the stored font height and the given text's height.
	 */
	private int setFontSizeHeight(Paint paint, String string){
		Rect bounds = new Rect();
		paint.getTextBounds(string, 0, string.length(), bounds);
		
		// Never lowers mFontHeight; callers must assign the result back.
		return mFontHeight < bounds.bottom - bounds.top ? bounds.bottom - bounds.top : mFontHeight;
	}
	
	/*
	 * Returns the width of the given text.
	 */
	private int setFontSizeWidth(Paint paint, String string){
		Rect bounds = new Rect();
		paint.getTextBounds(string, 0, string.length(), bounds);
		
		return (bounds.right - bounds.left);
	}
	
	/*
	 * Draws the main bar line, with grid lines.
	 */
	private void drawBarGraphLine(Canvas canvas) {
		// Creates the viewable bar's style.
		int[] colours = new int[] { Color.RED, Color.YELLOW, Color.GREEN };

		// The gradient spans the whole bar, so a point's colour depends on its position, not on
		// the value.
		Shader shader = new LinearGradient(0, 0, 
				mWidth, 0, colours, null, Shader.TileMode.CLAMP);
		mRectPaint.setShader(shader);

		// Draws the bar.
		canvas.drawRect(0, 0, (int) mWidth, (int) mHeight, mRectPaint);
		
		// Covers the unfilled part of the bar, snapped to the nearest cell.
		float fillPerc = (mWidth * (mValue - mMinValue) / (mMaxValue - mMinValue));

		// fillPerc is a width in pixels, not a percentage: 50 on a 0..100 range over a 350 px bar
		// gives 175. The bar is split into cells of about 35 px, so 350 px gives 10 cells.
		int line_num = (int) mWidth / 35;
		
		float rectSize = mWidth / line_num;

		// How far the fill edge reaches into its cell: a fill of 190 gives 190 % 35 = 15.
		float bkgRectSize = (fillPerc % rectSize);
		// Less than half a cell rounds down to the cell start (190 - 15 = 175). Otherwise it
		// rounds up to the next boundary (200 % 35 = 25, so 200 + 10 = 210).
		if (bkgRectSize < rectSize / 2) {
			canvas.drawRect(((int) fillPerc - bkgRectSize), 0, (int) mWidth, (int) mHeight, mEmptyRect);
		} else {
			canvas.drawRect(((int) fillPerc + (rectSize - bkgRectSize)), 0, (int) mWidth, (int) mHeight, mEmptyRect);
		}

		// Draws grids.
		for (int x = 0; x <= line_num; x++) {
			// The loop is inclusive, so the last line falls on the right edge.
			canvas.drawLine(rectSize * x, 0, rectSize * x, mHeight, mLinePaint);
		}

		// Top and bottom borders only; the side edges come from the first and last grid lines.
		float[] linePts = new float[]{
				0, 0, mWidth, 0,
				mWidth, mHeight, 0, mHeight};
		
		canvas.drawLines(linePts, mLinePaint);

		// Draws white shaded area on the upper part of the bar.
		canvas.drawRect(0, 0, 
				(int) mWidth, (int) mHeight / 4, mBlinkPaint);
	}

	/*
	 * Measures the view's sizes, leaving room below the bar for the values.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		mWidth = View.MeasureSpec.getSize(widthMeasureSpec) - mBoundsDelta;
		mHeight = View.MeasureSpec.getSize(heightMeasureSpec);
		// The bar takes the whole measured height. Room for the labels is added below it even when
		// values are hidden.
		setMeasuredDimension((int)mWidth , (int)mHeight + mFontHeight + mBoundsDelta);
	}
	
	/*
	 * Manually set the minimum possible value of the BarGraph of type float.
	 */
	public void setMinValue(Float minValue) throws BoundsException {
		// Strict comparison keeps the range non-zero, since the fill width divides by max minus
		// min.
		if (minValue < mMaxValue) {
			mMinValue = minValue;
		} else {
			throw new BoundsException(getClass().getSimpleName() + ": Min value is bigger than Max value.");
		}
	}

	/*
	 * Manually set the maximum possible value of the BarGraph of type float.
	 */
	public void setMaxValue (Float maxValue) throws BoundsException {
		if (maxValue > mMinValue) {
			mMaxValue = maxValue;
		} else {
			throw new BoundsException(getClass().getSimpleName() + ": Max value is smaller than Min value.");
		}
	}

	/*
	 * Manually set the current value of the BarGraph of type float.
	 */
	public void setValue(Float value) throws BoundsException {
		// Both bounds are inclusive.
		if (value >= mMinValue) {
			if(value <= mMaxValue) {
				mValue = value;
			} else {
				throw new BoundsException(getClass().getSimpleName() + ": Current value is bigger than Max value.");
			}
		} else {
			throw new BoundsException(getClass().getSimpleName() + ": Current value is smaller than Min value.");
		}
	}

	/*
	 * Sets the metric symbol for the bar.
	 */
	public void setUnits(String units) {
		// Null is ignored and the previous units stay.
		if(units != null) {
			mUnits = units;
		}
	}
	
	/*
	 * Toggles drawing of the bound values.
	 */
	public void showValues(boolean value) {
		mShowValues = value;
	}
}
