package com.samsung.diagnostics.ux.framework;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

/** Draws a bubble in a parent View according to an X-Y position setting */

public class SpiritLevelBubble extends View
{
    private final Context    mContext;
    private final RectF mRect = new RectF();
    private int                 mWidth;
    private int                 mHeight;

    // range of the bubble travel from the centre in pixels
    private int                 mProgSize;

    // the reference to the drawable bubble used to mark position
    private Bitmap              mBmpBackground;

    // if drawable is needed
    private boolean             mIsDrawable;

    // maximum value for the bubble position
    private int                 mMax       = 1000;

    // bubble X position
    private int                 mXPos      = 0;

    // bubble Y position
    private int                 mYPos      = 0;
    
    // X position of origin
    private int                 mXOrigin   = 0;
    
    // Y position of origin
    private int                 mYOrigin   = 0;


    /**
     * Constructor
     * @param context The context of the application
     */
    public SpiritLevelBubble(Context context)
    {
        super(context);
        mContext = context;
    }


    /**
     * Constructor
     * @param context The context of the application
     * @param attrs The attributes defined for this view
     */
    public SpiritLevelBubble(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mContext = context;
    }


    /**
     * Constructor
     * @param context The context of the application
     * @param attrs The attributes defined for this view
     * @param defStyle The reference to the theme style
     */
    public SpiritLevelBubble(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        mContext = context;
        
    }


    /**
     * Set the drawable used as the bubble
     * @param res The reference to the resource
     */
    public void setDrawable(int res) 
    {
        // A resource of 0 clears the bitmap, but the view still counts as drawable, so nothing is
        // drawn.
        mBmpBackground = null;

        // set drawable
        if (res != 0)
        {
            mBmpBackground = BitmapFactory.decodeResource(getResources(), res);
        }

        mIsDrawable = true;
        
    }


    /**
     * Set the maximum level for progress - must be a positive number
     * @param max The maximum to which to set the level
     */
    public void setMax(int max) 
    {

        // Zero or negative values are ignored, which keeps the divisor in onDraw positive.
        if (max > 0)
        {
            mMax = max;
            invalidate();
        }
    }


    /**
     * Get the maximum for progress
     * @return The current maximum progress level
     */
    public int getMax() 
    {
        return mMax;
    }


    /**
     * Turns parent coordinates into view-local ones. A local result of (0,0) means the centre is
     * used, and no redraw is forced.
     */
    public void setOrigin(int x, int y)
    {
        mXOrigin = x - this.getLeft();
        mYOrigin = y - this.getTop();
    }
    
    /**
     * Sets the current bubble position - invalidates the view to force a redraw
     * @param x The X position, between -max and max
     * @param y The Y position, between -max and max
     */
    public void setPos(int x, int y) 
    {
        // Both axes must be in range; otherwise the whole update is dropped and the old position
        // stays.
        if (x <= mMax && x >= -mMax)
        {
            if (y <= mMax && y >= -mMax)
            {
                mXPos = x;
                mYPos = y;
                invalidate();
            }
        }
    }


    /**
     * Get the current X pos for the bubble
     * @return The current horizontal position
     */
    public int getXPos() 
    {
        return mXPos;
    }


    /**
     * Get the current Y pos for the bubble
     * @return The current vertical position
     */
    public int getYPos() 
    {
        return mYPos;
    }


    /** {@inheritDoc} */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
    }

    /** {@inheritDoc} */
    @Override
    protected void onDraw(Canvas canvas)
    {
        mRect.left = 0;
        mRect.right = mWidth;
        mRect.top = 0;
        mRect.bottom = mHeight;

        int paddedX, paddedY;
        
        // Origin (0,0) means none was set, so the view centre is used and a real origin at the
        // top-left corner cannot be chosen.
        if (mXOrigin == 0 && mYOrigin == 0)
        {
            // Multiplying before dividing keeps integer precision: width 720 gives mProgSize 360,
            // and x 500 with mMax 1000 gives 360 + 180 = 540.
            paddedX = (mWidth / 2) + ((mProgSize * mXPos) / mMax);
            
            // screen Y grows downwards, so the Y position is subtracted
            paddedY = (mHeight / 2) - ((mProgSize * mYPos) / mMax);
        }
        else
        {
            paddedX = mXOrigin + ((mProgSize * mXPos) / mMax);
            paddedY = mYOrigin - ((mProgSize * mYPos) / mMax);
        }
        
        // Before setDrawable is called, the whole view is filled with a default Paint, which is
        // solid black.
        if (mIsDrawable)
        {

            if (mBmpBackground != null)
            {
                // draw using bitmap
                canvas.drawBitmap(mBmpBackground, paddedX - (mBmpBackground.getWidth() >> 1), paddedY - (mBmpBackground.getHeight() >> 1), null);
            }
        }
        else
        {
            // draw a plain rectangle
            Paint paintInLine = new Paint();

            canvas.drawRect(mRect, paintInLine);
        }
        


    }

    /** {@inheritDoc} */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int widthSize = widthMeasureSpec;
        int heightSize = heightMeasureSpec;

        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null)
        {
            Display display = wm.getDefaultDisplay();
            int windowWidth = display.getWidth();
            int windowHeight = display.getHeight();
            // Bubble travel comes from the display width, not from this view's measured width.
            mProgSize = (windowWidth / 2) - this.getPaddingLeft();

            // The whole display is the preferred size.
            int desiredWidth = windowWidth;
            int desiredHeight = windowHeight;

            // Measure Width
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);

            switch (widthMode)
            {
                // AT_MOST caps the display size at the parent's limit, EXACTLY takes the parent's
                // size, and UNSPECIFIED takes the display size.
                case MeasureSpec.AT_MOST:
                    widthSize = Math.min(MeasureSpec.getSize(widthMeasureSpec), desiredWidth);
                break;
                case MeasureSpec.EXACTLY:
                    widthSize = MeasureSpec.getSize(widthMeasureSpec);
                break;
                default:
                    widthSize = desiredWidth;
                break;
            }

            // Measure Height
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);

            switch (heightMode)
            {
                case MeasureSpec.AT_MOST:
                    heightSize = Math.min(MeasureSpec.getSize(heightMeasureSpec), desiredHeight);
                break;
                case MeasureSpec.EXACTLY:
                    heightSize = MeasureSpec.getSize(heightMeasureSpec);
                break;
                default:
                    heightSize = desiredHeight;
                break;
            }
        }

        setMeasuredDimension(widthSize, heightSize);
    }
}
