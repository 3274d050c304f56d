package com.altenex.cricketscorboard.CustomView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import com.altenex.cricketscorboard.R;

/**
 * TextView which renders a custom font if one is set.
 * The fontName property has to be set in order for a custom font to be rendered.
 */
public class CustomTextView extends TextView {

    private final static String TAG = "TextView";

    /**
     * {@inheritDoc}
     */
    public CustomTextView(Context context) {
        // Built from code, the view gets no custom font until setCustomFont(Context, String) is
        // called.
        super(context);
    }

    /***
     * {@inheritDoc}
     * @param attrs AttributeSet
     */
    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCustomFont(context, attrs);
    }

    /***
     * {@inheritDoc}
     * @param attrs AttributeSet
     * @param defStyle style
     */
    public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setCustomFont(context, attrs);
    }

    /***
     * Reads the fontName attribute and sets the corresponding custom font.
     *
     * @param context      Context
     * @param attrs        AttributeSet
     */
    private void setCustomFont(Context context, AttributeSet attrs) {
        // The fontName attribute holds the font asset name. The array is recycled after
        // reading.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomView);
        String customFont = typedArray.getString(R.styleable.CustomView_fontName);
        setCustomFont(context, customFont);
        typedArray.recycle();
    }

    /***
     * Sets the desired custom font.
     *
     * @param context      Context
     * @param customFont   The name of the font asset.
     * @return Returns true if font setting was successful, false otherwise.
     */
    public boolean setCustomFont(Context context, String customFont) {
        Typeface typeface = null;
        try {
            typeface = Typeface.createFromAsset(context.getAssets(), customFont);
        } catch(Exception e) {
            // The view's current text is appended so the log shows which view failed to load its
            // font.
            Log.e(TAG, "Could not get typeface: " + e.getMessage()+getText());
            return false;
        }
        setTypeface(typeface);
        return true;
    }
}
