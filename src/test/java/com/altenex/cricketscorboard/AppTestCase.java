package com.altenex.cricketscorboard;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.callback.AjaxCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import webservice.CricketWebService;

/** Runs the app's screens against the web-service stand-in, as the device would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startWebService() throws Exception {
        CricketWebService.start(app.getString(R.string.WS_HOST));
    }

    /** Lets AQuery's requests end here: a reply left for the next test would be lost with the looper's queue. */
    @After
    public void finishRequests() throws Exception {
        waitFor(() -> AjaxCallback.getActiveCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
        System.clearProperty("cricket.data");
    }

    /** Lets the main looper run, where AQuery delivers its replies, until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; !condition.getAsBoolean(); Thread.sleep(10)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Starts the activity with string extras given as name, value, ... */
    protected static <T extends Activity> T start(Class<T> activity, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), activity);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    /** Waits for the list's rows to arrive and gives them. */
    protected static ListView rows(Activity activity, int list) throws InterruptedException {
        ListView view = activity.findViewById(list);
        waitFor(() -> view.getAdapter() != null);
        return view;
    }

    /** The texts that a row of the list shows, in order. */
    protected static List<String> row(ListView list, int position) {
        List<String> texts = new ArrayList<>();
        texts(list.getAdapter().getView(position, null, list), texts);
        return texts;
    }

    /** Gathers the texts that the view shows, in order, with every row of a list. */
    protected static void texts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ListView) {
            ListView list = (ListView) view;
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                texts(list.getAdapter().getView(i, null, list), texts);
            }
        }
        for (int i = 0; view instanceof ViewGroup && !(view instanceof ListView) && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    protected Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }
}
