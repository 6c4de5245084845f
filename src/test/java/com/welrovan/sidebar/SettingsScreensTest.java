/*
 * Robolectric tests for several settings screens: the sidebar configuration list, eye protection,
 * the free-style widget style picker, the corner style list, the set-default guide and the
 * eye-protection colour chooser. Each test builds one activity and works its views the way a user
 * would. Where the screen posts work, the test idles the main looper, then checks the preference
 * the screen wrote or the state it left. Most assertions read the app's default SharedPreferences,
 * while the sidebar rows use the file named sidebar_pref.
 */
package com.welrovan.sidebar;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.liblauncher.freestyle.FreeStyleSelectStyleActivity;
import com.liblauncher.launcherguide.GuideSetDefaultActivity;
import com.welrovan.plauncher.R;

import colorpicker.ColorPickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import rounded.corners.roundcorner.CornerStyleActivity;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    @Test // J2 + slip 3: master switch stored; rebinding rows writes no other row's key
    public void masterSwitchKeepsRowKeys() {
        SiderBarConfigActivity a = Robolectric.buildActivity(SiderBarConfigActivity.class).setup().get();
        // Opened by name with mode 0 (MODE_PRIVATE) to set and check the sidebar row keys
        // directly.
        SharedPreferences sp = a.getSharedPreferences("sidebar_pref", 0);
        sp.edit().putBoolean("showFavorites", false).commit();
        RecyclerView rv = a.findViewById(R.id.sidebar_config_list);
        // One holder is bound to row 1 and then rebound to row 0, the reuse a RecyclerView
        // performs while scrolling, so any listener left from the first bind would act on the
        // wrong row.
        RecyclerView.ViewHolder h = a.adapter.onCreateViewHolder(rv, 0);
        a.adapter.onBindViewHolder(h, 1);
        a.adapter.onBindViewHolder(h, 0);
        // Because the default is true, this check fails only if a false value was written under
        // showMemoryClean during the rebinds.
        assertTrue(sp.getBoolean("showMemoryClean", true));
        a.findViewById(R.id.sidebar_master_switch).performClick();
        // Because the default is true, this passes only once the click stores false.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(a).getBoolean("pref_desktop_enable_side_bar", true));
        assertFalse(a.adapter.checked);
    }

    @Test // J9: switching on without overlay permission asks; dismissing turns all off
    public void eyeProtectionDialogDismissTurnsOff() {
        EyeProtectionActivity a = Robolectric.buildActivity(EyeProtectionActivity.class).setup().get();
        // Turning the switch on is what opens the permission dialog that the next line fetches.
        a.protectionSwitch.setChecked(true);
        ShadowDialog.getLatestDialog().dismiss();
        // Runs the callbacks the dismissal posted before the switch state is read.
        ShadowLooper.idleMainLooper();
        assertFalse(a.protectionSwitch.isChecked());
        assertFalse(a.intensityBar.isEnabled());
    }

    @Test // J10: a picked style is stored for the widget and returned as OK
    public void freeStylePickStored() {
        // The widget id becomes part of the stored key, so id 7 yields pref_free_style_style_7.
        android.content.Intent i = new android.content.Intent().putExtra("appWidgetId", 7);
        FreeStyleSelectStyleActivity a = Robolectric.buildActivity(FreeStyleSelectStyleActivity.class, i).setup().get();
        // Child 2 is the third style, and the stored value is expected to be that index, 2.
        a.<ViewGroup>findViewById(R.id.free_style_list).getChildAt(2).performClick();
        assertEquals(-1, shadowOf(a).getResultCode());
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(a).getInt("pref_free_style_style_7", 0));
    }

    @Test // J11: confirm stores the tapped corner style and closes
    public void cornerStyleConfirm() {
        CornerStyleActivity a = Robolectric.buildActivity(CornerStyleActivity.class).setup().get();
        ListView list = a.findViewById(R.id.corner_style_list);
        // Ticking row 3 alone is not checked; the value is expected only after confirm.
        list.performItemClick(null, 3, 3);
        a.findViewById(R.id.corner_style_confirm).performClick();
        assertEquals(3, PreferenceManager.getDefaultSharedPreferences(a).getInt("pref_style_selected", 0));
        assertTrue(a.isFinishing());
    }

    @Test // J13: the guide fades in after its delay
    public void guideFadesIn() {
        GuideSetDefaultActivity a = Robolectric.buildActivity(GuideSetDefaultActivity.class).setup().get();
        assertEquals(0f, a.guideContainer.getAlpha(), 0f);
        // Advances the clock 400 ms. The alpha check has zero tolerance, so the fade must have
        // fully ended by then.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertEquals(1f, a.guideContainer.getAlpha(), 0f);
    }

    @Test // J12: the custom swatch's chooser returns its colour to the eye-protection row
    public void customSwatchColourStored() {
        EyeProtectionActivity a = Robolectric.buildActivity(EyeProtectionActivity.class).setup().get();
        // Opens the ColorPickerDialog fragment; the idle lets the fragment transaction commit
        // before the fragment is looked up by its tag.
        a.colorLayout.performClick();
        ShadowLooper.idleMainLooper();
        ColorPickerDialog d = (ColorPickerDialog) a.getSupportFragmentManager().findFragmentByTag("color");
        // The last palette child is the custom swatch, which opens an HSV AlertDialog.
        d.palette.getChildAt(d.palette.getChildCount() - 1).performClick();
        android.app.AlertDialog hsv = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // An HSV value of 0 is black whatever the hue and saturation, so the stored colour should
        // be opaque black, 0xFF000000.
        hsv.<android.widget.SeekBar>findViewById(R.id.color_hsv_value).setProgress(0);
        hsv.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The default 0 differs from opaque black, so only a written value passes. The fragment is
        // also expected to be removed.
        assertEquals(0xFF000000, PreferenceManager.getDefaultSharedPreferences(a).getInt("pref_protection_color", 0));
        assertFalse(d.isAdded());
    }
}
