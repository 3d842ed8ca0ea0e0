/*
 * Static helpers that turn a style name into concrete styling on an Android TextView: text colour
 * and shadow, size in scaled pixels, and typeface. Callers either get a new view from
 * getTextViewForStyle or restyle an existing one with appyStyleToTextView, which dispatches on the
 * name constants to the colour and font helpers further down. setTruncatedText separately fits
 * text into a width by trimming characters. The public static size fields are read at each call,
 * so changing one affects text styled afterwards.
 */
package com.samsung.diagnostics.helpers;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

public class TextStyleFactory {
    
    //Section headers
    public static final String HEADER_BOLD_WHITE = "HEADER_BOLD_WHITE";
    public static final String HEADER_NORMAL_WHITE = "HEADER_NORMAL_WHITE";
    public static final String NOTICE_BOLD_WHITE = "NOTICE_BOLD_WHITE";
    public static final String BANNER_BOLD_WHITE = "BANNER_BOLD_WHITE";
    public static final String BANNER_BOLD_GREY = "BANNER_BOLD_GREY";
    public static final String DESCRIPTION_TEXT_GREY = "DESCRIPTION_TEXT_GREY";
    public static final String DESCRIPTION_TEXT_BLACK = "DESCRIPTION_TEXT_BLACK";
    
    
    //Gen Components (components.)
    public static final String CELL_HEADER_BOLD_BLACK = "components.CELL_HEADER_BOLD_BLACK";
    public static final String CELL_SUB_NORMAL_BLACK = "components.CELL_SUB_NORMAL_BLACK";
    
    //fonts
    public static float FONT_SIZE_XXLARGE = 19.5f;
    public static float FONT_SIZE_XLARGE = 15;
    public static float FONT_SIZE_LARGE = 12;
    public static float FONT_SIZE_MEDIUM = 10.5f;
    public static float FONT_SIZE_SMALL = 9;
    public static float FONT_SIZE_XSMALL = 8;
    
    Context mContext;
    
    
    
    /**
     * Creates the view on the given context and applies the named style before returning it; an
     * unrecognised name yields a view with default styling.
     */
    public static TextView  getTextViewForStyle(String styleName, Context context) {
        TextView t = new TextView(context);
        appyStyleToTextView(styleName, t);
        return t;
    }
    
    /**
     * The constants hold distinct values, so a name enters at most one top-level block. A name
     * matching none leaves the view untouched, and a null name throws NullPointerException at the
     * first equals call.
     */
    public static void appyStyleToTextView(String style, TextView t) {
        // The four white styles share the colour and shadow step first, and the nested checks then
        // set size and font. NOTICE_BOLD_WHITE gets no size or typeface change, so it keeps what
        // the view already had.
        if (style.equals(HEADER_BOLD_WHITE) || style.equals(HEADER_NORMAL_WHITE)|| style.equals(NOTICE_BOLD_WHITE) || style.equals(BANNER_BOLD_WHITE)){
            appyStandardWhiteStyles(t);
            
            // For example, BANNER_BOLD_WHITE ends as white bold text at 15sp, and
            // HEADER_BOLD_WHITE as white bold text at 19.5sp.
            if (style.equals(BANNER_BOLD_WHITE)) {
                t.setTextSize(TypedValue.COMPLEX_UNIT_SP,FONT_SIZE_XLARGE);
                applySamsungBoldFont(t);
            }
            
            
            if (style.equals(HEADER_BOLD_WHITE)) {
                t.setTextSize(TypedValue.COMPLEX_UNIT_SP,FONT_SIZE_XXLARGE);
                applySamsungBoldFont(t);
            }
            
            if (style.equals(HEADER_NORMAL_WHITE)) {
                t.setTextSize(TypedValue.COMPLEX_UNIT_SP,FONT_SIZE_XLARGE);
                applySamsungFont(t);
            }
        }
        
        if (style.equals(BANNER_BOLD_GREY)){
            applyStandardGreyStyles(t);
            t.setTextSize(TypedValue.COMPLEX_UNIT_SP,FONT_SIZE_XLARGE);
            applySamsungBoldFont(t);
        }
        
        if (style.equals(DESCRIPTION_TEXT_GREY)){
            applyStandardGreyStyles(t);
            t.setTextSize(TypedValue.COMPLEX_UNIT_SP,FONT_SIZE_XLARGE);
            applyStandardFont(t);
        }
        
        if (style.equals(DESCRIPTION_TEXT_BLACK)){
            applyStandardBlackStyles(t);
            t.setTextSize(TypedValue.COMPLEX_UNIT_SP,FONT_SIZE_XLARGE);
            applyStandardFont(t);
        }
        
      //Gen Components (components.)
        if (style.contentEquals(CELL_HEADER_BOLD_BLACK)) {
           applyStandardBlackStyles(t);
           t.setTextSize(TypedValue.COMPLEX_UNIT_SP,FONT_SIZE_XLARGE);
           applyStandardBoldFont(t);
        }
        
        if (style.contentEquals(CELL_SUB_NORMAL_BLACK)) {
            t.setTextSize(TypedValue.COMPLEX_UNIT_SP,FONT_SIZE_MEDIUM);
            applyStandardGreyStyles(t);
            applyStandardFont(t);
        }
    }
    
    
    /**
     * Converts charlimit from dips to pixels to get a width limit. It then drops characters off
     * the end until the text, measured with the view's own paint, is narrower than that limit, and
     * appends three dots if anything was removed. Example: charlimit 100 at density 1.5 gives 150
     * px, so a title measuring 180 px is cut until it is under 150 px and then gets "...". The
     * dots are added after measuring, so the final text can exceed the limit, where the END
     * ellipsizing set below may still clip it.
     */
    public static void setTruncatedText(String text, TextView textview, int charlimit, Context context) {
        
        int spwidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,charlimit,context.getResources().getDisplayMetrics());
        
