/*
 * Keeps a sorted set of bookmarked strings in the private "BOOK_MARKS" preferences, stored as one
 * string under "rawDataFormat" with items joined by ", ". Every public method first reloads the
 * list from that string through getBookmarkList, so the bookmarkList field is only a scratch copy
 * and is never read before being refilled. addBookmark and removeBookmark then rebuild and rewrite
 * the whole string.
 */
package com.app.sentencedictionary.Apps;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class Bookmarker{

    SharedPreferences bookmarkSharedPrefs;
    SharedPreferences.Editor editor;
    ArrayList<String> bookmarkList = new ArrayList<>();
    Context context;
    public Bookmarker(Context context){
        this.context = context;
        bookmarkSharedPrefs = context.getSharedPreferences("BOOK_MARKS", Context.MODE_PRIVATE);
        editor = bookmarkSharedPrefs.edit();
        editor.apply();
    }

    /**
     * Splits the stored string on ", ". With nothing stored, the result is an empty list.
     */
    public ArrayList<String> getBookmarkList(){
        ArrayList<String> bookmarkList = new ArrayList<>();

        String rawData = bookmarkSharedPrefs.getString("rawDataFormat", null);
        if(rawData != null){
            bookmarkList.addAll(Arrays.asList(rawData.split(", ")));
            // Storing "" after the last bookmark is removed makes split return [""], and this
            // drops that one empty item.
            bookmarkList.remove("");
        }

        return bookmarkList;
    }

    public void addBookmark(String bookMarkedItem){
        StringBuilder allBookmarks = new StringBuilder();
        bookmarkList = getBookmarkList();
        // A duplicate is not added, so each item appears once.
        if(!bookmarkList.contains(bookMarkedItem)){
            bookmarkList.add(bookMarkedItem);
        }
        Collections.sort(bookmarkList);
        for (String string: bookmarkList) {
            allBookmarks.append(string).append(", ");
        }
        // Strips the final separator: ["apple", "cat"] builds "apple, cat, " and stores "apple,
        // cat". An empty list stores "".
        String rawData = (allBookmarks.toString().endsWith(", "))? allBookmarks.toString().substring(0, allBookmarks.toString().length()-2) : "" ;
        editor.putString("rawDataFormat", rawData);
        editor.apply();
        editor.commit();
    }

    public void removeBookmark(String bookMarkedItem){
        StringBuilder allBookmarks = new StringBuilder();
        bookmarkList = getBookmarkList();
        bookmarkList.remove(bookMarkedItem);
        Collections.sort(bookmarkList);
        for (String string: bookmarkList) {
            allBookmarks.append(string).append(", ");
        }
        String rawData = (allBookmarks.toString().endsWith(", "))? allBookmarks.toString().substring(0, allBookmarks.toString().length()-2) : "" ;
        editor.putString("rawDataFormat", rawData);
        editor.apply();
        editor.commit();
    }
    public boolean isMarked(String bookMarkedItem){
        bookmarkList = getBookmarkList();
        if(bookmarkList.contains(bookMarkedItem)){
            return true;
        }
        return false;
    }
}
