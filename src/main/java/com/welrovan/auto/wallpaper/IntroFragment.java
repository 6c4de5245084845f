package com.welrovan.auto.wallpaper;

import android.os.Bundle;
import android.view.*;
import androidx.fragment.app.Fragment;
import app.background.ActivityRunnable;
import com.welrovan.plauncher.R;

/** First screen: a demo of the wallpaper and the button that activates it. */
public class IntroFragment extends Fragment {
	public View introView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.auto_intro, container, false);
		introView = v.findViewById(R.id.intro_content);
		introView.setAlpha(0f);
		v.findViewById(R.id.intro_activate).setOnClickListener(new ClickDispatcher(this, 1));
		v.post(new ActivityRunnable(this, 8));
		return v;
	}
}
