/*
 * Sets up the storage screen's two labels and a ring drawn by StorageRingDrawable as the image's
 * background. It then starts StorageInfoTask with this activity to fill them in; the close button
 * is wired to FinishClickListener.
 */
package com.welrovan.sidebar;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welrovan.plauncher.R;

/** Storage screen: free space, number of installed apps, ring of the used share. */
public class StorageManageActivity extends Activity {
    public TextView availableSizeText;
    public TextView installedAppText;
    public StorageRingDrawable storageDrawable;
    public View storageImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_storage_manage);
        availableSizeText = findViewById(R.id.storage_available_size);
        installedAppText = findViewById(R.id.storage_installed_apps);
        storageImage = findViewById(R.id.storage_image);
        // A 12 dp stroke in pixels: at density 3 the stroke is 36 px.
        storageDrawable = new StorageRingDrawable(12 * getResources().getDisplayMetrics().density);
        storageImage.setBackground(storageDrawable);
        findViewById(R.id.storage_close).setOnClickListener(new FinishClickListener(this));
        new StorageInfoTask(this).execute();
    }
}
