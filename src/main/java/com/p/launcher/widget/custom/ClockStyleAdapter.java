/*
 * Lists clock styles as text previews on a single line. Each row is a TextView at least 96dp wide
 * and exactly 96dp tall, styled by ComposeClockWeatherWidgetView.styleClock from the bean's name,
 * showing a fixed sample time. A tap runs a WidgetTask with the view, the bean and the fragment.
 */
package com.p.launcher.widget.custom;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.auto.wallpaper.single.WidgetTask;

import java.util.ArrayList;

/** Style previews of the clock widget's style chooser. */
class ClockStyleAdapter extends RecyclerView.Adapter<ClockStyleAdapter.Holder> {
    private final SamsungClockWidgetBottomDialogFragment mFragment;
    /**
     * The list is kept by reference, not copied.
     */
    private final ArrayList<SamsungClockWidgetBean> mBeans;

    ClockStyleAdapter(SamsungClockWidgetBottomDialogFragment fragment, ArrayList<SamsungClockWidgetBean> beans) {
        mFragment = fragment;
        mBeans = beans;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        view.setGravity(Gravity.CENTER);
        // For example, density 2.75 gives 264px, so each side's padding is 33px.
        int size = Math.round(96 * parent.getResources().getDisplayMetrics().density);
        // as wide as the time needs, so it stays on one line
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, size));
        // The minimum width keeps a short text from making the item narrower than it is tall.
        view.setMinWidth(size);
        view.setPadding(size / 8, 0, size / 8, 0);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        SamsungClockWidgetBean bean = mBeans.get(position);
        TextView view = (TextView) holder.itemView;
        ComposeClockWeatherWidgetView.styleClock(view, bean.name);
        // The same sample time in every row, so only the style differs.
        view.setText("12:30");
        // The listener is replaced on each bind, so a recycled view acts on its current bean.
        view.setOnClickListener(v -> new WidgetTask(v, bean, 1, mFragment).run());
    }

    @Override
    public int getItemCount() {
        return mBeans.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(TextView view) {
            super(view);
        }
    }
}
