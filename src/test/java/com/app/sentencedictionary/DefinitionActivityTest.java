/*
 * Drives DefinitionActivity under Robolectric against a local HTTP server that is started once for
 * the class from a stub dictionary file. The tests check online and offline lookups, the history
 * and bookmark records, sharing, copying, speech and the word chips. Before each test the
 * vocabulary.url system property is pointed at that server, and background tasks are made to run
 * inline. As a result, open() returns only after the lookup has finished and its posted results
 * have been drained from the main looper. Tests that need to control timing swap the executor for
 * a list and run the queued tasks by hand.
 */
package com.app.sentencedictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.sentencedictionary.Apps.Bookmarker;
import com.app.sentencedictionary.Apps.History;
import com.sun.net.httpserver.HttpServer;
import com.wefika.flowlayout.FlowLayout;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import vocabularyserver.VocabularyServer;

@RunWith(RobolectricTestRunner.class)
public class DefinitionActivityTest {
    /**
     * Shared by every test in the class; it is set in the class setup and stopped once after the
     * last test.
     */
    static HttpServer server;

    @BeforeClass
    public static void startVocabularyServer() throws Exception {
        // Port 0 is passed, and before each test the bound port is read back from getAddress(), so
        // no port is fixed here.
        server = VocabularyServer.start(0, "stubs/vocabularyserver/dictionary.txt");
    }

    @AfterClass
    public static void stopVocabularyServer() {
        // A delay of 0 stops the server at once instead of waiting for open exchanges to finish.
        server.stop(0);
    }

    @Before
    public void pointAtVocabularyServer() {
        // Reset before every test because offlineDefinitionsWhenNothingAnswers overwrites this
        // property with a dead port.
        System.setProperty("vocabulary.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/dictionary/");
        // An executor that runs each task on the calling thread makes every lookup finish inside
        // setup; tests that install their own executor replace this one afterwards.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * Passes the word and the mode ("blue" or "green" in these tests) as the "Word" and "mode"
     * extras.
     */
    static DefinitionActivity open(String word, String mode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DefinitionActivity.class)
                .putExtra("Word", word).putExtra("mode", mode);
        DefinitionActivity activity = Robolectric.buildActivity(DefinitionActivity.class, intent).setup().get();
        // Drains what the finished lookup posted to the main looper, so the lists and title are
        // filled before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static RecyclerView.ViewHolder row(DefinitionActivity activity, int listId, int position) {
        // Goes through MainActivityTest.row, which lays the list out first; without a layout the
        // holder for the position would be missing.
        return MainActivityTest.row(activity.findViewById(listId), position);
    }

