/*
 * Shows a swatch palette in an AlertDialog and passes the chosen colour to the listener.
 * newInstance must set colors and selectedColor before the dialog is created, because
 * onCreateDialog draws the palette from them and links the palette back to this fragment.
 * onColorSelected stores the colour, reports it and dismisses. showColorDialog is a separate HSV
 * chooser whose OK result reaches the palette dialog through a ColorPickerCallback.
 */
package colorpicker;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import androidx.fragment.app.DialogFragment;

import com.extra.preferencelib.preferences.colorpicker.ui.ColorPickerPalette;
import com.welrovan.plauncher.R;

/** A palette of colour swatches; the last swatch opens a free hue/saturation/value chooser. */
public class ColorPickerDialog extends DialogFragment {

    /** Told the colour the user picked. */
    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    public int[] colors = {};
    public int selectedColor;
    public OnColorSelectedListener listener;
    public ColorPickerPalette palette;

    public static ColorPickerDialog newInstance(int[] colors, int selectedColor) {
        ColorPickerDialog dialog = new ColorPickerDialog();
        dialog.colors = colors;
        dialog.selectedColor = selectedColor;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.color_picker_dialog, null);
        palette = view.findViewById(R.id.color_picker_palette);
        palette.pickerDialog = this;
        palette.drawPalette(colors, selectedColor);
        return new AlertDialog.Builder(getActivity()).setTitle(R.string.color_picker_title).setView(view).create();
    }

    /** A swatch (or the free chooser) picked a colour: keep it, report it, close. */
    public void onColorSelected(int color) {
        selectedColor = color;
        // listener may stay null. The colour is then only kept in selectedColor before the dialog
        // closes.
        if (listener != null) {
            listener.onColorSelected(color);
        }
        dismiss();
    }

    /** Free chooser: hue, saturation and value bars, starting from the given colour. */
    public static void showColorDialog(Activity activity, int color, ColorPickerCallback callback) {
        View view = activity.getLayoutInflater().inflate(R.layout.color_picker_hsv, null);
        SeekBar[] bars = {view.findViewById(R.id.color_hsv_hue), view.findViewById(R.id.color_hsv_saturation),
                view.findViewById(R.id.color_hsv_value)};
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // colorToHSV gives hue in 0 to 360 and saturation and value in 0 to 1. These scales turn
        // them into whole bar steps: saturation 0.5 becomes progress 50, and hue 210 stays 210.
        float[] scale = {1f, 100f, 100f};
        for (int i = 0; i < 3; i++) {
            bars[i].setProgress(Math.round(hsv[i] * scale[i]));
        }
        new AlertDialog.Builder(activity).setTitle(R.string.color_picker_title).setView(view)
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    for (int i = 0; i < 3; i++) {
                        // Dividing by the same scales undoes the mapping, though anything finer
                        // than one step is lost. For example, saturation 0.504 was stored as 50
                        // and comes back as 0.5.
                        hsv[i] = bars[i].getProgress() / scale[i];
                    }
                    callback.onColorChosen(Color.HSVToColor(hsv));
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
