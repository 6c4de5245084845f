// Stand-in for ironSource's TestSuiteActivity. It has no manifest entry and is never started; it
// delivers no ad.
package com.ironsource.mediationsdk.testSuite;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class TestSuiteActivity extends Activity {
    // the container the suite's views go into
    public RelativeLayout a;
    public Content b;

    public ViewGroup getContainer() {
        return a;
    }

    // The suite's page: shown when c() replaces the placeholder d().
    public static class Content {
        public View content;
        public View placeholder;

        // the page was put on screen
        public void b() {
        }

        public View c() {
            return content;
        }

        public View d() {
            return placeholder;
        }
    }
}