    @Test
    public void onlineDefinitionsAndSentencesComeFromTheVocabularyServer() {
        // Mixed-case input is expected back as "Cat" in the title and in history, with three
        // meanings and two sentences from the stub server's entry.
        DefinitionActivity activity = open("cAT", "blue");
        assertEquals("Cat - Sentence Dictionary", activity.getSupportActionBar().getTitle());
        assertEquals("Online", ((TextView) activity.findViewById(R.id.onlineSignal)).getText().toString());
        assertEquals(3, activity.foundMeanings.size());
        assertTrue(activity.foundMeanings.get(1).contains("(noun)  a small furry animal with whiskers"));
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.sentenceView)).getAdapter().getItemCount());
        TextView sentence = row(activity, R.id.sentenceView, 0).itemView.findViewById(R.id.sentence_textView);
        // The sentence text keeps a trailing space after the full stop.
        assertEquals("The cat slept all afternoon on the warm window sill. ", sentence.getText().toString());
        // Index 0 of the history table is the newest entry.
        assertEquals("Cat", new History(activity).getHistoryTable().getWord(0));
    }

    @Test
    public void resultsFoundInTheBackgroundRefreshBothLists() {
        List<Runnable> background = new ArrayList<>();
        // Collecting tasks instead of running them leaves the lookup pending, so the lists start
        // empty and the test decides when the work happens.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        DefinitionActivity activity = open("Cat", "blue");
        RecyclerView sentences = activity.findViewById(R.id.sentenceView);
        AtomicBoolean told = new AtomicBoolean();
        // The observer proves that the adapter is notified of the change, not only that the data
        // lists grew.
        sentences.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                told.set(true);
            }
        });
        assertEquals(0, sentences.getChildCount());
        background.remove(0).run();
        // Idling a second lets the result posted by the task be handled on the main looper before
        // the child counts are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(told.get());
        assertEquals(2, sentences.getChildCount());
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.definitionView)).getChildCount());
    }

    @Test
    public void randomWhileALookupRunsShowsOnlyTheRandomWord() {
        List<Runnable> background = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        DefinitionActivity activity = open("Cat", "blue");
        // The Cat lookup has run, but its result is still waiting on the main looper when Random
        // is clicked.
        background.remove(0).run();
        activity.randomBtn.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After idling, the stale Cat result neither opens the report dialog nor fills the
        // meanings.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(activity.foundMeanings.isEmpty());
        // The second queued task is the lookup for the random word.
        background.remove(0).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.foundMeanings.get(0).startsWith(activity.word + " ("));
        assertEquals(activity.word, new History(activity).getHistoryTable().getWord(0));
        // Only the random word is recorded, so the Cat lookup left no history entry.
        assertEquals(1, new History(activity).getHistoryTable().size());
    }

    @Test
    public void offlineDefinitionsWhenNothingAnswers() throws Exception {
        // Binding port 0 and closing the socket yields a local port with nothing listening, so the
        // lookup's connection fails.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("vocabulary.url", "http://127.0.0.1:" + closed.getLocalPort() + "/dictionary/");
        }
        DefinitionActivity activity = open("Cat", "blue");
        assertEquals("Offline", ((TextView) activity.findViewById(R.id.onlineSignal)).getText().toString());
        // With no answer, the first meaning has the "Word (noun)  text" form and the second is a
        // plain prose definition; no sentences are shown.
        assertEquals("Cat (noun)  a small furry animal often kept as a pet.", activity.foundMeanings.get(0));
        assertTrue(activity.foundMeanings.get(1).startsWith("A cat is a small animal"));
        assertEquals(0, activity.sentenceUsages.size());
    }

    @Test
    public void aWordWithNoDefinitionsShowsTheReportAndCloses() {
        // "Qwzx" is a word for which no definition is expected from any source.
        DefinitionActivity activity = open("Qwzx", "blue");
        Dialog report = ShadowDialog.getLatestDialog();
        assertTrue(report.isShowing());
        report.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // Dismissing the report finishes the activity, and a word without definitions is not
        // recorded in history.
        assertTrue(activity.isFinishing());
        assertEquals(0, new History(activity).getHistoryTable().size());
    }

    @Test
    public void starTogglesTheBookmarkAndItsImage() {
        DefinitionActivity activity = open("Dog", "blue");
        Context context = activity;
        // Each click flips both the stored bookmark and the star image; comparing constant states
        // checks the drawable resource rather than the object.
        activity.starBtn.performClick();
        assertTrue(new Bookmarker(context).isMarked("Dog"));
        assertEquals(context.getDrawable(R.drawable.bookmark_star_enabled).getConstantState(), activity.starBtn.getBackground().getConstantState());
        activity.starBtn.performClick();
        assertFalse(new Bookmarker(context).isMarked("Dog"));
        assertEquals(context.getDrawable(R.drawable.bookmark_star_disabled).getConstantState(), activity.starBtn.getBackground().getConstantState());
    }

    @Test
    public void randomButtonReloadsForARandomWord() {
        DefinitionActivity activity = open("Dog", "blue");
        Object before = activity.adapter;
        activity.randomBtn.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A new adapter object shows that the screen was rebuilt for another word rather than
        // refreshed in place.
        assertNotSame(before, activity.adapter);
        assertEquals(activity.word + " - Sentence Dictionary", activity.getSupportActionBar().getTitle());
        assertFalse(activity.foundMeanings.isEmpty());
    }

    @Test
    public void shareSendsDefinitionsAndSentences() {
        DefinitionActivity activity = open("Dog", "blue");
        shadowOf(activity).clickMenuItem(R.id.action_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains("to follow someone closely"));
        assertTrue(text.contains("The dog waited by the door"));
        // The shared text must not carry the source suffix, such as the one SentenceUsage appends
        // to each sentence.
        assertFalse(text.contains("(from https://www.vocabulary.com/)"));
    }

    @Test
    public void rowDialogCopiesAndItsChipsOpenWordsInGreenMode() {
        DefinitionActivity activity = open("Dog", "blue");
        // Row 2 of the Dog definitions is expected to hold the verb sense.
        TextView definition = row(activity, R.id.definitionView, 2).itemView.findViewById(R.id.definition_textView);
        row(activity, R.id.definitionView, 2).itemView.findViewById(R.id.sentence_parent).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The chips are expected to start with the looked-up word, then list the other words of
        // the definition capitalised and in alphabetical order, with "to" absent; child 2 is
        // therefore "Closely".
        FlowLayout chips = dialog.findViewById(R.id.flowParent);
        // "Dog (verb) to follow someone closely and keep troubling them."
        assertEquals("[Dog, And, Closely, Follow, Keep, Someone, Them, Troubling, Verb]", chipTexts(chips));
        // A chip for another word opens a new definition screen in green mode.
        chips.getChildAt(2).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("Closely", intent.getStringExtra("Word"));
        assertEquals("green", intent.getStringExtra("mode"));
        // The chip for the word already shown only closes the dialog.
        chips.getChildAt(0).performClick();
        assertFalse(dialog.isShowing());

        // A fresh dialog is opened for each button checked.
        row(activity, R.id.definitionView, 2).itemView.findViewById(R.id.sentence_parent).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.copyBtn).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(definition.getText().toString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        row(activity, R.id.sentenceView, 0).itemView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.copyAllBtn).performClick();
        // Copy all on the sentence row gives the sentence, with its trailing space, followed by
        // two newlines.
        assertEquals("The dog waited by the door for its owner to come home. \n\n", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        row(activity, R.id.sentenceView, 0).itemView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.shareBtn).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());

        // Green mode is checked through the screen's background drawable.
        DefinitionActivity green = open("Closely", "green");
        assertEquals(green.getDrawable(R.drawable.greengradient).getConstantState(), green.findViewById(R.id.parent).getBackground().getConstantState());
    }

    /**
     * Formats the chip labels like List.toString, as in "[a, b]", so they can be compared with one
     * string; with no chips it returns only "]".
     */
    static String chipTexts(FlowLayout chips) {
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < chips.getChildCount(); i++) {
            texts.append(i == 0 ? "[" : ", ").append(((TextView) chips.getChildAt(i)).getText());
        }
        return texts.append("]").toString();
    }

    @Test
    public void speechButtonSpeaksTheRowsFirstWordUntilTheScreenCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DefinitionActivity.class)
                .putExtra("Word", "Dog").putExtra("mode", "blue");
        // Built with a controller rather than open() so the test can destroy the activity
        // afterwards.
        ActivityController<DefinitionActivity> screen = Robolectric.buildActivity(DefinitionActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The speech button of row 1 should speak only the row's first word, here "Dog", and show
        // that word in a toast.
        row(screen.get(), R.id.definitionView, 1).itemView.findViewById(R.id.speechbtn).performClick();
        TextToSpeech speech = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertEquals("Dog", shadowOf(speech).getLastSpokenText());
        assertEquals("Dog", ShadowToast.getTextOfLatestToast());
        // Destroying the screen must shut the speech engine down.
        screen.destroy();
        assertTrue(shadowOf(speech).isShutdown());
    }
}
