package colorpicker;

/** Brings the free chooser's colour back to the palette dialog. */
public final class ColorPickerCallback {
    public final ColorPickerDialog dialog;

    public ColorPickerCallback(ColorPickerDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * The palette is redrawn with the colour marked before onColorSelected reports it and
     * dismisses the dialog.
     */
    public void onColorChosen(int color) {
        dialog.selectedColor = color;
        dialog.palette.drawPalette(dialog.colors, color);
        dialog.onColorSelected(color);
    }
}
