/*
 * Offers the corner styles from R.array.corner_styles as single-choice rows, checking the row
 * equal to selectedStyle. The positions double as style numbers, so the array's order must match
 * the numbers CornerPreviewView draws.
 */
package rounded.corners.roundcorner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import com.welrovan.plauncher.R;

/** Corner styles: 0 small round, 1 large round, 2 small cut, 3 large cut. */
public final class CornerStyleAdapter extends ArrayAdapter<CharSequence> {
    public int selectedStyle;

    public CornerStyleAdapter(Context context, int selectedStyle) {
        super(context, android.R.layout.simple_list_item_single_choice,
                context.getResources().getTextArray(R.array.corner_styles));
        this.selectedStyle = selectedStyle;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView row = (CheckedTextView) super.getView(position, convertView, parent);
        // The check is set on every bind, because a recycled convertView may still carry an old
        // row's check state.
        row.setChecked(position == selectedStyle);
        return row;
    }
}
