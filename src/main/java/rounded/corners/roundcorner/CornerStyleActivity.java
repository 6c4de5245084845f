/*
 * Shows the corner styles as a single-choice list beside a live preview. The list and the preview
 * start from the stored pref_style_selected, defaulting to 0.
 */
package rounded.corners.roundcorner;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.welrovan.plauncher.R;

import app.handlers.SwitchClickListener;

/** Pick a corner style with a live preview; confirm stores pref_style_selected. */
public class CornerStyleActivity extends Activity {
    public CornerStyleAdapter styleAdapter;
    public CornerPreviewView preview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_corner_style);
        int selected = PreferenceManager.getDefaultSharedPreferences(this).getInt("pref_style_selected", 0);
        preview = findViewById(R.id.corner_preview);
        preview.applyStyle(selected);
        styleAdapter = new CornerStyleAdapter(this, selected);
        ListView list = findViewById(R.id.corner_style_list);
        list.setAdapter(styleAdapter);
        // A tap changes only the adapter's checked row and the preview; nothing is written here.
        list.setOnItemClickListener((parent, view, position, id) -> {
            styleAdapter.selectedStyle = position;
            // The notify call rebinds the rows, so getView moves the check mark to the new
            // position.
            styleAdapter.notifyDataSetChanged();
            preview.applyStyle(position);
        });
        // Confirm is handled by SwitchClickListener in mode 3, with this activity.
        findViewById(R.id.corner_style_confirm).setOnClickListener(new SwitchClickListener(this, 3));
    }
}
