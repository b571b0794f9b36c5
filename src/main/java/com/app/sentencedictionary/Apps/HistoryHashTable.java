/*
 * Holds the history as two index-aligned lists and converts them to and from the flat string that
 * History stores. toString writes every pair as "word|date, ", and addAllEntry reads that form
 * back in the same order, so newest-first order survives a round trip. addEntry and remove change
 * both lists at the same index.
 */
package com.app.sentencedictionary.Apps;

import java.util.ArrayList;

/**
 * Two parallel lists: a word and its date sit at the same index in words and dates, newest first.
 */
public class HistoryHashTable<T> {

    ArrayList<String> words;
    ArrayList<String> dates;
    public HistoryHashTable(){
        words = new ArrayList<>();
        dates = new ArrayList<>();
    }

    /**
     * Takes "word|date". A word already present is removed first, and the pair then goes to index
     * 0, so adding "cat|t2" to words [dog, cat] gives [cat, dog] with t2 first. Input without "|"
     * has no keyVal[1] and throws.
     */
    public void addEntry(String keyValPair){
        String[] keyVal = keyValPair.split("\\|");
        String key = keyVal[0];
        String val = keyVal[1];
        if(words.contains(key)){
            int id = indexOf(key);
            words.remove(id);
            dates.remove(id);
        }

        words.add(0, key);
        dates.add(0, val);
    }

    /**
     * Appends pairs in string order, skipping empty pieces such as the one an empty string splits
     * into. Square brackets are stripped from both parts.
     */
    public void addAllEntry(String prevTable){
        String[] pairs = prevTable.split(", ");
        for(String str: pairs){
            if (! str.equals("")){
                String[] keyVal = str.split("\\|");
                keyVal[0] = keyVal[0].replace("[", "");
                keyVal[0] = keyVal[0].replace("]", "");
                keyVal[1] = keyVal[1].replace("[", "");
                keyVal[1] = keyVal[1].replace("]", "");
                words.add(keyVal[0]);
                dates.add(keyVal[1]);
            }
        }
    }

    public void remove(String key){
        if(words.contains(key)){
            int id = indexOf(key);
            words.remove(id);
            dates.remove(id);
        }
    }

    public String getWord(int pos){
        return words.get(pos);
    }

    /**
     * Returns null for a word not in the table.
     */
    public String getHistoryDateAndTime(String key){
        String value;
        int id = indexOf(key);
        if (id != -1){
            value = dates.get(id);
        }else{
            value = null;
        }
        return value;
    }

    public void clear(){
        words.clear();
        dates.clear();
    }

    public String getHistoryWord(int pos){
        return words.get(pos);
    }


    /**
     * Every pair, including the last, ends with ", ". An empty table gives "".
     */
    @Override
    public String toString(){
        StringBuilder line = new StringBuilder();
        for(int i = 0; i < this.size(); i++){
            line.append(words.get(i)).append("|").append(dates.get(i)).append(", ");
        }
        return line.toString();
    }

    public int size(){
        return words.size();
    }
    /**
     * Scans the whole list and keeps the last match, or -1 when the key is absent.
     */
    private int indexOf(String key){
        int id = -1;
        for (int i = 0; i < words.size(); i++){
            if (words.get(i).equals(key)){
                id = i;
            }
        }
        return id;
    }
}
