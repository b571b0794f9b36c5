/*
 * Exercises MainActivity: the word search and its flipper between matches and the feature list,
 * the feature rows, the options menu and drawer, the back key, the translation drawer and the
 * floating keyboard. A fresh activity, with its search field and keyboard view, is taken before
 * each test. The static row helpers are also used by the other screen tests. They lay a list out
 * before fetching a holder, because a RecyclerView only creates holders for rows placed in a
 * layout.
 */
package com.app.sentencedictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.inputmethodservice.Keyboard;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import info.gargy.floatingkeyboardview.FloatingKeyboardView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    MainActivity activity;
    EditText searchField;
    FloatingKeyboardView keyboard;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        searchField = activity.findViewById(R.id.searchField);
        keyboard = activity.findViewById(R.id.keyboardview);
    }

    /** Lays the list out again and returns its row. */
    static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // A zero measure followed by a fixed 480 by 4000 layout gives the list room for many rows,
        // so the holder for a low position exists after this call.
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position);
    }

    static void tapRow(RecyclerView list, int position) {
        row(list, position).itemView.performClick();
    }

    static String rowText(RecyclerView list, int position, int textId) {
        return ((TextView) row(list, position).itemView.findViewById(textId)).getText().toString();
    }

    /** Touches the key of that code on the floating keyboard. */
    void press(int code) {
        for (Keyboard.Key key : keyboard.getKeyboard().getKeys()) {
            if (key.codes[0] == code) {
                // Touches the key's centre, down at time 0 and up 10 ms later, so the keyboard
                // sees a short tap. If no key has that first code nothing happens; if several do,
                // each is tapped.
                float x = key.x + key.width / 2f, y = key.y + key.height / 2f;
                keyboard.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
                keyboard.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }

    /** Touches the list where no row takes the touch, so the list itself receives it. */
    static void touchBelowRows(View list) {
        list.measure(0, 0);
        // With the list 2000 pixels tall, the touch at (1, 1999) lands on its bottom edge, below
        // the rows these tests show.
        list.layout(0, 0, 480, 2000);
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1999, 0));
    }

    @Test
    public void searchListsPrefixMatchesAndFallsBackToFeatureList() {
        ViewFlipper flipper = activity.findViewById(R.id.viewFlipper);
        RecyclerView words = activity.findViewById(R.id.wordsRecycleView);
        searchField.setText("c a");
        // The field drops the space, and with matches present the flipper shows child 0, the match
        // list; four words start with "ca", "Cake" first.
        assertEquals("ca", searchField.getText().toString());
        assertEquals(0, flipper.getDisplayedChild());
        assertEquals(4, words.getAdapter().getItemCount());
        assertEquals("Cake", rowText(words, 0, R.id.wordView));
        searchField.setText("CAT");
        // Matching ignores case, so "CAT" finds one word.
        assertEquals(1, words.getAdapter().getItemCount());
        searchField.setText("1cat");
        // Input starting with a digit and empty input both flip back to child 1, the feature list.
        assertEquals(1, flipper.getDisplayedChild());
        searchField.setText("");
        assertEquals(1, flipper.getDisplayedChild());
        searchField.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // Enter in the search field shows this toast.
        assertEquals("Enter Pressed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappingAMatchOpensItsCapitalisedWord() {
        // Seeds the match list directly and notifies the adapter, so the tap does not depend on
        // the dictionary; the opened word is capitalised.
        activity.queryList.add("cat");
        RecyclerView words = activity.findViewById(R.id.wordsRecycleView);
        words.getAdapter().notifyDataSetChanged();
        tapRow(words, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DefinitionActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Cat", intent.getStringExtra("Word"));
    }

    @Test
    public void featureRowsOpenTheirScreensAndTheWordOfTheDayStays() {
        RecyclerView features = activity.findViewById(R.id.featureRecycleView);
        tapRow(features, 0);
        String dayWord = shadowOf(activity).getNextStartedActivity().getStringExtra("Word");
        // A second tap on the word of the day must open the same word, which is also stored under
        // DAY_WORD in the WORD_OF_THE_DAY preferences.
        tapRow(features, 0);
        assertEquals(dayWord, shadowOf(activity).getNextStartedActivity().getStringExtra("Word"));
        assertEquals(dayWord, activity.getSharedPreferences("WORD_OF_THE_DAY", 0).getString("DAY_WORD", null));
        // Rows 1 to 3 open history, bookmarks and a definition screen for a random non-empty word.
        tapRow(features, 1);
        assertEquals(HistoryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        tapRow(features, 2);
        assertEquals(BookmarksActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        tapRow(features, 3);
        Intent random = shadowOf(activity).getNextStartedActivity();
        assertEquals(DefinitionActivity.class.getName(), random.getComponent().getClassName());
        assertFalse(random.getStringExtra("Word").isEmpty());
    }

    @Test
    public void menuOpensScreensTogglesKeyboardAndDrawer() {
        shadowOf(activity).clickMenuItem(R.id.bookmarksMenu);
        assertEquals(BookmarksActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.historyMenu);
        assertEquals(HistoryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.about);
        assertEquals(About.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Starting About confirms that this screen builds without failing.
        Robolectric.buildActivity(About.class).setup();

        // Hiding first puts the keyboard in a known state, so the first keyboard menu click shows
        // it and focuses the search field, and the second click hides it.
        keyboard.hide();
        shadowOf(activity).clickMenuItem(R.id.keyboardMenu);
        assertTrue(keyboard.isVisible());
        assertTrue(searchField.hasFocus());
        shadowOf(activity).clickMenuItem(R.id.keyboardMenu);
        assertFalse(keyboard.isVisible());

        DrawerLayout drawer = activity.findViewById(R.id.drawerlayout);
        shadowOf(activity).clickMenuItem(android.R.id.home);
        // Idling a second lets the drawer opening started by the home button run before the window
        // is drawn and the drawer checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View decor = activity.getWindow().getDecorView();
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        assertTrue(drawer.isDrawerVisible(Gravity.LEFT));
    }

    @Test
    public void backHidesTheKeyboardBeforeFinishing() {
        keyboard.show(searchField);
        // The first back press only hides a visible keyboard; the second finishes the screen.
        activity.onBackPressed();
        assertFalse(keyboard.isVisible());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void translationDrawerListsTheChosenLanguage() {
        Spinner spinner = activity.findViewById(R.id.translationSpinner);
        EditText text = activity.findViewById(R.id.translationEditText);
        RecyclerView translations = activity.findViewById(R.id.translationView);
        // Position 2 selects a language whose file holds "car - Auto" and "dog - Hund"; as in
        // WordTranslation, "ca" matches by prefix and empty text lists nothing.
        spinner.setSelection(2);
        text.setText("ca");
        assertEquals(2, translations.getAdapter().getItemCount());
        assertEquals("car - Auto", rowText(translations, 0, R.id.wordView));
        text.setText("dog");
        assertEquals("dog - Hund", rowText(translations, 0, R.id.wordView));
        text.setText("");
        assertEquals(0, translations.getAdapter().getItemCount());

        keyboard.show(text);
        // The translation search button also hides the keyboard.
        activity.findViewById(R.id.translationSearchbtn).performClick();
        assertFalse(keyboard.isVisible());
    }

    @Test
    public void floatingKeyboardTypesIntoTheFocusedFieldAndListTouchesHideIt() {
        searchField.requestFocus();
        // Focusing the search field is enough to show the keyboard.
        assertTrue(keyboard.isVisible());
        for (char key : "dog".toCharArray()) {
            press(key);
        }
        // Typing "dog" and then delete leaves "do", and the first match shown is "Dog",
        // capitalised.
        press(Keyboard.KEYCODE_DELETE);
        assertEquals("do", searchField.getText().toString());
        assertEquals("Dog", activity.queryList.get(0));

        EditText translation = activity.findViewById(R.id.translationEditText);
        // Clicking the translation field sends later key presses there instead of to the search
        // field.
        translation.performClick();
        press('c');
        assertEquals("c", translation.getText().toString());
        // The done key hides the keyboard.
        press(Keyboard.KEYCODE_DONE);
        assertFalse(keyboard.isVisible());

        searchField.setText("");
        keyboard.show(searchField);
        // With an empty search the feature list is shown, and a touch on it below its rows hides
        // the keyboard; the same holds for the match list after "d" is typed.
        touchBelowRows(activity.findViewById(R.id.featureRecycleView));
        assertFalse(keyboard.isVisible());
        searchField.setText("d");
        keyboard.show(searchField);
        touchBelowRows(activity.findViewById(R.id.wordsRecycleView));
        assertFalse(keyboard.isVisible());
    }
}
