package com.crashlytics.android;

/**
 * Stand-in for the Crashlytics kit of the crash-reporting service, which no registry here serves
 * and which is not rebuilt: the app hands it to Fabric.with, and it reports nothing.
 */
public class Crashlytics {
}
