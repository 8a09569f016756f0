/*
 * Binds each StreamingCommModel into a streamingcomm_list_row with its name and region text, with
 * no image. A row tap passes only the tapped model to the listener, without the view or position
 * the other adapters pass, so the receiver identifies the station by the model object itself. The
 * list is read by reference on every bind and count.
 */
package com.brivovik.rrimobile.adapter.lppl;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivovik.rrimobile.R;
import com.brivovik.rrimobile.model.lppl.StreamingCommModel;

import java.util.List;

/**
 * One row per community station: its name and region.
 */
public class StreamingCommListAdapter extends RecyclerView.Adapter<StreamingCommListAdapter.ViewHolder> {

    private List<StreamingCommModel> streamingCommList;
    private OnItemClickListener onItemClickListener;

    public StreamingCommListAdapter(List<StreamingCommModel> streamingCommList) {
        this.streamingCommList = streamingCommList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching it, because RecyclerView attaches the row
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.streamingcomm_list_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so the click handler below can capture this row's model.
        final StreamingCommModel streamingComm = streamingCommList.get(position);
        holder.name.setText(streamingComm.getName());
        holder.daerah.setText(streamingComm.getDaerah());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps before a listener is set do nothing.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(streamingComm);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return streamingCommList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(StreamingCommModel streamingComm);
    }

    /**
     * Caches the name and region views for each row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView daerah;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.streaming_comm_name);
            daerah = itemView.findViewById(R.id.streaming_comm_daerah);
        }
    }
}
