/*
 * Lists the saved bookmarks in a divided vertical list, opens the definition screen for a tapped
 * word, and offers menu actions to share every bookmark as text or to clear them. The list,
 * adapter and listeners are rebuilt from a fresh bookmark store by one setup method. That method
 * runs on creation and again on every resume, so changes made on the definition screen show up
 * when the user comes back. When the adapter reports it is empty, the view flipper switches to its
 * second child.
 */
package com.app.sentencedictionary;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sentencedictionary.Adapters.BookmarksAdapter;
import com.app.sentencedictionary.Adapters.OnItemClickListener;
import com.app.sentencedictionary.Apps.Bookmarker;

public class BookmarksActivity extends AppCompatActivity {

    Bookmarker bookMarker;
    BookmarksAdapter adapter;
    RecyclerView bookmarksView;
    ViewFlipper viewFlipper;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_marks);

        if(getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Bookmarks");
        }
        setupBookmarksLayout();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setupBookmarksLayout();
    }

    /**
     * Builds a new store and adapter on each call, so the list reflects the bookmarks as they are
     * now, while the views found by id are reused.
     */
    private void setupBookmarksLayout() {

        bookmarksView = findViewById(R.id.bookmarksView);
        viewFlipper = findViewById(R.id.viewFlipper);
        bookMarker = new Bookmarker(this);
        adapter = new BookmarksAdapter(this, bookMarker.getBookmarkList());

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        bookmarksView.setLayoutManager(layoutManager);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, layoutManager.getOrientation());
        // The RecyclerView is kept across repeated setup calls, so the divider is added only the
        // first time. Without this check, each resume would stack another divider.
        if(bookmarksView.getItemDecorationCount() == 0) {
            bookmarksView.addItemDecoration(dividerItemDecoration);
        }

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes the store's current list. The word's first letter is
                // upper-cased, so "apple" becomes "Apple", which assumes a non-empty word.
                String targetWord = bookMarker.getBookmarkList().get(position);
                Intent intent = new Intent(BookmarksActivity.this, DefinitionActivity.class);
                intent.putExtra("Word",
                        targetWord.substring(0, 1).toUpperCase() +
                                targetWord.substring(1, targetWord.length()));
                // Any mode other than "green" leaves the definition screen on its default
                // background.
                intent.putExtra("mode", "blue");
                startActivity(intent);
            }
        });

        // Flips to the flipper's second child, which is then shown in place of the list.
        adapter.setOnEmptyListener(()->{
                viewFlipper.setDisplayedChild(1);
        });

        bookmarksView.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.bookmarks_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.share) {
            StringBuilder builder = new StringBuilder();
            // Each bookmark becomes one line of the shared text: two bookmarks "cat" and "dog"
            // give "cat", a newline, "dog" and a newline.
            for (String word : bookMarker.getBookmarkList()) {
                builder.append(word);
                builder.append("\n");
            }
            try {
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Sentence Dictionary");
                sendIntent.putExtra(Intent.EXTRA_TEXT, builder.toString());
                // Any failure while opening the share chooser is swallowed, leaving the screen as
                // it was.
                startActivity(Intent.createChooser(sendIntent, "choose one"));
            } catch (Exception ignored) {
            }
        }else if(item.getItemId() == R.id.clearBookmarks){
            for (String word : bookMarker.getBookmarkList()) {
               bookMarker.removeBookmark(word);
            }
            // Rebuilding reloads the store after the removals so the list and the empty state are
            // refreshed.
            setupBookmarksLayout();
        }
        return super.onOptionsItemSelected(item);
    }
}
