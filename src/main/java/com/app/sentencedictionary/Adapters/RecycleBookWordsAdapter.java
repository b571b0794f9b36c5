/*
 * Shows a list of word strings, one per row, and reports taps and long presses by adapter position
 * to listeners set by the caller. The list belongs to the caller, which refills it and then
 * notifies the adapter, as MainActivity does for search and translation results.
 */
package com.app.sentencedictionary.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sentencedictionary.R;

import java.util.ArrayList;

public class RecycleBookWordsAdapter extends RecyclerView.Adapter<RecycleBookWordsAdapter.ViewHolder> {

    OnItemClickListener onItemClickListener;
    OnLongItemClickListener onLongItemClickListener;
    /**
     * Shared with the caller; rows read it directly, so changes only appear after the caller calls
     * a notify method.
     */
    ArrayList<String> data;
    Context context;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnLongItemClickListener(OnLongItemClickListener onLongItemClickListener) {
        this.onLongItemClickListener = onLongItemClickListener;
    }

    public RecycleBookWordsAdapter(Context context, ArrayList<String> arrayList) {
        this.context = context;
        this.data = arrayList;
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {


        TextView wordView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            wordView = itemView.findViewById(R.id.wordView);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(getAbsoluteAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {

            if (onLongItemClickListener != null) {

                onLongItemClickListener.onLongItemClick(getAbsoluteAdapterPosition());
            }
            // Returns true even when no listener is set, so a long press is always consumed and
            // never also delivers a normal click.
            return true;
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.diction_words_layout, null, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Binding only sets the text; the listeners are attached once in the ViewHolder and read
        // the position when they fire.
        holder.wordView.setText(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
