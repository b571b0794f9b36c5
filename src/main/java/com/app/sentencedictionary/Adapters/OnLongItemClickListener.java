/*
 * Callback carrying the adapter position of a long-pressed row.
 */
package com.app.sentencedictionary.Adapters;

public interface OnLongItemClickListener {
    void onLongItemClick(int loc);
}
