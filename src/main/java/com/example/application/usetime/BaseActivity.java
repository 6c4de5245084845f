package com.example.application.usetime;

import androidx.appcompat.app.AppCompatActivity;

import com.welrovan.plauncher.R;

import app.handlers.SwitchClickListener;

/** Base of the screen-time screens: a view with id usetime_close closes the screen. */
public class BaseActivity extends AppCompatActivity {
    @Override
    public void onContentChanged() {
        // Runs after every setContentView, so subclasses get the close handler without wiring it;
        // a layout without the view is fine.
        super.onContentChanged();
        android.view.View close = findViewById(R.id.usetime_close);
        if (close != null) {
            close.setOnClickListener(new SwitchClickListener(this, 8));
        }
    }
}
