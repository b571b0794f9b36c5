/*
 * Builds a fixed menu of four features and launches the matching screen when one is tapped. Each
 * bound row keeps its feature code from featureTargets, and the row's click handler switches on
 * that code. Two codes open list activities. The other two open DefinitionActivity with a
 * capitalized word: either a random word from BookWords, or a word of the day kept in shared
 * preferences so it stays the same until the date changes.
 */
package com.app.sentencedictionary.Adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sentencedictionary.BookmarksActivity;
import com.app.sentencedictionary.DefinitionActivity;
import com.app.sentencedictionary.HistoryActivity;
import com.app.sentencedictionary.R;
import com.solvalix.bookwords.BookWords;

import java.util.ArrayList;
import java.util.Date;

public class FeatureAdapter extends RecyclerView.Adapter<FeatureAdapter.ViewHolder> {
    ArrayList<String> featureValues = new ArrayList<>();
    Context context;
    /**
     * featureValues, featureTargets and featureIcons are parallel by index. getItemCount uses
     * featureValues, so both arrays need at least that many entries, in the same order.
     */
    String[] featureTargets = new String[]{"DAY", "HIS", "BOOK", "RANDOM"};
    int[] featureIcons = {R.drawable.word_of_the_day, R.drawable.history, R.drawable.bookmarks, R.drawable.random};

    public FeatureAdapter(Context context) {
        this.context = context;
        featureValues.add("Word of the day");
        featureValues.add("History");
        featureValues.add("Bookmarks");
        featureValues.add("Random word");
    }


    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imageView;
        TextView textView;
        /**
         * Set in onBindViewHolder from featureTargets; onClick switches on it, so a rebound row
         * launches the feature it now shows.
         */
        String featureSelection;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            textView = itemView.findViewById(R.id.featureTextView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Intent intent;
            switch (featureSelection) {
                case "DAY":
                    //Word of the day selected
                    String dayWord = getWordOfDay();
                    intent = new Intent(context, DefinitionActivity.class);
                    // Only the first letter is capitalized, so a stored word "river" is sent as
                    // "River" and the rest keeps its case.
                    intent.putExtra("Word", dayWord.substring(0, 1).toUpperCase() + dayWord.substring(1));
                    intent.putExtra("mode", "blue");
                    context.startActivity(intent);
                    break;

                case "HIS":
                    //History selected
                    intent = new Intent(context, HistoryActivity.class);
                    context.startActivity(intent);
                    break;

                case "BOOK":
                    //Bookmarks selected
                    intent = new Intent(context, BookmarksActivity.class);
                    context.startActivity(intent);
                    break;

                case "RANDOM":
                    //Random words
                    BookWords bookWords = new BookWords();
                    // This word is not saved anywhere, so unlike the word of the day it is not
                    // tied to the date.
                    String randomWord = bookWords.getRandom();
                    intent = new Intent(context, DefinitionActivity.class);
                    intent.putExtra("Word", randomWord.substring(0, 1).toUpperCase() + randomWord.substring(1));
                    intent.putExtra("mode", "blue");
                    context.startActivity(intent);
                    break;
            }

        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.feature_layout, null, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.imageView.setBackgroundResource(featureIcons[position]);
        holder.textView.setText(featureValues.get(position));
        holder.featureSelection = featureTargets[position];

    }

    @Override
    public int getItemCount() {
        return featureValues.size();
    }

    /**
     * Returns a word that stays fixed for a calendar day. The date is kept as yyyy-MM-dd text in
     * the WORD_OF_THE_DAY preferences. A new random word is drawn, and both values written, only
     * when today's text differs from the saved one.
     */
    private String getWordOfDay() {

        String dayWord = null;
        SharedPreferences sharedPreferences = context.getSharedPreferences("WORD_OF_THE_DAY", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        String datePrefs = "SAVED_DATE";
        String dayWordPrefs = "DAY_WORD";
        String savedDate = sharedPreferences.getString(datePrefs, "");
        String currentDate = DateFormat.format("yyyy-MM-dd", new Date()).toString();

        // On first use no date is saved, so the comparison fails and a word is picked; later calls
        // on the same day read the stored word.
        if (!(savedDate.equals(currentDate))) {
            BookWords bookWords = new BookWords();
            //Date has changed get a new word
            //Updated preferences
            editor.putString(datePrefs, currentDate);
            editor.putString(dayWordPrefs, bookWords.getRandom());
            editor.apply();
            editor.commit();
            // The word is read back from preferences after writing, so both branches return the
            // value as stored.
            dayWord = sharedPreferences.getString(dayWordPrefs, null);
        } else {
            dayWord = sharedPreferences.getString(dayWordPrefs, null);
        }

        return dayWord;
    }
}
