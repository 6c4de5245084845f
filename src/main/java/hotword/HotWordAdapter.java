/*
 * Shows the search page's hot words in a RecyclerView, reading them from the activity's hotWords
 * list. Each row uses the platform one-line list item and gets its own click listener.
 */
package hotword;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.search.SearchActivity;
import com.example.search.model.HotWordInfo;
import com.welrovan.sidebar.TimePickerListener;

/** The search page's hot words; a tap opens the word's page (TimePickerListener default mode). */
public final class HotWordAdapter extends RecyclerView.Adapter<HotWordHolder> {
    public final Object activity;

    public HotWordAdapter(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public HotWordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HotWordHolder(LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_1, parent, false), this);
    }

    @Override
    public void onBindViewHolder(HotWordHolder holder, int position) {
        HotWordInfo info = (HotWordInfo) ((SearchActivity) activity).hotWords.get(position);
        ((TextView) holder.itemView).setText(info.name);
        // The listener is built with mode 2, the holder and the position at bind time. A later
        // bind of the same holder replaces it, so a tap always carries the row's current index.
        holder.itemView.setOnClickListener(new TimePickerListener(2, holder, new HotWordItem(position)));
    }

    @Override
    public int getItemCount() {
        SearchActivity search = (SearchActivity) activity;
        // hotWords may still be null when the list first asks, and it then shows zero rows instead
        // of failing.
        return search.hotWords == null ? 0 : search.hotWords.size();
    }
}
