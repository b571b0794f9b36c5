/*
 * Looks up a word's definitions and example sentences and shows them in two lists, with a bookmark
 * toggle and a button that swaps in a random word. The word and the display mode come from the
 * launching intent. Layout setup creates the lookup sources, the adapters and a background task,
 * cancelling any task still running. The task collects definitions from an online source, falling
 * back to offline sources, and also collects sentence usages. Back on the main thread it either
 * copies the results into the adapters' lists and records the word in history, or shows a dialog
 * that closes the screen when nothing was found. Menu sharing sends the shown definitions and
 * sentences as plain text.
 */
package com.app.sentencedictionary;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sentencedictionary.Adapters.RecyclerDefinitionAdapter;
import com.app.sentencedictionary.Adapters.RecyclerSentenceAdapter;
import com.app.sentencedictionary.Apps.Bookmarker;
import com.app.sentencedictionary.Apps.History;
import com.solvalix.bookwords.BookWords;
import com.solvalix.extra_definitions.LittleDefinitionBook;
import com.solvalix.justVocabOffline.OfflineVocabularyBook;
import com.solvalix.justVocabOnline.OnlineVocabularyBook;
import com.solvalix.sentencedictionary_online.SentenceUsage;

import java.util.ArrayList;
import java.util.Arrays;

public class DefinitionActivity extends AppCompatActivity implements View.OnClickListener {

