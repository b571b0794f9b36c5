/*
 * Callback for an adapter whose list has no items left.
 */
package com.app.sentencedictionary.Adapters;

public interface OnEmptyListener {
    void onEmpty();
}
