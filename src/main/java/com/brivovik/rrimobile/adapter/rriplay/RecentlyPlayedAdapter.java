/*
 * Shows one list that mixes section header rows and channel rows, deciding each row's kind from
 * the model at that position. RecyclerView asks getItemViewType for a position, then
 * onCreateViewHolder inflates the matching layout, then onBindViewHolder fills it. A model with a
 * non-empty group becomes a header showing that group. Any other model becomes a channel row
 * titled from its daerah and indeks, or from daerah alone when CommonFunction.isSpecial accepts
 * its alias. Taps on channel rows go to the listener passed to setOnItemClickListener.
 */
package com.brivovik.rrimobile.adapter.rriplay;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.brivovik.rrimobile.R;
import com.brivovik.rrimobile.application.MainApplication;
import com.brivovik.rrimobile.helper.CommonFunction;
import com.brivovik.rrimobile.model.rriplay.StreamingModel;

import java.util.ArrayList;
import java.util.List;

public class RecentlyPlayedAdapter extends RecyclerView.Adapter {

    /**
     * View-type codes returned by getItemViewType and tested in onCreateViewHolder; the two values
     * must differ.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_SECTION = 0;
    ArrayList<StreamingModel> streamingList;
    Activity activity;
    private MainApplication mainApplication;
    private String currentGroup = "";
    private OnItemClickListener onItemClickListener;

    /**
     * The list is cast, not copied, so the caller must pass an ArrayList, and later changes to it
     * show up here. The activity's application context must be a MainApplication.
     */
    public RecentlyPlayedAdapter(List streamingModelList, Activity activity) {
        streamingList = (ArrayList<StreamingModel>) streamingModelList;
        this.activity = activity;
        mainApplication = (MainApplication) activity.getApplicationContext();
    }

    /**
     * The click handler reads this field when the tap happens, so a listener set after rows are
     * bound still receives their clicks.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than VIEW_ITEM gets the section layout.
        if (viewType == VIEW_ITEM) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rriplay_recently_list_row,
                    parent, false);

            return new StreamingListViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_section,
                    parent, false);
            return new SectionViewHolder(view);
        }
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The model is read before the holder check because both row kinds use it.
        final StreamingModel streaming = streamingList.get(position);
        if (holder instanceof StreamingListViewHolder) {
            StreamingListViewHolder streamingHolder = (StreamingListViewHolder) holder;
            if(new CommonFunction(activity).isSpecial(streaming.getAlias())) {
                streamingHolder.streamingTitle.setText(streaming.getDaerah());
            } else {
                // For example, indeks 2 and daerah "Bali" give the title "Pro2 RRI Bali".
                streamingHolder.streamingTitle.setText("Pro" + streaming.getIndeks() + " RRI " + streaming.getDaerah());
            }


            // The model and position passed on are the ones captured when this row was bound.
            streamingHolder.containerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(view, streaming, position);
                    }
                }
            });
        }
        else {
            ((SectionViewHolder) holder).title_section.setText(streaming.getGroup());
        }
    }

    @Override
    public int getItemCount() {
        return streamingList.size();
    }


    @Override
    public int getItemViewType(int position) {
        // getGroup must not return null here, or the call throws NullPointerException.
        if(!streamingList.get(position).getGroup().isEmpty())
            return VIEW_SECTION;
        else
            return VIEW_ITEM;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, StreamingModel streamingModel, int position);
    }

    /**
     * Holds the header's title view, looked up once when the holder is created.
     */
    public static class SectionViewHolder extends RecyclerView.ViewHolder {
        public TextView title_section;
        public SectionViewHolder(View view) {
            super(view);
            title_section = view.findViewById(R.id.title_section);
        }
    }

    /**
     * Caches the channel row's container and text views so binding does not repeat findViewById.
     */
    public static class StreamingListViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout containerLayout;
        TextView streamingTitle;
        TextView streamingTag;
        StreamingListViewHolder(View itemView){
            super(itemView);
            containerLayout = itemView.findViewById(R.id.container_layout);
            streamingTitle = itemView.findViewById(R.id.recently_channel_row_title);
            streamingTag = itemView.findViewById(R.id.recently_channel_row_tagline);
        }
    }
}
