/*
 * Holds a list row's generated view binding and uses its root as the item view, so adapters reach
 * row views through binding.
 */
package app.billing;

import androidx.recyclerview.widget.RecyclerView;

import com.p.launcher.databinding.ActivityPrimeS20ItemBinding;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public final ActivityPrimeS20ItemBinding binding;

    public ItemViewHolder(ActivityPrimeS20ItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
