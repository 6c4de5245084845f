/*
 * Shows the chosen photo Uris in a grid and lets the user add photos through the system document
 * picker or clear the list. The adapter wraps the photos list, so refreshViews refills that list
 * from the database and then notifies the adapter. Picker results arrive in onActivityResult,
 * which keeps read permission on each Uri, stores it and refreshes. Clear runs a step on a
 * background thread, then posts two steps to the UI thread in order.
 */
package com.welrovan.auto.wallpaper.gallery;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import androidx.appcompat.app.AppCompatActivity;
import app.background.*;
import app.billing.ViewClickHandler2;
import app.click.ActionClickHandler;
import app.store.ImageGridAdapter;
import com.welrovan.auto.wallpaper.ClickDispatcher;
import com.welrovan.plauncher.R;
import java.util.ArrayList;

/** Photos and folders the gallery source picks from: add photos, add a folder, clear. */
public class GallerySettingsActivity extends AppCompatActivity {
	/**
	 * onActivityResult stores the tree flag as true only for REQUEST_FOLDER; handleClick asks with
	 * REQUEST_PHOTOS.
	 */
	static final int REQUEST_PHOTOS = 1, REQUEST_FOLDER = 2;
	public View fab, loadingProgress, contentRoot;
	View addOptions;
	/**
	 * Raw list of Uris read by the adapter. It is changed here only on the UI thread, and each
	 * change is followed by notifyDataSetChanged.
	 */
	final ArrayList photos = new ArrayList();
	final ImageGridAdapter adapter = new ImageGridAdapter(photos);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.auto_gallery);
		contentRoot = findViewById(R.id.gallery_root);
		loadingProgress = findViewById(R.id.gallery_loading);
		fab = findViewById(R.id.gallery_fab);
		addOptions = findViewById(R.id.gallery_add_options);
		((GridView) findViewById(R.id.gallery_grid)).setAdapter(adapter);
		fab.setOnClickListener(new ClickDispatcher(this, 3));
		findViewById(R.id.gallery_add_photos).setOnClickListener(new ViewClickHandler2(this, 2));
		findViewById(R.id.gallery_add_folder).setOnClickListener(new ActionClickHandler(this, 1));
		findViewById(R.id.gallery_clear).setOnClickListener(v -> {
			// The progress view shows before the background work starts. The two posts queue in
			// order, so the TypedTaskRunnable runs before refreshViews.
			loadingProgress.setVisibility(View.VISIBLE);
			new Thread(() -> {
				new LifecycleActionRunnable(this, 9).run();
				runOnUiThread(new TypedTaskRunnable(this, 4));
				runOnUiThread(() -> refreshViews(true));
			}).start();
		});
		// The first load reads the database on the main thread.
		refreshViews(true);
	}

	/** FAB gone, add options shown. */
	public void updateViews() {
		fab.setVisibility(View.GONE);
		addOptions.setVisibility(View.VISIBLE);
	}

	public void onFabHidden() {
		updateViews();
	}

	/** Reloads the chosen photos; resetFab brings the FAB back in place of the add options. */
	public void refreshViews(boolean resetFab) {
		// Stops any running FAB animation and restores its scale and offset, so the FAB shows at
		// full size in its resting place.
		if (resetFab) {
			fab.animate().cancel();
			fab.setScaleX(1f);
			fab.setScaleY(1f);
			fab.setTranslationY(0f);
			fab.setVisibility(View.VISIBLE);
			addOptions.setVisibility(View.GONE);
		}
		photos.clear();
		// Folder rows add their tree Uri as is; nothing here expands them into images.
		for (ChosenPhotoDao.Photo p : GalleryDatabase.getInstance(this).chosenPhotoDao().getAll()) photos.add(p.uri);
		adapter.notifyDataSetChanged();
	}

	/** Add photos. */
	public void handleClick() {
		// ACTION_OPEN_DOCUMENT returns Uris whose read permission can be persisted. With
		// EXTRA_ALLOW_MULTIPLE the result may come as ClipData.
		startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE)
				.setType("image/*").putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true), REQUEST_PHOTOS);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or missing data changes nothing.
		if (resultCode != RESULT_OK || data == null) return;
		ChosenPhotoDao dao = GalleryDatabase.getInstance(this).chosenPhotoDao();
		ArrayList<Uri> uris = new ArrayList<>();
		// ClipData wins when present. For example, picking three photos gives three ClipData items
		// and three inserts, while a single pick may arrive only in getData.
		if (data.getClipData() != null) {
			for (int i = 0; i < data.getClipData().getItemCount(); i++) uris.add(data.getClipData().getItemAt(i).getUri());
		} else if (data.getData() != null) {
			uris.add(data.getData());
		}
		for (Uri uri : uris) {
			try {
				// If the permission cannot be persisted, the Uri is still stored.
				getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
			} catch (SecurityException ignored) {
			}
			// A Uri already in the table is skipped by the DAO's conflict rule.
			dao.insert(uri, requestCode == REQUEST_FOLDER);
		}
		refreshViews(true);
	}
}
