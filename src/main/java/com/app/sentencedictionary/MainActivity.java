/*
 * Runs the main screen: a search field that lists matching words, a feature menu, a translation
 * drawer and an on-screen keyboard. Every change to the search text refills queryList with a
 * BookWords query and notifies the adapter. A ViewFlipper switches between the results and the
 * feature menu, and tapping a result opens DefinitionActivity. The inner TranslationApp does the
 * same for the translation field, using the language chosen in a spinner. Touching either list
 * hides the floating keyboard, and Back closes the keyboard first when it is shown.
 */
package com.app.sentencedictionary;

import android.content.Context;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sentencedictionary.Adapters.FeatureAdapter;
import com.app.sentencedictionary.Adapters.OnItemClickListener;
import com.app.sentencedictionary.Adapters.RecycleBookWordsAdapter;
import com.solvalix.bookwords.BookWords;
import com.solvalix.translation.WordTranslation;

import info.gargy.floatingkeyboardview.FloatingKeyboardView;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity implements OnItemClickListener, View.OnTouchListener {
    /**
     * Backing list for the results adapter. It is cleared and refilled in place, never reassigned,
     * because the adapter holds this same list.
     */
    ArrayList<String> queryList = new ArrayList<>();
    /**
     * Shows queryList; its item clicks come back to onItemClick on this activity.
     */
    RecycleBookWordsAdapter bookWordsAdapter;


    EditText searchfield;
    ViewFlipper viewFlipper;
    RecyclerView wordsRecyclerView;

    RecyclerView featureRecycleView;
    FloatingKeyboardView mCustomKeyboard;
    TranslationApp translationapp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        searchfield = findViewById(R.id.searchField);
        // Must be found before setupFeatureAdapter runs, because that method sets the flipper's
        // displayed child.
        viewFlipper = findViewById(R.id.viewFlipper);
        wordsRecyclerView = findViewById(R.id.wordsRecycleView);

        LinearLayoutManager wordsLayoutManager = new LinearLayoutManager(this);
        wordsRecyclerView.setLayoutManager(wordsLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(wordsRecyclerView.getContext(), wordsLayoutManager.getOrientation());
        // The divider is added only when the list has none, so dividers never stack.
        if (wordsRecyclerView.getItemDecorationCount() == 0) {
            wordsRecyclerView.addItemDecoration(dividerItemDecoration);
        }
        bookWordsAdapter = new RecycleBookWordsAdapter(this, queryList);
        bookWordsAdapter.setOnItemClickListener(this);
        wordsRecyclerView.setAdapter(bookWordsAdapter);
        // Touches on the list hide the floating keyboard through onTouch.
        wordsRecyclerView.setOnTouchListener(this);


        setupFeatureAdapter();

        searchfield.addTextChangedListener(new TextWatcher() {
            // Fetched once when the watcher is created and reused for every key sound.
            final AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                BookWords bookWords = new BookWords();
                queryList.clear();
                // A new query runs on every text change, including the re-entrant call caused by
                // stripping spaces below.
                queryList.addAll(bookWords.query(String.valueOf(charSequence)));
                bookWordsAdapter.notifyDataSetChanged();

                // A result holding the "Type a word" entry switches to child 1, the same child
                // setupFeatureAdapter shows at start; any other result shows child 0.
                if (queryList.contains("Type a word")) {
                    viewFlipper.setDisplayedChild(1);
                } else {
                    viewFlipper.setDisplayedChild(0);
                }


                //Action space for search word
                // Spaces are stripped. setText re-enters this watcher, which queries again with
                // the space-free text. The cursor is moved to the end because setText would
                // otherwise put it at the start.
                if (searchfield.getText().toString().contains(" ")) {
                    String data = searchfield.getText().toString().replaceAll(" ", "");
                    searchfield.setText(data);
                    searchfield.setSelection(data.length());
                }


                // The key sound plays only while the field has text, so clearing the field is
                // silent.
                if (searchfield.getText().toString().length() > 0) {
                    audioManager.playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }

        });

        searchfield.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Checking ACTION_DOWN gives one toast per press instead of one each for down and
                // up. Returning false lets the field still handle the key.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    Toast.makeText(MainActivity.this, "Enter Pressed", Toast.LENGTH_LONG).show();
                }
                return false;
            }
        });


        //TranslationApp
        translationapp = new TranslationApp();

        //KeyBoard
        mCustomKeyboard = findViewById(R.id.keyboardview);
        // Keys come from the qwerty XML layout, previews are off, and both text fields are bound
        // to this one keyboard.
        mCustomKeyboard.setKeyboard(new Keyboard(this, R.xml.qwerty));
        mCustomKeyboard.setPreviewEnabled(false);
        mCustomKeyboard.registerEditText(R.id.searchField);
        mCustomKeyboard.registerEditText(R.id.translationEditText);
        FloatingKeyboardView.setAllignBottomCenter(true);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.bookmarksMenu:
                Intent i = new Intent(MainActivity.this, BookmarksActivity.class);
                startActivity(i);
                break;
            case R.id.historyMenu:
                Intent i2 = new Intent(MainActivity.this, HistoryActivity.class);
                startActivity(i2);
                break;
            case R.id.about:
                Intent i3 = new Intent(MainActivity.this, About.class);
                startActivity(i3);
                break;
            case R.id.keyboardMenu:
                // Toggles the keyboard; when it is shown, the search field takes focus so that
                // typing goes there.
                if (mCustomKeyboard.isVisible()) {
                    mCustomKeyboard.hide();
                    break;
                } else if (!(mCustomKeyboard.isVisible())) {
                    mCustomKeyboard.show(searchfield);
                    searchfield.requestFocus();
                }
                break;
            default:
                // Any other item (the home button) toggles the navigation drawer
                DrawerLayout drawerLayout = findViewById(R.id.drawerlayout);
                if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                    drawerLayout.closeDrawer(Gravity.LEFT);
                } else {
                    drawerLayout.openDrawer(Gravity.LEFT);
                }
                break;
        }


        // Every branch breaks out to this superclass call, so its result is what is returned for
        // each item.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back first closes the keyboard if it is shown; only a press with the keyboard hidden
        // ends the activity.
        if (mCustomKeyboard.isVisible()) {
            mCustomKeyboard.hide();
        } else {
            finish();
        }
    }

    @Override
    public void onItemClick(int position) {

        // The position indexes queryList, the same list the adapter shows. The first letter is
        // capitalized, so "apple" opens as "Apple".
        String data = queryList.get(position);
        Intent intent = new Intent(MainActivity.this, DefinitionActivity.class);
        intent.putExtra("Word", data.substring(0, 1).toUpperCase() + data.substring(1, data.length()));
        intent.putExtra("mode", "blue");
        startActivity(intent);


    }

    /**
     * Builds the navigation drawer and the translation search inside it. Its constructor calls
     * findViewById, so it can only be created after setContentView, as onCreate does.
     */
    class TranslationApp {
        ArrayList<String> translationList = new ArrayList<>();
        DrawerLayout drawerlayout;
        ActionBarDrawerToggle drawerlistener;
        Spinner translationSpinner;
        EditText translationEditText;
        ImageButton translationSearchbtn;
        RecyclerView translationView;
        RecycleBookWordsAdapter translationAdapter;

        public TranslationApp() {
            InitializeTranslationApp();
        }

        public void InitializeTranslationApp() {
            //Translation
            //Navigation Drawer

            drawerlayout = findViewById(R.id.drawerlayout);
            // The toggle links the drawer to the action bar's home button; syncState makes the
            // indicator match the drawer's current open or closed state.
            drawerlistener = new ActionBarDrawerToggle(MainActivity.this, drawerlayout, null,
                    R.string.CloseAndOpen,
                    R.string.CloseAndOpen);
            drawerlayout.addDrawerListener(drawerlistener);
            drawerlistener.syncState();
            drawerlistener.setDrawerIndicatorEnabled(true);

            //Navigation Drawer toolbar
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // The right-edge drawer is locked closed, so only the left drawer can be opened.
            drawerlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
            getSupportActionBar().setHomeButtonEnabled(true);

            translationSpinner = findViewById(R.id.translationSpinner);
            translationEditText = findViewById(R.id.translationEditText);
            translationSearchbtn = findViewById(R.id.translationSearchbtn);

            translationView = findViewById(R.id.translationView);
            LinearLayoutManager translationViewManager = new LinearLayoutManager(MainActivity.this);
            translationView.setLayoutManager(translationViewManager);
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(MainActivity.this, translationViewManager.getOrientation());
            translationView.addItemDecoration(dividerItemDecoration);
            translationAdapter = new RecycleBookWordsAdapter(MainActivity.this, translationList);
            // translationList is this adapter's data and is refilled in place by the text watcher
            // below.
            translationView.setAdapter(translationAdapter);
            //Button listener
            translationSearchbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The search button only hides the keyboard; results already update as the
                    // text changes.
                    mCustomKeyboard.hide();
                }
            });
            //Translation TextWatcher
            translationEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    WordTranslation wordTranslation = new WordTranslation();
                    translationList.clear();
                    // Reads the field text and the spinner's chosen language on every change, so
                    // the results follow whichever was set last.
                    translationList.addAll(wordTranslation.queryTranslation(translationEditText.getText().toString(), translationSpinner.getSelectedItem().toString()));
                    translationAdapter.notifyDataSetChanged();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });//End of translationEditText
        }//End of InitializeTranslationApp

    }//end of TranslationApp


    /**
     * Attaches the four-item feature menu, hides the keyboard when that list is touched, and
     * starts the flipper on child 1.
     */
    public void setupFeatureAdapter() {

        featureRecycleView = findViewById(R.id.featureRecycleView);
        LinearLayoutManager featureLayoutManager = new LinearLayoutManager(this);
        featureRecycleView.setLayoutManager(featureLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(featureRecycleView.getContext(), featureLayoutManager.getOrientation());

        if (featureRecycleView.getItemDecorationCount() == 0) {
            featureRecycleView.addItemDecoration(dividerItemDecoration);
        }

        FeatureAdapter featureAdapter = new FeatureAdapter(this);
        featureRecycleView.setAdapter(featureAdapter);

        featureRecycleView.setOnTouchListener(this);
        viewFlipper.setDisplayedChild(1);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Hides the keyboard on any touch and returns false, so the list still receives the event
        // for scrolling and clicks.
        v.performClick();
        mCustomKeyboard.hide();
        return false;
    }
}//End of MainActivity
