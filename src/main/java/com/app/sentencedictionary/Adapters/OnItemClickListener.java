/*
 * Callback carrying the adapter position of a tapped row.
 */
package com.app.sentencedictionary.Adapters;

public interface OnItemClickListener {
    void onItemClick(int loc);
}
