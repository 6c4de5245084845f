package com.p.launcher.widget.custom;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.background.MixedActionRunnable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;

/** Chooser of the clock widget's style; a tap stores the style, restyles the widget and closes. */
public class SamsungClockWidgetBottomDialogFragment extends BottomSheetDialogFragment {
    // The widget being styled; set before show
    public ComposeClockWeatherWidgetView samsungClockView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(requireContext());
        // dark, so the light clock styles stay readable
        list.setBackgroundColor(0xFF424242);
        // A single horizontal row of previews, in TYPES order.
        list.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));
        ArrayList<SamsungClockWidgetBean> beans = new ArrayList<>();
        // One bean per type, in TYPES order, so a preview's position equals its style index.
        for (String type : ComposeClockWeatherWidget.TYPES) beans.add(new SamsungClockWidgetBean(type));
        list.setAdapter(new ClockStyleAdapter(this, beans));
        // Gets the same beans list the adapter shows; it runs before the view is returned.
        new MixedActionRunnable(2, list, beans).run();
        return list;
    }
}
