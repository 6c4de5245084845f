package com.welrovan.auto.wallpaper;

import android.content.SharedPreferences;
import android.os.*;
import android.view.*;
import android.widget.*;
import androidx.fragment.app.Fragment;
import app.background.*;
import com.bumptech.glide.Glide;
import com.welrovan.auto.wallpaper.settings.Prefs;
import com.welrovan.plauncher.R;

/** The current artwork and its title; "next" asks the source for another (loading up to 10 s). */
public class ArtDetailFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
	public boolean pendingRefresh, pendingNext;
	public View loadingView;
	public final Handler handler = new Handler(Looper.getMainLooper());
	public final Runnable delayedRunnable = new LifecycleActionRunnable(this, 8);
	View nextButton;
	TextView title;
	ImageView art;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.auto_art_detail, container, false);
		loadingView = v.findViewById(R.id.art_loading);
		title = v.findViewById(R.id.art_title);
		art = v.findViewById(R.id.art_image);
		nextButton = v.findViewById(R.id.art_next);
		nextButton.setOnClickListener(new ClickDispatcher(this, 0));
		Prefs.getPrefs(requireContext()).registerOnSharedPreferenceChangeListener(this);
		refresh();
		return v;
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
		if ("artwork_uri".equals(key)) {
			pendingRefresh = true;
			handler.post(new ActivityRunnable(this, 7));
		}
	}

	public void refresh() {
		if (getContext() == null) return;
		String uri = Prefs.getPrefs(getContext()).getString("artwork_uri", null);
		title.setText(Prefs.getPrefs(getContext()).getString("artwork_title", getString(R.string.single_default_artwork_title)));
		Glide.with(this).load(uri != null ? android.net.Uri.parse(uri) : R.drawable.ic_wallpaper_gradient_1).into(art);
		pendingNext = false;
		handler.removeCallbacks(delayedRunnable);
		updateState();
	}

	public void updateState() {
		loadingView.setVisibility(pendingNext ? View.VISIBLE : View.GONE);
		nextButton.setEnabled(!pendingNext);
	}

	@Override
	public void onDestroyView() {
		handler.removeCallbacksAndMessages(null);
		Prefs.getPrefs(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroyView();
	}
}
