/*
 * Shows a list of mixed items as 160dp-high, centre-cropped image cells loaded by Glide; image
 * picks the picture source for each item type, and getView also sets a content description from
 * the item's name.
 */
package app.store;

import android.view.*;
import android.widget.*;
import com.bumptech.glide.Glide;
import org.json.JSONObject;
import java.io.File;
import java.util.List;
import model.ThemeData;

/** Grid of thumbnails for config entries (thumb/preview/url), themes (wallpaperPath) or files. */
public class ImageGridAdapter extends BaseAdapter {
	public List items;

	public ImageGridAdapter(List items) {
		this.items = items;
	}

	public static Object image(Object item) {
		if (item instanceof JSONObject) {
			JSONObject o = (JSONObject) item;
			// Falls back from thumb to preview to url, ending in an empty string when none of them
			// is present.
			return o.optString("thumb", o.optString("preview", o.optString("url")));
		}
		if (item instanceof ThemeData) return ((ThemeData) item).wallpaperPath;
		return item;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView v = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(parent.getContext());
		v.setLayoutParams(new AbsListView.LayoutParams(-1, (int) (parent.getResources().getDisplayMetrics().density * 160)));
		v.setScaleType(ImageView.ScaleType.CENTER_CROP);
		Object item = getItem(position);
		v.setContentDescription(item instanceof ThemeData ? ((ThemeData) item).name
				: item instanceof JSONObject ? ((JSONObject) item).optString("name") : String.valueOf(item));
		Object image = image(item);
		// Strings starting with / are absolute local paths and are loaded as a File; anything
		// else, including URLs, goes to Glide as is.
		Glide.with(v).load(image instanceof String && ((String) image).startsWith("/") ? new File((String) image) : image).into(v);
		return v;
	}
}
