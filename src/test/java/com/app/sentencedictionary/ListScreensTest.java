/*
 * Checks the bookmark and history list screens against their stores. Each test seeds Bookmarker or
 * History directly and opens the screen. It then drives the rows, the remove buttons and the share
 * and clear menu items, reading results back from both the views and the stores. Shared text is
 * read from the chooser intent that each share action starts.
 */
package com.app.sentencedictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import com.app.sentencedictionary.Apps.Bookmarker;
import com.app.sentencedictionary.Apps.History;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {

    /**
     * Each call consumes the next started activity, which must be a chooser whose wrapped intent
     * carries the text in EXTRA_TEXT.
     */
    static String sharedText(android.app.Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void bookmarksAreSortedOpenRemoveShareAndClear() {
        Bookmarker bookmarker = new Bookmarker(RuntimeEnvironment.getApplication());
        bookmarker.addBookmark("Emu");
        bookmarker.addBookmark("Cat");
        bookmarker.addBookmark("Dog");
        // Adding "Cat" twice still leaves one row, and rows come out sorted, so "Cat" is first
        // although "Emu" was added earlier.
        bookmarker.addBookmark("Cat");
        BookmarksActivity activity = Robolectric.buildActivity(BookmarksActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.bookmarksView);
        assertEquals("Cat", MainActivityTest.rowText(list, 0, R.id.bookmarkEntry));
        MainActivityTest.tapRow(list, 1);
        assertEquals("Dog", shadowOf(activity).getNextStartedActivity().getStringExtra("Word"));

        // The remove button of row 0 drops "Cat" from both the store and the list.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.x_btn).performClick();
        assertEquals("[Dog, Emu]", bookmarker.getBookmarkList().toString());
        assertEquals("Dog", MainActivityTest.rowText(list, 0, R.id.bookmarkEntry));

        shadowOf(activity).clickMenuItem(R.id.share);
        // Each bookmark is followed by a newline, the last one included.
        assertEquals("Dog\nEmu\n", sharedText(activity));
        shadowOf(activity).clickMenuItem(R.id.clearBookmarks);
        assertTrue(bookmarker.getBookmarkList().isEmpty());
        // With no bookmarks left, the flipper switches to its second child.
        assertEquals(1, ((ViewFlipper) activity.findViewById(R.id.viewFlipper)).getDisplayedChild());
    }

    @Test
    public void historyIsNewestFirstAndOpensTheRowShownAfterARemoval() {
        History history = new History(RuntimeEnvironment.getApplication());
        history.storeToHistory("Cat");
        history.storeToHistory("Dog");
        history.storeToHistory("Emu");
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.historyView);
        // The newest entry is first, and its time column is expected as "yyyy-MM-dd hh:mm"
        // followed by AM or PM.
        assertEquals("Emu", MainActivityTest.rowText(list, 0, R.id.historyEntry));
        assertTrue(MainActivityTest.rowText(list, 0, R.id.date_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d [AP]M"));

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.x_btn).performClick();
        assertEquals("Dog", MainActivityTest.rowText(list, 0, R.id.historyEntry));
        // Position 0 now holds "Dog", and tapping it must open "Dog", not the removed "Emu".
        MainActivityTest.tapRow(list, 0);
        assertEquals("Dog", shadowOf(activity).getNextStartedActivity().getStringExtra("Word"));
        shadowOf(activity).clickMenuItem(R.id.share);
        String shared = sharedText(activity);
        // Entries are shared newest first, each starting with the word and a space, and are
        // separated by blank lines; the removed entry is gone.
        assertTrue(shared.startsWith("Dog ") && shared.contains("\n\nCat ") && !shared.contains("Emu"));

        shadowOf(activity).clickMenuItem(R.id.clearHistory);
        assertEquals(0, history.getHistoryTable().size());
        assertEquals(1, ((ViewFlipper) activity.findViewById(R.id.viewFlipper)).getDisplayedChild());
        shadowOf(activity).clickMenuItem(R.id.share);
        // Sharing an empty history shows a toast instead of starting a chooser.
        assertEquals("No items", ShadowToast.getTextOfLatestToast());
    }
}
