// Stand-in for ironSource's test-suite view holder (obfuscated name xb): the activity, the
// container put into it and the view inside it. No ad is shown.
package com.ironsource;

import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public class xb {
    // the TestSuiteActivity
    public WeakReference a;
    public ViewGroup c;
    public View d;
}
