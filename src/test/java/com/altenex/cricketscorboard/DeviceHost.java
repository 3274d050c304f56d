/*
 * Drives the app as a scripted device. The single test method keeps a stack of activity
 * controllers whose top is the screen in front, and each input command acts on that top. After
 * every command, settle repeats step until no request or main-looper work is pending and the
 * splash has gone. It then prints the screen's visible texts and any new toast. step is where
 * started activities are pushed and finished ones dropped, so navigation changes go through it.
 */
package com.altenex.cricketscorboard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.androidquery.callback.AjaxCallback;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import webservice.CricketWebService;

/**
 * The start, not a test: plays the device's part under Robolectric. It starts the web-service
 * stand-in and the app through its launcher intent, follows the activities that the app starts
 * and finishes, and takes commands from standard input, one a line:
 * tap VIEW_ID, row LIST_ID POSITION, back, wait SECONDS, shot FILE.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeviceHost {

    /**
     * Running JUnit from main gives the Robolectric runner its Android environment. Each failure's
     * trace goes to standard error, and the exit code is 0 only on success.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(DeviceHost.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The deque's head is the visible activity; those below it are paused and stopped, newest
     * first.
     */
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    /**
     * Counts the toasts already reported, so settle prints a toast only when a new one has
     * appeared.
     */
    private int toasts;

    @Test
    public void run() throws Exception {
        CricketWebService.start(app.getString(R.string.WS_HOST));
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        settle();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        // The loop stops at end of input or once every activity has finished, and settle runs
        // after each line, even a blank one.
        for (String line; !screens.isEmpty() && (line = in.readLine()) != null; settle()) {
            String[] command = line.trim().split("\\s+");
            Activity top = screens.peek().get();
            // The second word is an id's resource name in the app's package, so "tap
            // btn_main_stats" looks for R.id.btn_main_stats on the top screen.
            View view = command.length > 1 ? top.findViewById(app.getResources().getIdentifier(command[1], "id", app.getPackageName())) : null;
            if (command[0].equals("tap") && view != null) {
                view.performClick();
            } else if (command[0].equals("row") && view instanceof ListView && command.length > 2
                    && command[2].matches("\\d{1,4}") && Integer.parseInt(command[2]) < ((ListView) view).getCount()) {
                // The guard allows at most four digits, so parseInt cannot overflow, and the row
                // must exist. With 4 rows, "row list_view_player 3" is accepted, but position 4
                // falls through to the usage line.
                ListView list = (ListView) view;
                int position = Integer.parseInt(command[2]);
                list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
            } else if (command[0].equals("back")) {
                top.onBackPressed();
            } else if (command[0].equals("wait") && command.length > 1 && command[1].matches("\\d+(\\.\\d+)?")) {
                // Steps for the given wall-clock time: "wait 1.5" gives 1500 ms, and since each
                // step sleeps 10 ms, that is at most about 150 steps.
                for (long end = System.currentTimeMillis() + (long) (Double.parseDouble(command[1]) * 1000); System.currentTimeMillis() < end; ) {
                    step();
                }
            } else if (command[0].equals("shot") && command.length > 1) {
                View screen = top.getWindow().getDecorView();
                // Draws the decor view into a bitmap the window's size and writes it as PNG; the
                // class's native graphics mode is what makes this a real rendering.
                Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
                screen.draw(new Canvas(bitmap));
                try (FileOutputStream out = new FileOutputStream(command[1])) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("wrote " + command[1]);
            } else if (!line.isBlank()) {
                System.out.println("? tap VIEW_ID | row LIST_ID POSITION | back | wait SECONDS | shot FILE.png");
            }
        }
    }

    private void open(Intent intent) throws ClassNotFoundException {
        if (!screens.isEmpty()) {
            // The current top leaves the foreground before setup creates, starts and resumes the
            // new screen.
            screens.peek().pause().stop();
        }
        Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        screens.push(Robolectric.buildActivity(activity, intent).setup());
    }

    /** Runs the main looper for a moment, opens what the app started and drops what it finished. */
    private void step() throws Exception {
        // Advances the main looper 10 ms, then sleeps 10 ms of real time so that work on other
        // threads can move on before the next check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        Thread.sleep(10);
        // Only one started activity is taken per step; any others wait for later steps.
        Intent started = shadowOf(app).getNextStartedActivity();
        if (started != null) {
            open(started);
        }
        ActivityController<? extends Activity> top = screens.peek();
        // Destroys and removes each finishing screen, pausing and stopping the top one first.
        // destroy returns the controller, so the condition is true for it. For example, when the
        // splash finishes after starting MainActivity, MainActivity is already on top, and the
        // splash is only destroyed.
        screens.removeIf(screen -> screen.get().isFinishing() && (screen == top ? screen.pause().stop() : screen).destroy() != null);
        // If the old top was removed, the screen now in front is brought back with restart and
        // resume.
        if (!screens.isEmpty() && screens.peek() != top) {
            screens.peek().restart().resume();
        }
    }

    /** Lets the splash hand over and AQuery's requests and the main looper finish, then prints the screen. */
    private void settle() throws Exception {
        // Printing waits until the splash has handed over, no AQuery request is active and the
        // main looper is idle, so the screen's data has arrived.
        do {
            step();
        } while (!screens.isEmpty() && (screens.peek().get() instanceof Splashscreen
                || AjaxCallback.getActiveCount() > 0 || !shadowOf(Looper.getMainLooper()).isIdle()));
        if (screens.isEmpty()) {
            System.out.println("== the app has closed");
            return;
        }
        List<String> texts = new ArrayList<>();
        AppTestCase.texts(screens.peek().get().getWindow().getDecorView(), texts);
        System.out.println("== " + screens.peek().get().getClass().getSimpleName());
        texts.forEach(text -> System.out.println("   " + text));
        // Only the latest toast's text is printed, even if several appeared since the last check.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }
}
