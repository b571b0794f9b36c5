/*
 * Records viewed words with a timestamp in the private "HISTORY_DATED" preferences, stored under
 * "rawDataFormat" as the toString form of a HistoryHashTable. Every write first calls syncHistory,
 * which reloads the shared historyHashTable field from storage. It then changes the table and
 * writes its whole string back.
 */
package com.app.sentencedictionary.Apps;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateFormat;

import java.util.Date;

public class History {

    SharedPreferences historySharedPrefs;
    SharedPreferences.Editor editor;
    HistoryHashTable<String> historyHashTable = new HistoryHashTable<>();
    Context context;

    public History(Context context){
        this.context = context;
        historySharedPrefs = context.getSharedPreferences("HISTORY_DATED", Context.MODE_PRIVATE);
        editor = historySharedPrefs.edit();
        editor.apply();
    }

    /**
     * Rebuilds the field in place and returns that same object. With nothing stored yet, it
     * returns the field unchanged.
     */
    public HistoryHashTable<String> getHistoryTable(){
        String rawData = historySharedPrefs.getString("rawDataFormat", null);
        if(rawData != null){
            historyHashTable.clear();
            historyHashTable.addAllEntry(rawData);
        }


        return historyHashTable;
    }

    public void storeToHistory(String nameOfHistory){
        syncHistory();
        // The entry has the form "word|yyyy-MM-dd hh:mm a". addEntry moves a repeated word to the
        // front with the new time.
        String keyValPair = nameOfHistory + "|" +  DateFormat.format("yyyy-MM-dd hh:mm a", new Date()).toString();

        historyHashTable.addEntry(keyValPair);
        editor.putString("rawDataFormat", historyHashTable.toString());
        editor.apply();
        editor.commit();
    }

    public void unStore(String nameOfHistory){
        syncHistory();

        historyHashTable.remove(nameOfHistory);
        editor.putString("rawDataFormat", historyHashTable.toString());
        editor.apply();
        editor.commit();
    }

    /**
     * Only storage is emptied. The next getHistoryTable reads "" and clears the field.
     */
    public void clearHistory(){
        syncHistory();
        editor.putString("rawDataFormat", "");
        editor.apply();
        editor.commit();
    }

    public void syncHistory(){
        historyHashTable = getHistoryTable();
    }
}
