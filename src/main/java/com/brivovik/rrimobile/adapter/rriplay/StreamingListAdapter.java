/*
 * Builds the channel list for one programa, fixed at construction, mixing section header rows and
 * channel rows. getItemViewType picks each row's kind, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder fills it. When programa is 3, a row is a header if its alias is
 * null. For any other programa, a row is a header if its group is non-empty. Channel titles
 * combine programa with the model's daerah. Taps are reported with the model, position and
 * programa.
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

public class StreamingListAdapter extends RecyclerView.Adapter {

    private final int VIEW_ITEM = 1;
    private final int VIEW_SECTION = 0;
    ArrayList<StreamingModel> streamingList;
    Activity activity;
    private MainApplication mainApplication;
    /**
     * Used for titles, click callbacks and the header rule. It must not be null, because
     * getItemViewType calls equals on it.
     */
    private Integer programa;
    private String currentGroup = "";
    private OnItemClickListener onItemClickListener;

    /**
     * The list is cast, not copied, so it must be an ArrayList. The activity's application context
     * must be a MainApplication.
     */
    public StreamingListAdapter(List streamingModelList, Integer programa, Activity activity) {
        streamingList = (ArrayList<StreamingModel>) streamingModelList;
        this.activity = activity;
        mainApplication = (MainApplication) activity.getApplicationContext();
        this.programa = programa;
    }

    /**
     * The handler reads this field at tap time, so setting it after binding still takes effect.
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
        final StreamingModel streaming = streamingList.get(position);
        if (holder instanceof StreamingListViewHolder) {
            StreamingListViewHolder streamingHolder = (StreamingListViewHolder) holder;
            // Special aliases show only daerah; other rows prefix it with the programa number.
            if(new CommonFunction(activity).isSpecial(streaming.getAlias())) {
                streamingHolder.streamingTitle.setText(streaming.getDaerah());
            } else {
                // For example, programa 3 and daerah "Bali" give "Pro3 RRI Bali".
                streamingHolder.streamingTitle.setText("Pro" + programa + " RRI " + streaming.getDaerah());
            }


            streamingHolder.containerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        // The Integer programa is unboxed to the interface's int parameter.
                        onItemClickListener.onItemClick(view, streaming, position, programa);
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
        // For example, under programa 1 a model with group "A" is a header. Under programa 3 the
        // same model with a non-null alias is a channel row.
        if(!programa.equals(3)) {
            if (!streamingList.get(position).getGroup().isEmpty())
                return VIEW_SECTION;
        } else {
            // Under programa 3 the group is not read here, so it may be null. Under other
            // programas getGroup must not return null.
            if(streamingList.get(position).getAlias() == null) {
                return VIEW_SECTION;
            }
        }

        return VIEW_ITEM;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, StreamingModel streamingModel, int position, int programa);
    }

    /**
     * Holds the header's title view, looked up once.
     */
    public static class SectionViewHolder extends RecyclerView.ViewHolder {
        public TextView title_section;
        public SectionViewHolder(View view) {
            super(view);
            title_section = view.findViewById(R.id.title_section);
        }
    }

    /**
     * Caches the channel row's container and text views for reuse across binds.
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
