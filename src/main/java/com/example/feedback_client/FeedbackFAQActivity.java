/*
 * Fills the faq_list ListView from the string array feedback_faq, one plain row per array item, in
 * array order.
 */
package com.example.feedback_client;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.welrovan.plauncher.R;

/** Frequently asked questions, each entry a question followed by its answer. */
public class FeedbackFAQActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_faq);
        ListView list = findViewById(R.id.faq_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.feedback_faq)));
    }
}
