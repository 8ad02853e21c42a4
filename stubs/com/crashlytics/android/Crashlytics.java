/*
 * Stand-in for Crashlytics, the crash reporting kit that Fabric.with starts (see
 * io/fabric/sdk/android/Fabric.java).
 */
package com.crashlytics.android;

public class Crashlytics {
}