        boolean truncated = false;
        // Measurement uses the view's paint, whose size and typeface come from any style applied
        // earlier, so style the view before calling this.
        textview.setSingleLine(true);
        textview.setMaxLines(1);
        textview.setEllipsize(TextUtils.TruncateAt.END);
        textview.setText(text);
        
        String chopped_txt = text;
        
        TextPaint tp = textview.getPaint();
        
        // Each pass removes one character and measures again, so the cost grows with the amount
        // cut.
        while(tp.measureText(chopped_txt) >= spwidth){
            chopped_txt = chopped_txt.substring(0,chopped_txt.length()-1);
            truncated = true;
        }
        
        if(truncated)
            textview.setText(chopped_txt + "...");
        else
            textview.setText(chopped_txt);
    }


    /**
     * Sets white text with a shadow of radius 1 px offset half a pixel right and down. The black
     * and grey variants below use the same shadow geometry with a different shadow colour.
     */
    public static void appyStandardWhiteStyles(TextView textView) {
        textView.setShadowLayer(1, .5f, .5f, Color.parseColor("#50000000"));
        final int textColor = Color.parseColor("#FFFFFFFF");
        textView.setTextColor(textColor);
    }

    public static void applyStandardBlackStyles(TextView textView) {
        textView.setShadowLayer(1, .5f, .5f, Color.parseColor("#70FFFFFF"));
        final int textColor = Color.parseColor("#333333");
        textView.setTextColor(textColor);
    }

    public static void applyStandardGreyStyles(TextView textView) {
        textView.setShadowLayer(1, .5f, .5f, Color.parseColor("#70FFFFFF"));
        final int textColor = Color.parseColor("#666666");
        textView.setTextColor(textColor);
    }
    
    /**
     * Mirrors applyStandardGreyStyles except for the text colour value.
     */
    public static void applyTestGreyStyles(TextView textView) {
        textView.setShadowLayer(1, .5f, .5f, Color.parseColor("#70FFFFFF"));
        final int textColor = Color.parseColor("#646464");
        textView.setTextColor(textColor);
    }


    public static void applySamsungFont(TextView textView) {
    }

    /**
     * A null family with Typeface.BOLD makes the view use the default typeface in bold;
     * applyStandardBoldFont below does the same.
     */
    public static void applySamsungBoldFont(TextView textView) {
        textView.setTypeface(null, Typeface.BOLD);
    }

    public static void applyStandardFont(TextView textView) {
        
    }

    public static void applyStandardBoldFont(TextView textView) {
        textView.setTypeface(null, Typeface.BOLD);
    }
}
