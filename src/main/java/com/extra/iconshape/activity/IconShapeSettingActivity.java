/*
 * Offers the named adaptive-icon shapes as a four-column grid of previews and stores the one
 * tapped. onCreate filters AdaptiveIconShape.SHAPES down to shapes with a name, reads the saved
 * value into current and attaches ShapeAdapter. Each bind draws the shape's path and colours it by
 * comparing valueOf(shape) with current. A tap writes the value, updates current and rebinds every
 * row so the highlight moves.
 */
package com.extra.iconshape.activity;

import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adaptiveicon.AdaptiveIconShape;
import app.handlers.ActionClickListener;

import com.p.launcher.setting.LauncherPrefs;
import com.welrovan.plauncher.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Lets the user pick the icon outline. The choice is stored as "pref_override_icon_shape": "Use
 * system default" for DEFAULT, else the shape's name ("Circle"), which readers match ignoring case.
 */
public class IconShapeSettingActivity extends AppCompatActivity {
    public static final String KEY = "pref_override_icon_shape";
    public static final String SYSTEM_DEFAULT = "Use system default";

    final List<AdaptiveIconShape> shapes = new ArrayList<>();
    String current;

    /**
     * Keeps the first character as it is and lowercases the rest with Locale.ROOT, so the result
     * doesn't change with the device language; a name "ROUNDED_SQUARE" gives "Rounded_square". An
     * empty name would make charAt throw.
     */
    public static String valueOf(AdaptiveIconShape shape) {
        return shape == AdaptiveIconShape.DEFAULT ? SYSTEM_DEFAULT
                : shape.name.charAt(0) + shape.name.substring(1).toLowerCase(Locale.ROOT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_icon_shape_setting);
        // SHAPES holds one null and a few unnamed shapes; only named ones are offered.
        for (Object o : AdaptiveIconShape.SHAPES) {
            AdaptiveIconShape shape = (AdaptiveIconShape) o;
            if (shape != null && shape.name != null) {
                shapes.add(shape);
            }
        }
        // With nothing saved yet, current is SYSTEM_DEFAULT, which equals the value valueOf gives
        // the DEFAULT shape.
        current = PreferenceManager.getDefaultSharedPreferences(this).getString(KEY, SYSTEM_DEFAULT);
        findViewById(R.id.shape_close).setOnClickListener(new ActionClickListener(this, 7));
        RecyclerView grid = findViewById(R.id.shape_grid);
        grid.setLayoutManager(new GridLayoutManager(this, 4));
        grid.setAdapter(new ShapeAdapter());
    }

    final class ShapeAdapter extends RecyclerView.Adapter<ShapeHolder> {
        @Override
        public ShapeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ShapeHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_icon_shape, parent, false));
        }

        @Override
        public void onBindViewHolder(ShapeHolder holder, int position) {
            AdaptiveIconShape shape = shapes.get(position);
            String value = valueOf(shape);
            // PathShape scales the path from a 100 by 100 box to the drawable's bounds, so paths
            // are read as laid out in those units.
            ShapeDrawable preview = new ShapeDrawable(new PathShape(shape.getPath(), 100, 100));
            // A ShapeDrawable has no size of its own, and the ImageView would draw nothing
            preview.setIntrinsicWidth(100);
            preview.setIntrinsicHeight(100);
            // The current shape is drawn in the accent colour, the others in grey.
            preview.getPaint().setColor(value.equalsIgnoreCase(current) ? 0xFF1E88E5 : 0xFF9E9E9E);
            holder.preview.setImageDrawable(preview);
            // Only the label swaps underscores for spaces; the stored value keeps them, so
            // "Rounded_square" is shown as "Rounded square".
            holder.name.setText(value.replace('_', ' '));
            holder.itemView.setOnClickListener(v -> {
                LauncherPrefs.putString(IconShapeSettingActivity.this, KEY, value);
                current = value;
                // Rebinds every row, because the row that was highlighted before must also turn
                // grey.
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            return shapes.size();
        }
    }

    static final class ShapeHolder extends RecyclerView.ViewHolder {
        final ImageView preview;
        final TextView name;

        ShapeHolder(View view) {
            super(view);
            preview = view.findViewById(R.id.shape_preview);
            name = view.findViewById(R.id.shape_name);
        }
    }
}
