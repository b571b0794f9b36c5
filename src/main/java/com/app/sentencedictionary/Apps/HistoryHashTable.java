package com.app.sentencedictionary.Apps;

import java.util.ArrayList;

/**
 * Two parallel lists: listA holds words and listB holds dates at the same index, newest first.
 */
public class HistoryHashTable<T> {

    ArrayList<String> listA;
    ArrayList<String> listB;
    public HistoryHashTable(){
        listA = new ArrayList<>();
        listB = new ArrayList<>();
    }

    public void addEntry(String keyValPair){
        // Needs a "|" followed by text. Without it keyVal[1] throws
        // ArrayIndexOutOfBoundsException.
        String[] keyVal = keyValPair.split("\\|");
        String key = keyVal[0];
        String val = keyVal[1];
        // Re-adding a word moves it to the front instead of duplicating it, so keys stay unique.
        if(listA.contains(key)){
            int id = indexOf(key);
            listA.remove(id);
            listB.remove(id);
        }

        listA.add(0, key);
        listB.add(0, val);
    }

    public void addAllEntry(String prevTable){
        // Parses toString output. split drops the trailing empty piece, and the check below skips
        // the [""] that an empty string gives.
        String[] pairs = prevTable.split(", ");
        for(String str: pairs){
            if (! str.equals("")){
                String[] keyVal = str.split("\\|");
                // Brackets are stripped from both parts, so any "[" or "]" in a word is lost on
                // reload.
                keyVal[0] = keyVal[0].replace("[", "");
                keyVal[0] = keyVal[0].replace("]", "");
                keyVal[1] = keyVal[1].replace("[", "");
                keyVal[1] = keyVal[1].replace("]", "");
                listA.add(keyVal[0]);
                listB.add(keyVal[1]);
            }
        }
    }

    public void remove(String key){
        if(listA.contains(key)){
            int id = indexOf(key);
            listA.remove(id);
            listB.remove(id);
        }
    }

    public String getWord(int pos){
        return listA.get(pos);
    }

    public String getHistoryDateAndTime(String key){
        String value;
        int id = indexOf(key);
        if (id != -1){
            value = listB.get(id);
        }else{
            value = null;
        }
        return value;
    }

    public void clear(){
        listA.clear();
        listB.clear();
    }

    public String getHistoryWord(int pos){
        return listA.get(pos);
    }


    @Override
    public String toString(){
        StringBuilder line = new StringBuilder();
        for(int i = 0; i < this.size(); i++){
            line.append(listA.get(i)).append("|").append(listB.get(i)).append(", ");
        }
        return line.toString();
    }

    public int size(){
        return listA.size();
    }
    /**
     * Returns -1 when absent. Since keys are unique, the last match is the only match.
     */
    private int indexOf(String key){
        int id = -1;
        for (int i = 0; i < listA.size(); i++){
            if (listA.get(i).equals(key)){
                id = i;
            }
        }
        return id;
    }
}
