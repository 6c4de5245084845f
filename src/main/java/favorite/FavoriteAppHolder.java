/*
 * ViewHolder for one favourites tile that also carries the adapter that created it.
 */
package favorite;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class FavoriteAppHolder extends RecyclerView.ViewHolder {
    public final FavoriteAppAdapter adapter;

    public FavoriteAppHolder(View itemView, FavoriteAppAdapter adapter) {
        super(itemView);
        this.adapter = adapter;
    }
}
