package io.fabric.sdk.android;

import android.content.Context;

/**
 * Stand-in for the Fabric SDK of the crash-reporting service, which no registry here serves and
 * which is not rebuilt: starting it with its kits does nothing, and nothing is reported.
 */
public class Fabric {

    public static Fabric with(Context context, Object... kits) {
        return new Fabric();
    }
}
