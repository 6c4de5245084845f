/*
 * A vertical list that rebuilds itself on each attach, with one white text row per entry in the
 * store config's themes array; each row hands its theme to an ActionClickListener.
 */
package themelist;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.*;
import app.store.StoreUtils;
import com.welrovan.sidebar.ActionClickListener;
import com.welrovan.theme.store.KKStoreTabHostActivity;
import org.json.JSONObject;
import model.ThemeData;

/** Sidebar theme card: one row per store theme; a tap downloads or applies it. */
public class ThemeHost extends LinearLayout {
	public final Context context;

	public ThemeHost(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setOrientation(VERTICAL);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The store is initialised before its config is read below.
		KKStoreTabHostActivity.initStore(context);
		// Clears rows from an earlier attach so they are not duplicated.
		removeAllViews();
		for (Object o : StoreUtils.list(StoreUtils.config(context).optJSONArray("themes"))) {
			ThemeData theme = StoreUtils.toTheme((JSONObject) o);
			TextView row = new TextView(context);
			row.setText(theme.name);
			row.setTextColor(0xFFFFFFFF);
			row.setOnClickListener(new ActionClickListener(2, this, theme));
			addView(row);
		}
	}
}
