package hotword;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** One hot-word row of the search page. */
public final class HotWordHolder extends RecyclerView.ViewHolder {
    public final HotWordAdapter adapter;

    /**
     * Keeps the adapter that inflated this row.
     */
    public HotWordHolder(View itemView, HotWordAdapter adapter) {
        super(itemView);
        this.adapter = adapter;
    }
}
