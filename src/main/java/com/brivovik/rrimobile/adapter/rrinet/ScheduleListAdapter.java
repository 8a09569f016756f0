/*
 * Binds each ScheduleModel into an rrinet_item_schedule row with a time range line and a title.
 * Taps pass the model and its bound position to a listener, which may be set before or after
 * construction. Rows are inflated from the Activity given to the constructor rather than from the
 * parent's context, and the list is read by reference, so the caller notifies after changing it.
 */
package com.brivovik.rrimobile.adapter.rrinet;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivovik.rrimobile.R;
import com.brivovik.rrimobile.model.rrinet.ScheduleModel;

import java.util.List;

/**
 * Shows each ScheduleModel of the day as one rrinet_item_schedule row: "start - end" and title.
 */
public class ScheduleListAdapter extends RecyclerView.Adapter<ScheduleListAdapter.ScheduleViewHolder> {
    private List<ScheduleModel> scheduleList;
    private Activity activity;
    private ScheduleListAdapter.OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(final ScheduleListAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public ScheduleListAdapter(List<ScheduleModel> scheduleList, Activity activity) {
        this.scheduleList = scheduleList;
        this.activity = activity;
    }

    @Override
    public ScheduleViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // Uses the stored Activity's inflater, so the row is inflated with that Activity's theme.
        View view = LayoutInflater.from(activity).inflate(R.layout.rrinet_item_schedule, parent, false);
        return new ScheduleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ScheduleViewHolder holder, final int position) {
        final ScheduleModel scheduleModel = scheduleList.get(position);
        // Formats the time as "start - end": for example, start "06:00" and end "07:00" give
        // "06:00 - 07:00", and a null value prints as "null".
        holder.timeTextView.setText(String.format("%s - %s", scheduleModel.getStart(), scheduleModel.getEnd()));
        holder.titleTextView.setText(scheduleModel.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps do nothing without a listener.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(view, scheduleModel, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return scheduleList.size();
    }

    /**
     * Caches the time and title views for each row.
     */
    public static class ScheduleViewHolder extends RecyclerView.ViewHolder {
        TextView timeTextView, titleTextView;

        ScheduleViewHolder(View view) {
            super(view);
            timeTextView = view.findViewById(R.id.schedule_time);
            titleTextView = view.findViewById(R.id.schedule_title);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, ScheduleModel obj, int position);
    }
}
