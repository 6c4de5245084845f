/*
 * Binds the search page's top sites to a grid of icon-and-title cells. The caller fills items,
 * each cell loads its icon through Glide, and a tap builds a full URL and hands it to
 * FileUtils.openUrl.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.search.model.HotWordInfo;
import com.welrovan.plauncher.R;

import java.util.ArrayList;
import java.util.List;

import app.files.FileUtils;

/** The search page's top-sites grid: icon and title; a tap opens the site in the browser. */
public class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.Holder> {
    /**
     * Public and filled by the caller; every element must be a HotWordInfo, and the adapter has to
     * be notified after a change.
     */
    public List items = new ArrayList();
    private final Context context;

    public ThemeAdapter(Context context) {
        this.context = context;
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;

        Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.top_site_icon);
            title = view.findViewById(R.id.top_site_title);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_top_site, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // The click lambda below captures this site, so each rebind replaces the listener along
        // with the item.
        HotWordInfo site = (HotWordInfo) items.get(position);
        holder.title.setText(site.name);
        Glide.with(context).load(site.icon).into(holder.icon);
        holder.itemView.setOnClickListener(v -> {
            // Stored addresses may lack the scheme ("//host/path")
            String url = site.url.startsWith("//") ? "http:" + site.url : site.url;
            FileUtils.openUrl(context, url);
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than throwing.
        return items == null ? 0 : items.size();
    }
}
