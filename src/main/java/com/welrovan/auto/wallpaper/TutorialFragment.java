package com.welrovan.auto.wallpaper;

import android.os.Bundle;
import android.view.*;
import androidx.fragment.app.Fragment;
import com.welrovan.plauncher.R;

/** Tells how the wallpaper reacts to taps; done marks it seen. */
public class TutorialFragment extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.auto_tutorial, container, false);
		v.findViewById(R.id.tutorial_done).setOnClickListener(new ClickDispatcher(this, 2));
		return v;
	}
}
