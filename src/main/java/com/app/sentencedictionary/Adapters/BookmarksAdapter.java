/*
 * Shows a list of bookmarked words, each row with a remove button. The activity supplies the list,
 * which this adapter reads and rewrites in place. Row taps go to an OnItemClickListener by
 * position. An OnEmptyListener is told when the list is empty, either when the listener is set or
 * after a removal.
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

import com.app.sentencedictionary.Apps.Bookmarker;
import com.app.sentencedictionary.R;

import java.util.ArrayList;

public class BookmarksAdapter extends RecyclerView.Adapter<BookmarksAdapter.ViewHolder> {
    /**
     * This is the caller's list itself, not a copy; removals clear and refill it, so the caller
     * sees the same contents.
     */
    ArrayList<String> values;
    Context context;
    OnItemClickListener onItemClickListener;
    OnEmptyListener onEmptyListener;

    public BookmarksAdapter(Context context, ArrayList<String> value) {
        this.values = value;
        this.context = context;
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Fires onEmpty at once if the list is already empty, so a listener set after construction
     * still learns of an empty start.
     */
    public void setOnEmptyListener(OnEmptyListener onEmptyListener) {
        this.onEmptyListener = onEmptyListener;
        if (values.size() < 1) {
            this.onEmptyListener.onEmpty();
        }
    }


    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView bookmarkEntry;
        ImageButton x_btn;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            bookmarkEntry = itemView.findViewById(R.id.bookmarkEntry);
            x_btn = itemView.findViewById(R.id.x_btn);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                // The position is read at click time, so it reflects any removals made since the
                // row was bound.
                onItemClickListener.onItemClick(getAbsoluteAdapterPosition());
            }
        }
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.bookmarks_row, null, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.bookmarkEntry.setText(values.get(position));
        holder.x_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Remove the bookmark
                Bookmarker bookmarker = new Bookmarker(context);
                // The row's text serves as the bookmark key. The list is then reloaded from
                // Bookmarker rather than dropping one index, so it matches what is stored, and
                // notifyDataSetChanged redraws every row.
                bookmarker.removeBookmark(holder.bookmarkEntry.getText().toString());
                values.clear();
                values.addAll(bookmarker.getBookmarkList());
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
