/*
 * Lists search history entries, each with its date and time and a remove button. The caller's
 * HistoryHashTable is the data source: each row shows the word at its position and looks up its
 * timestamp by that word. Removing an entry deletes it from History storage and from the table,
 * then redraws the list and calls an OnEmptyListener if nothing remains. Row taps go to an
 * OnItemClickListener by position.
 */
package com.app.sentencedictionary.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sentencedictionary.Apps.History;
import com.app.sentencedictionary.Apps.HistoryHashTable;
import com.app.sentencedictionary.R;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {
    HistoryHashTable<String> values;
    Context context;
    OnItemClickListener onItemClickListener;
    OnEmptyListener onEmptyListener;

    public HistoryAdapter(Context context, HistoryHashTable<String> values) {
        this.values = values;
        this.context = context;
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Calls onEmpty immediately when the table is already empty, so an empty screen is detected at
     * setup.
     */
    public void setOnEmptyListener(OnEmptyListener onEmptyListener) {
        this.onEmptyListener = onEmptyListener;
        if (values.size() < 1) {
            this.onEmptyListener.onEmpty();
        }
    }


    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView historyEntry;
        TextView dateAndTime;
        ImageButton x_btn;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            historyEntry = itemView.findViewById(R.id.historyEntry);
            dateAndTime = itemView.findViewById(R.id.date_time);
            x_btn = itemView.findViewById(R.id.x_btn);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                // The position is read at click time, after any earlier removals.
                onItemClickListener.onItemClick(getAbsoluteAdapterPosition());
            }
        }
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.history_row, null, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.historyEntry.setText(values.getWord(position));
        // The timestamp is looked up by the word just set into the row, so it relies on the row
        // text matching a table key.
        holder.dateAndTime.setText(values.getHistoryDateAndTime(holder.historyEntry.getText().toString()));
        holder.x_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Remove the history
                History history = new History(context);
                // Storage and the in-memory table are updated separately; removing from only one
                // would leave the list and the saved history out of step.
                history.unStore(holder.historyEntry.getText().toString());
                // values is updated in place, so the caller's table stays this adapter's data.
                values.remove(holder.historyEntry.getText().toString());
                notifyDataSetChanged();

                if (onEmptyListener != null) {
                    if (values.size() < 1) {
                        onEmptyListener.onEmpty();
                    }
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return values.size();
    }
}
