package com.altenex.cricketscorboard.CustomView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.altenex.cricketscorboard.R;

/**
 * Button which renders a custom font if one is set.
 * The fontName property has to be set in order for a custom font to be rendered.
 */
public class CustomButton extends Button implements View.OnTouchListener {

    private final String TAG = "Custom Button";

    /**
     * Built from code, the button gets neither the custom font nor the press dimming.
     */
    public CustomButton(Context context) {
        super(context);
    }

    /***
     * {@inheritDoc}
     * @param attrs AttributeSet
     */
    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This constructor always installs the dimming touch listener, whatever the alpha
        // attribute says. The three-argument constructor installs it only when that attribute is
        // true.
        setOnTouchListener(this);
        setAlpha(context, attrs);
        setCustomFont(context, attrs);
    }

    /***
     * {@inheritDoc}
     * @param attrs AttributeSet
     * @param defStyle style
     */
    public CustomButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setAlpha(context, attrs);
        setCustomFont(context, attrs);
    }

    /***
     * Reads the fontName attribute and sets the corresponding custom font.
     *
     * @param context      Context
     * @param attrs        AttributeSet
     */
    private void setCustomFont(Context context, AttributeSet attrs) {
        // The fontName attribute is the font asset name. The array is recycled once the name
        // is read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomView);
        String customFont = typedArray.getString(R.styleable.CustomView_fontName);
        setCustomFont(context, customFont);
        typedArray.recycle();
    }

    private void setAlpha(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomView);
        // pressAlpha enables press dimming and defaults to false.
        boolean alphaEnabled = typedArray.getBoolean(R.styleable.CustomView_pressAlpha, false);
        if(alphaEnabled) {
            setOnTouchListener(this);
        }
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
        // Any load failure is logged and reported as false, and the current typeface is kept.
        try {
            typeface = Typeface.createFromAsset(context.getAssets(), customFont);
        } catch(Exception e) {
            Log.e(TAG, "Could not get typeface: " + e.getMessage());
            return false;
        }
        setTypeface(typeface);
        return true;
    }

    /**
     * Drops to half opacity on press and restores full opacity on up, cancel or button release.
     * Returning false lets the event carry on to normal click handling.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                v.setAlpha(0.5f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_BUTTON_RELEASE:
                v.setAlpha(1.0f);
                break;

            default:
                break;
        }
        return false;
    }
}
