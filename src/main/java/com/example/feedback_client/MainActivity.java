/*
 * Shows the feedback layout and sends clicks on the feedback_faq view to a ClickDispatcher built
 * with this activity and 6.
 */
package com.example.feedback_client;

import android.app.Activity;
import android.os.Bundle;

import com.welrovan.auto.wallpaper.ClickDispatcher;
import com.welrovan.plauncher.R;

/** Feedback screen; its FAQ entry opens the questions and answers. */
public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_main);
        findViewById(R.id.feedback_faq).setOnClickListener(new ClickDispatcher(this, 6));
    }
}
