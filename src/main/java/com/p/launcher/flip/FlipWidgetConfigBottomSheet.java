/*
 * Builds, in code, a bottom sheet with a 24-hour checkbox and a Done button for one clock widget;
 * clockView must be set before the view is created. The checkbox starts disabled and only
 * applyModel enables it, after checking that the model still has the widget id. handleClick saves
 * only while the box is enabled, so pressing Done before that just closes the sheet. The setting
 * is a boolean preference per widget id, default true.
 */
package com.p.launcher.flip;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import app.background.ActivityRunnable;
import app.billing.ViewClickHandler2;
import app.icons.UiDispatchTask;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.p.launcher.LauncherAppState;
import com.p.launcher.LauncherModel;
import com.p.launcher.widget.custom.ComposeClockWeatherWidgetView;
import com.welrovan.plauncher.R;

/** Clock widget settings: 24-hour format; filled from the model, saved on Done. */
public class FlipWidgetConfigBottomSheet extends BottomSheetDialogFragment {
    // The widget being configured; set before show
    public ComposeClockWeatherWidgetView clockView;
    /**
     * Its enabled state also serves as the "loaded" flag that handleClick checks.
     */
    private CheckBox mFormat24;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout content = new LinearLayout(requireContext());
        content.setOrientation(LinearLayout.VERTICAL);
        mFormat24 = new CheckBox(requireContext());
        mFormat24.setText(R.string.widget_clock_24h);
        mFormat24.setEnabled(false);
        content.addView(mFormat24);
        Button done = new Button(requireContext());
        done.setText(android.R.string.ok);
        done.setOnClickListener(new ViewClickHandler2(this, 4));
        content.addView(done);
        // Read after the loader's queued work, so the widget list is current
        LauncherModel model = LauncherAppState.getInstance(requireContext()).getModel();
        // The worker task only posts to the main looper, so the dispatch runs on the UI thread
        // after every task already queued on the worker.
        LauncherModel.postOnWorker(() -> new Handler(Looper.getMainLooper()).post(new UiDispatchTask(7, this, model)));
        return content;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Posted so it runs on a later main-loop pass, after onStart has returned.
        requireView().post(new ActivityRunnable(this, 14));
    }

    // Posted from onStart: the sheet opens fully expanded
    public static void runDeferred(FlipWidgetConfigBottomSheet sheet) {
        // getDialog() is null once the sheet is gone, and instanceof is false for null, so that
        // case is skipped too.
        if (sheet.getDialog() instanceof BottomSheetDialog) {
            ((BottomSheetDialog) sheet.getDialog()).getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    // Fills the sheet, or closes it when the widget is no longer on the desktop
    public static void applyModel(FlipWidgetConfigBottomSheet sheet, LauncherModel model) {
        // The model reply can arrive after dismissal, and requireContext would then throw.
        if (!sheet.isAdded()) return;
        // A widget removed in the meantime closes the sheet and nothing is saved.
        if (!model.hasAppWidget(sheet.clockView.widgetId)) {
            sheet.dismiss();
            return;
        }
        sheet.mFormat24.setChecked(PreferenceManager.getDefaultSharedPreferences(sheet.requireContext())
                .getBoolean(key(sheet), true));
        sheet.mFormat24.setEnabled(true);
    }

    // Done: saves the choice and closes
    public static void handleClick(FlipWidgetConfigBottomSheet sheet, View view) {
        if (sheet.mFormat24.isEnabled()) {
            PreferenceManager.getDefaultSharedPreferences(sheet.requireContext()).edit()
                    .putBoolean(key(sheet), sheet.mFormat24.isChecked()).apply();
            // apply() updates the in-memory preferences at once, so a read right after it already
            // sees the new value.
            sheet.clockView.applyClockFormat();
        }
        sheet.dismiss();
    }

    private static String key(FlipWidgetConfigBottomSheet sheet) {
        // For example, widget id 42 gives pref_widget_clock_24h_42, so each widget keeps its own
        // setting.
        return "pref_widget_clock_24h_" + sheet.clockView.widgetId;
    }
}
