/*
 * Builds a title-less dialog on a transparent window whose only content is one image, and starts
 * an endless spin on that image each time show is called; the back key cannot dismiss it, so
 * callers must close it themselves.
 */
package com.altenex.cricketscorboard.CustomView;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * Loading dialog: the given image on a transparent window, turning while the dialog shows.
 */
public class TransparentProgressDialog extends Dialog {

    private ImageView mImage;

    public TransparentProgressDialog(Context context, int image) {
        super(context);
        // This must come before setContentView, because a window feature cannot be requested once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(false);
        mImage = new ImageView(context);
        mImage.setImageResource(image);
        setContentView(mImage);
    }

    @Override
    public void show() {
        super.show();
        // The pivot sits at half the image's own width and height, so it turns about its centre,
        // one full turn every 1000 ms at constant speed with no end.
        RotateAnimation rotate = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setDuration(1000);
        mImage.startAnimation(rotate);
    }
}
