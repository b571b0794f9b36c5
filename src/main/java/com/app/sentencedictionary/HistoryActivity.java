/*
 * Shows the stored lookup history in a divided list, opens the definition screen for a tapped
 * entry, and offers menu actions to share or clear the history. Setup reloads the history store
 * and its table into a new adapter on creation and on every resume, so words looked up meanwhile
 * appear on return. Item taps and sharing both read words from the table by position. An empty
 * adapter flips the view to its second child. Share and clear show a "No items" toast instead when
 * the table is empty.
 */
package com.app.sentencedictionary;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sentencedictionary.Adapters.HistoryAdapter;
import com.app.sentencedictionary.Adapters.OnEmptyListener;
import com.app.sentencedictionary.Adapters.OnItemClickListener;
import com.app.sentencedictionary.Apps.History;
import com.app.sentencedictionary.Apps.HistoryHashTable;

public class HistoryActivity extends AppCompatActivity{

    public Menu menu;
    History history;
    RecyclerView historyView;
    ViewFlipper viewFlipper;
    /**
     * Table read from the store at setup; taps and sharing read entries from it by position, so it
     * has to match what the adapter shows.
     */
    HistoryHashTable<String> historyCatalog;
    HistoryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

        if(getSupportActionBar() != null){
            getSupportActionBar().setTitle("History");
        }
        setupRecycleView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setupRecycleView();
    }

    /**
     * Rebuilds the store, the table and the adapter on each call while reusing the views.
     */
    private void setupRecycleView() {
        historyView = findViewById(R.id.historyView);
        viewFlipper = findViewById(R.id.viewFlipper);
        history = new History(this);
        historyCatalog = history.getHistoryTable();
        adapter = new HistoryAdapter(this, historyCatalog);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        historyView.setLayoutManager(layoutManager);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, layoutManager.getOrientation());
        // Stops repeated setup calls from stacking dividers on the reused RecyclerView.
        if(historyView.getItemDecorationCount() == 0) {
            historyView.addItemDecoration(dividerItemDecoration);
        }

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Reads the tapped word at the same position the adapter uses, then upper-cases
                // its first letter, so "tree" becomes "Tree"; an empty word would throw.
                String targetWord = historyCatalog.getWord(position);
                Intent intent = new Intent(HistoryActivity.this, DefinitionActivity.class);
                intent.putExtra("Word",
                        targetWord.substring(0, 1).toUpperCase() +
                                targetWord.substring(1, targetWord.length()));
                intent.putExtra("mode", "blue");
                startActivity(intent);
            }
        });

        adapter.setOnEmptyListener(new OnEmptyListener() {
            @Override
            public void onEmpty() {
                viewFlipper.setDisplayedChild(1);
            }
        });

        historyView.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.history_menu, menu);
        this.menu = menu;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.share) {
            StringBuilder builder = new StringBuilder();
            // With an empty table nothing is shared and a toast is shown instead.
            if(historyCatalog.size() > 0) {
                // Each entry becomes the word, a space, its stored date and time fetched by that
                // word, then a blank line; for "tree" that is "tree", a space, its time and two
                // newlines.
                for (int counter = 0; counter < historyCatalog.size(); counter++) {
                    builder.append(historyCatalog.getWord(counter));
                    builder.append(" ");
                    builder.append(historyCatalog.getHistoryDateAndTime(historyCatalog.getWord(counter)));
                    builder.append("\n\n");
                }
                // Failures while opening the share chooser are swallowed.
                try {
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Sentence Dictionary");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, builder.toString());
                    startActivity(Intent.createChooser(sendIntent, "choose one"));
                } catch (Exception ignored) {
                }
            }else{
                Toast.makeText(this, "No items", Toast.LENGTH_LONG).show();
            }
        }else if(item.getItemId() == R.id.clearHistory){
            if(historyCatalog.size() > 0) {
                // Clearing and then rebuilding reloads the table from the store, so the list and
                // the empty view are refreshed.
                history.clearHistory();
                setupRecycleView();
            }else{
                Toast.makeText(this, "No items", Toast.LENGTH_LONG).show();
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
