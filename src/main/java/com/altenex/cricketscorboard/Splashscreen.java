/*
 * Start-up screen that sets up crash reporting and the global AQuery network settings, then shows
 * a splash layout for three seconds before opening MainActivity. The wait runs on a separate
 * thread so the layout can draw meanwhile. Because onPause finishes the activity, the thread
 * checks isFinishing before navigating.
 */
package com.altenex.cricketscorboard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.androidquery.callback.AjaxCallback;
import com.crashlytics.android.Crashlytics;
import com.altenex.cricketscorboard.SSL.EasySSLSocketFactory;

import io.fabric.sdk.android.Fabric;

public class Splashscreen extends Activity {

    //SPLASH TIME, WAITING TIME FOR THREAD
    private static int SPLASH_TIME_OUT = 3000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());

        //CONFIGURATION TO EASYSSL SOCKET FACTORY
        AjaxCallback.setNetworkLimit(24);
        // These AjaxCallback settings are static, so they apply to every AQuery request the app
        // makes later, not only those made from this screen.
        AjaxCallback.setReuseHttpClient(true);
        AjaxCallback.setSSF(new EasySSLSocketFactory());

        setContentView(R.layout.activity_splashscreen);
        // The thread sleeps instead of the UI thread, so the layout can still draw while it waits.
        // The finally block runs after an interruption too, so navigation does not depend on the
        // full three seconds passing.
        new Thread() {

            @Override
            public void run() {
                try {
                    sleep(SPLASH_TIME_OUT);

                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    // Left during the wait, the splash has finished in onPause: the app is not brought back.
                    if (!isFinishing()) {
                        startActivity(new Intent(Splashscreen.this, MainActivity.class));
                        // Finishing the splash means pressing back from MainActivity does not
                        // return to it.
                        finish();
                    }
                }
            }
        }.start();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Finishing on every pause means the splash is never resumed, and it marks the activity as
        // finishing so the waiting thread does not start MainActivity.
        finish();
    }
}
