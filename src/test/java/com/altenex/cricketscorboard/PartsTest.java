/*
 * Checks the smaller pieces directly on a bare Activity, without the web service. It covers the
 * four font views and the button's pressed dimming, both built from hand-made AttributeSets. It
 * also covers SessionClass's stored strings and CommonTask's toasts, alerts, loading dialog and
 * activity starts.
 */
package com.altenex.cricketscorboard;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.altenex.cricketscorboard.CustomView.CustomButton;
import com.altenex.cricketscorboard.CustomView.CustomCheckBox;
import com.altenex.cricketscorboard.CustomView.CustomRadioButton;
import com.altenex.cricketscorboard.CustomView.CustomTextView;
import com.altenex.cricketscorboard.CustomView.TransparentProgressDialog;
import com.altenex.cricketscorboard.Session.SessionClass;
import com.altenex.cricketscorboard.Utility.CommonTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The custom font views, SessionClass and CommonTask. */
@RunWith(RobolectricTestRunner.class)
public class PartsTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own freshly set-up activity.
     */
    final Activity activity = Robolectric.setupActivity(Activity.class);

    /**
     * Builds the attributes as a layout would supply them, with fontName and pressAlpha given as
     * text.
     */
    static AttributeSet attrs(String font, boolean pressAlpha) {
        return Robolectric.buildAttributeSet().addAttribute(R.attr.fontName, font)
                .addAttribute(R.attr.pressAlpha, String.valueOf(pressAlpha)).build();
    }

    @Test
    public void customViewsTakeTheNamedFontFromAssetsAndKeepTheirsWhenItIsMissing() {
        AttributeSet font = attrs("open-sans-semibold.ttf", false);
        TextView[] views = {new CustomTextView(activity, font), new CustomButton(activity, font),
                new CustomCheckBox(activity, font), new CustomRadioButton(activity, font)};
        for (TextView view : views) {
            // A font loaded from assets must make each view's typeface differ from a plain
            // TextView's, and the class name is the failure message.
            assertNotEquals(view.getClass().getSimpleName(), new TextView(activity).getTypeface(), view.getTypeface());
        }
        Typeface before = views[0].getTypeface();
        // A missing asset must make setCustomFont return false; the text view is also checked to
        // keep the typeface it already had.
        assertFalse(((CustomTextView) views[0]).setCustomFont(activity, "missing.ttf"));
        assertFalse(((CustomButton) views[1]).setCustomFont(activity, "missing.ttf"));
        assertFalse(((CustomCheckBox) views[2]).setCustomFont(activity, "missing.ttf"));
        assertFalse(((CustomRadioButton) views[3]).setCustomFont(activity, "missing.ttf"));
        assertSame(before, views[0].getTypeface());
    }

    /**
     * Sends a press and a release, returns the alpha seen while pressed, and checks that the
     * release restores 1.
     */
    static float pressed(CustomButton button) {
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        float alpha = button.getAlpha();
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(1f, button.getAlpha(), 0f);
        return alpha;
    }

    @Test
    public void customButtonDimsWhilePressedWhenItShould() {
        // The expected values: the two-argument constructor dims to 0.5 even with pressAlpha
        // false, while the three-argument one keeps 1 with false and dims to 0.5 with true.
        assertEquals(0.5f, pressed(new CustomButton(activity, attrs("open-sans-semibold.ttf", false))), 0f);
        assertEquals(1f, pressed(new CustomButton(activity, attrs("open-sans-semibold.ttf", false), 0)), 0f);
        assertEquals(0.5f, pressed(new CustomButton(activity, attrs("open-sans-semibold.ttf", true), 0)), 0f);
    }

    @Test
    public void sessionSavesReadsAndClearsValues() {
        // Values go to the shared preferences file AUCTION under the key's name. A key never saved
        // reads as "", and after clearAllCredentails saved keys read as "" too.
        SessionClass.saveCredentails(activity, SessionClass.UNAME, "umpire");
        assertEquals("umpire", SessionClass.getCredentails(activity, SessionClass.UNAME));
        assertEquals("umpire", RuntimeEnvironment.getApplication().getSharedPreferences("AUCTION", 0).getString("UNAME", null));
        assertEquals("", SessionClass.getCredentails(activity, SessionClass.EMAIL));
        SessionClass.clearAllCredentails(activity);
        assertEquals("", SessionClass.getCredentails(activity, SessionClass.UNAME));
    }

    /**
     * A button click posts the dialog's dismissal to the main looper, so the looper is idled
     * before isShowing is checked.
     */
    static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void commonTaskShowsMessagesAndDialogs() {
        CommonTask.showToast("Over", activity);
        assertEquals("Over", ShadowToast.getTextOfLatestToast());
        CommonTask.showAlert(activity, "Rain stopped play");
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Rain stopped play", shadowOf(alert).getMessage().toString());
        click(alert, DialogInterface.BUTTON_POSITIVE);
        assertFalse(alert.isShowing());

        // The exit alert's negative button only closes the alert, while its positive button
        // finishes the activity.
        CommonTask.showExitAlert(activity, "Leave?");
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(activity.isFinishing());
        CommonTask.showExitAlert(activity, "Leave?");
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());

        EditText field = new EditText(activity);
        CommonTask.setError(field, "Required");
        assertEquals("Required", field.getError().toString());
        CommonTask.showLoadingDialog(activity);
        assertTrue(ShadowDialog.getLatestDialog() instanceof TransparentProgressDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Showing the loading dialog twice and closing it once must leave no shown dialog still
        // showing.
        CommonTask.showLoadingDialog(activity);
        CommonTask.closeLoadingDialog(activity);
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown.isShowing());
        }
    }

    @Test
    public void commonTaskStartsActivitiesWithTheSlideAndGoesBack() {
        CommonTask.startActivity(activity, MainActivity.class);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Bundle bundle = new Bundle();
        bundle.putString("series_id", "2");
        CommonTask.startActivityWithBundle(activity, MainDashboardActivity.class, bundle);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainDashboardActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("2", started.getStringExtra("series_id"));
        // The slide animations are checked after the bundle start: trans_right_in for the entering
        // screen and trans_left_out for the leaving one.
        assertEquals(R.anim.trans_right_in, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.trans_left_out, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
        // backKey must finish the activity it is given.
        CommonTask.backKey(activity);
        assertTrue(activity.isFinishing());
    }
}