    ImageButton starBtn, randomBtn;
    TextView onlineSignal;
    RecyclerView definitionView, sentenceView;
    String word, mode;
    /**
     * Filled only on the main thread, by the task's displayMeanings.
     */
    ArrayList<String> foundMeanings = new ArrayList<>(), sentenceUsages = new ArrayList<>();
    RecyclerDefinitionAdapter adapter;
    RecyclerSentenceAdapter sentenceAdapter;
    Bookmarker bookMarker;
    History history;
    OnlineVocabularyBook onlineVocabularyBook;
    OfflineVocabularyBook offlineVocabularyBook;
    SentenceUsage sentenceUsage;
    /**
     * Handle to the running lookup, kept so it can be cancelled when a new word is loaded or the
     * screen is destroyed.
     */
    AsyncTask<Void, Void, Void> findAllMatches;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_definition);
        // The word must be read before layout setup, which passes it to the adapters and to the
        // lookup.
        readWordAndMode();
        prepareDefinitionsLayout();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.definition_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.action_share){
            StringBuilder definitionBuilder = new StringBuilder();

            // Each definition has the source attribution note removed and is followed by a blank
            // line. The sentences follow under a "Sentence Usage" header and are treated the same
            // way.
            for(String definition: adapter.getEnglishDefinitions()) {
                definition = definition.replaceAll("\\(from https://www.vocabulary.com/\\)","");
                definitionBuilder.append(definition)
                        .append("\n\n");
            }
            definitionBuilder.append("\nSentence Usage\n:");
            for(String sentence: sentenceAdapter.getSentences()) {
                sentence = sentence.replaceAll("\\(from https://www.vocabulary.com/\\)","");
                definitionBuilder.append(sentence)
                        .append("\n\n");
            }
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, definitionBuilder.toString());
            intent.setType("text/plain");
            // The toast appears right after the chooser starts, whether or not anything is
            // actually shared.
            startActivity(Intent.createChooser(intent,"Sentence Dictionary"));
            Toast.makeText(this, "Share Everything...", Toast.LENGTH_LONG).show();
        }
        return super.onOptionsItemSelected(item);
    }

    private void readWordAndMode() {
        // Assumes the launching intent carries extras with a non-empty "Word", since an empty word
        // makes substring throw. The word is title-cased, so "hELLO" becomes "Hello".
        word = getIntent().getExtras().getString("Word");
        word = word.substring(0, 1).toUpperCase() + word.substring(1, word.length()).toLowerCase();
        // The mode may be absent; the later "green".equals check accepts null.
        mode = getIntent().getExtras().getString("mode");
    }

    private void prepareDefinitionsLayout(){

        // A lookup still running for the previous word is cancelled, so its results never show.
        if (findAllMatches != null) {
            findAllMatches.cancel(true);
        }
        // Clearing the lists the adapters are built on drops the previous word's results before
        // the fresh adapters are made.
        foundMeanings.clear();
        sentenceUsages.clear();
        // Fresh sources and stores are created on every setup, including each random-word refresh.
        onlineVocabularyBook = new OnlineVocabularyBook();
        offlineVocabularyBook = new OfflineVocabularyBook();
        sentenceUsage = new SentenceUsage();
        bookMarker = new Bookmarker(this);
        history = new History(this);

        onlineSignal = findViewById(R.id.onlineSignal);
        starBtn = findViewById(R.id.starBtn);
        randomBtn = findViewById(R.id.randomBtn);
        definitionView = findViewById(R.id.definitionView);
        sentenceView = findViewById(R.id.sentenceView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        definitionView.setLayoutManager(linearLayoutManager);

        LinearLayoutManager sentenceLayoutManager = new LinearLayoutManager(this);
        sentenceView.setLayoutManager(sentenceLayoutManager);

        // The adapters hold the same list objects that the task hands its results to. Replacing the
        // lists instead of clearing them would leave the adapters showing stale data.
        adapter = new RecyclerDefinitionAdapter(this, word, foundMeanings);
        definitionView.setAdapter(adapter);

        sentenceAdapter = new RecyclerSentenceAdapter(this, word, sentenceUsages);
        sentenceView.setAdapter(sentenceAdapter);

        definitionView.setNestedScrollingEnabled(false);
        sentenceView.setNestedScrollingEnabled(false);

        starBtn.setOnClickListener(this);
        randomBtn.setOnClickListener(this);

        // Sets the star to match whether the current word is already bookmarked.
        signifyStarMark();
        // The task is started only after both adapters exist, because its completion notifies
        // them.
        findAllMatches = new FindAllMatches().execute();

        // Only "green" changes the background; "blue" or a missing mode keeps the layout's
        // default.
        if("green".equals(mode)) {
            setGreenMode();
        }
    }

    /**
     * Green mode differs only in this background gradient.
     */
    public void setGreenMode(){
        FrameLayout parent = findViewById(R.id.parent);
        parent.setBackgroundResource(R.drawable.greengradient);
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.starBtn) {
            // Toggles the bookmark and swaps the star image to match the new state.
            if (bookMarker.isMarked(word)) {
                bookMarker.removeBookmark(word);
                starBtn.setBackgroundResource(R.drawable.bookmark_star_disabled);
            } else {
                bookMarker.addBookmark(word);
                starBtn.setBackgroundResource(R.drawable.bookmark_star_enabled);
            }
        }else if(view.getId() == R.id.randomBtn){
            // This random word skips the case normalisation in readWordAndMode. The whole layout
            // and lookup are then rebuilt for it.
            word = new BookWords().getRandom();
            prepareDefinitionsLayout();//refresh for the random word
        }
    }

    private void signifyStarMark(){
        if(bookMarker.isMarked(word)) {
            starBtn.setBackgroundResource(R.drawable.bookmark_star_enabled);
        }else{
            starBtn.setBackgroundResource(R.drawable.bookmark_star_disabled);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling makes AsyncTask skip onPostExecute, so a lookup that finishes late does not
        // touch views and adapters released here.
        findAllMatches.cancel(true);
        definitionView = null;
        sentenceView = null;
        adapter.destroy();
        sentenceAdapter.destroy();
        super.onDestroy();
    }

    /**
     * Runs the lookup off the main thread and hands its results to the UI in onPostExecute.
     */
    class FindAllMatches extends AsyncTask<Void, Void, Void>{

        /**
         * True only when the online source returned non-empty notes; it picks the Online or
         * Offline label.
         */
        boolean isOnline = false;
        /**
         * Holds each raw newline-separated string returned by a source in turn.
         */
        String definedNotes;
        // The task fills its own lists off the main thread; displayMeanings hands them to the
        // activity's lists, which back the adapters, on the main thread.
        ArrayList<String> foundMeanings = new ArrayList<>(), sentenceUsages = new ArrayList<>();

        /**
         * Must run on the main thread because it notifies adapters and changes views;
         * onPostExecute is its only caller.
         */
        public void displayMeanings(){
            DefinitionActivity.this.foundMeanings.addAll(foundMeanings);
            DefinitionActivity.this.sentenceUsages.addAll(sentenceUsages);
            adapter.notifyDataSetChanged();
            sentenceAdapter.notifyDataSetChanged();
            ProgressBar progressBar = findViewById(R.id.progressBar);
            progressBar.setVisibility(View.INVISIBLE);
            if(isOnline) {
                onlineSignal.setText("Online");
            }else{
                onlineSignal.setText("Offline");
            }
        }

        public void prepareEnglishDefinitions(){
            foundMeanings.clear();
            // Online notes take priority: when they are non-empty, they are the only definitions
            // used. Otherwise the offline notes and the extra meaning are both appended, in that
            // order.
            definedNotes = onlineVocabularyBook.getDefinedNotes(word);
            if(!definedNotes.isEmpty()){
                // Each line of the notes becomes one definition, so notes "run fast", a newline,
                // then "move quickly" give two entries.
                foundMeanings.addAll(Arrays.asList(definedNotes.split("\n")));
                isOnline = true;
            }else{
                definedNotes = offlineVocabularyBook.getDefinedNotes(word);
                String meaning = new LittleDefinitionBook().getMeaning(word);
                if(!definedNotes.isEmpty()){
                    foundMeanings.addAll(Arrays.asList(definedNotes.split("\n")));
                }
                if(!meaning.isEmpty()){
                    foundMeanings.addAll(Arrays.asList(meaning.split("\n")));
                }
                isOnline = false;
            }

            // Sentence usages are fetched whatever source gave the definitions.
            definedNotes = sentenceUsage.getSentenceUsages(word);
            if(!definedNotes.isEmpty()){
                sentenceUsages.addAll(Arrays.asList(definedNotes.split("\n")));
            }

            // A leading blank entry empties the whole list, which sends the result to the
            // not-found dialog. For example, a source string that starts with a newline splits
            // into "" followed by the text.
            if(foundMeanings.size() > 0 && foundMeanings.get(0).isEmpty()){
                foundMeanings.clear();
            }
            Log.d("Meaning_EXTRA", String.valueOf(foundMeanings.size()));
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Runs on a background thread and fills only fields and the task's own lists, never
            // views.
            prepareEnglishDefinitions();
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before the background work: it shows the progress bar and
            // puts the word in the action bar title.
            ProgressBar progressBar = findViewById(R.id.progressBar);
            progressBar.setVisibility(View.VISIBLE);
            getSupportActionBar().setTitle(word + " - Sentence Dictionary");

            //remove previous english definitions
            foundMeanings.clear();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // With no definitions, pressing Dismiss or closing the dialog any other way finishes
            // the activity.
            if(foundMeanings.isEmpty()){
                AlertDialog.Builder builder = new AlertDialog.Builder(DefinitionActivity.this);
                builder.setMessage("Definitions for this term or word is unavailable. Ensure it is not a name of a person, place or thing.");
                builder.setTitle("Report");
                builder.setIcon(R.drawable.ic_baseline_info_24);
                builder.setNegativeButton("Dismiss", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finish();
                    }
                });
                builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        finish();
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }else{
                displayMeanings();
                // Only words that produced definitions are recorded in history.
                history.storeToHistory(word);
            }
        }
    }
}
