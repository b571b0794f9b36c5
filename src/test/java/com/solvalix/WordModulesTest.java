/*
 * Checks the plain Java word modules in two ways. Each Main class is run in a separate JVM over
 * target/classes and its output read back. The library classes are also called directly with
 * prefix, case, empty and unmatched input. The online Main is pointed at a local stub HTTP server
 * through the vocabulary.url system property.
 */
package com.solvalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.app.sentencedictionary.Apps.HistoryHashTable;
import com.solvalix.bookwords.BookWords;
import com.solvalix.extra_definitions.LittleDefinitionBook;
import com.solvalix.justVocabOffline.OfflineVocabularyBook;
import com.solvalix.translation.WordTranslation;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import vocabularyserver.VocabularyServer;

public class WordModulesTest {

    /** Runs a Main from the built classes as its users do and returns its process. */
    static Process run(String... mainAndProperties) throws Exception {
        // Uses the java binary of the running JVM, so the child runs on the same Java; arguments
        // placed before the main class, such as -D options, become JVM options.
        List<String> command = new ArrayList<>(Arrays.asList(System.getProperty("java.home") + "/bin/java", "-cp", "target/classes"));
        command.addAll(Arrays.asList(mainAndProperties));
        // Merging standard error into standard output lets a stack trace appear in the text that
        // output() reads.
        return new ProcessBuilder(command).redirectErrorStream(true).start();
    }

    static String output(Process process) throws Exception {
        // Reads until the stream ends, which happens when the process exits, then requires exit
        // code 0; the bytes are decoded with the default charset.
        String text = new String(process.getInputStream().readAllBytes());
        assertEquals(0, process.waitFor());
        return text;
    }

    @Test
    public void bookWordsMainPrintsARandomWordEachSecond() throws Exception {
        Process process = run("com.solvalix.bookwords.Main");
        try (BufferedReader lines = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
            long start = System.nanoTime();
            // Three lines are read as they arrive, and each word must be among the BookWords
            // matches for itself.
            for (int i = 0; i < 3; i++) {
                String word = lines.readLine();
                assertTrue(word, new BookWords().query(word).contains(word));
            }
            // More than 1.5 seconds for three words shows that they are paced rather than printed
            // at once; the process keeps running afterwards, so finally destroys it.
            assertTrue(System.nanoTime() - start > 1_500_000_000L);
            assertTrue(process.isAlive());
        } finally {
            process.destroy();
        }
    }

    @Test
    public void extraDefinitionsMainPrintsTheMeaningOfCat() throws Exception {
        assertTrue(output(run("com.solvalix.extra_definitions.Main")).startsWith("A cat is a small animal with soft fur"));
    }

    @Test
    public void justVocabOnlineMainPrintsCatFromTheVocabularyServer() throws Exception {
        HttpServer server = VocabularyServer.start(0, "stubs/vocabularyserver/dictionary.txt");
        try {
            // The -D option comes before the class name so that it becomes a system property of
            // the child JVM.
            String printed = output(run("-Dvocabulary.url=http://127.0.0.1:" + server.getAddress().getPort() + "/dictionary/",
                    "com.solvalix.justVocabOnline.Main"));
            // Each definition line is expected as the word, the part of speech, two spaces, the
            // text and the source suffix.
            assertTrue(printed.contains("cat (noun)  a small furry animal with whiskers, sharp claws and a long tail. (from https://www.vocabulary.com/)\n"));
            assertTrue(printed.contains("cat (verb)  to raise an anchor"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void justVocabOfflineMainPrintsNothing() throws Exception {
        assertEquals("", output(run("com.solvalix.justVocabOffline.Main")));
    }

    @Test
    public void bookWordsQueryMatchesPrefixesAndAsksForAWordOtherwise() {
        BookWords bookWords = new BookWords();
        // Prefix matching ignores case. Empty input and input starting with a digit give the
        // prompt, while an unmatched prefix or one starting with an accented letter gives an empty
        // list.
        assertEquals("[Zebra, Zero]", bookWords.query("zE").toString());
        assertEquals("[Type a word]", bookWords.query("").toString());
        assertEquals("[Type a word]", bookWords.query("9z").toString());
        assertEquals("[]", bookWords.query("Zq").toString());
        assertEquals("[]", bookWords.query("Été").toString());
    }

    @Test
    public void offlineAndLittleDefinitionsMatchTheWholeWordOnly() {
        // The offline book matches "car" regardless of case but only as a whole word, so the
        // prefix "Ca" gives ""; a word with no entry in the little book also gives "".
        assertEquals("Car (noun)  a road vehicle with four wheels and an engine.\n", new OfflineVocabularyBook().getDefinedNotes("car"));
        assertEquals("", new OfflineVocabularyBook().getDefinedNotes("Ca"));
        assertEquals("", new LittleDefinitionBook().getMeaning("Owl"));
    }

    @Test
    public void translationsMatchByPrefixInTheChosenLanguage() {
        WordTranslation translation = new WordTranslation();
        // Follows WordTranslation: prefixes match ignoring case, and empty text returns before the
        // language file is read.
        assertEquals("[car - coche, cat - gato]", translation.queryTranslation("CA", "Spanish").toString());
        assertEquals("[]", translation.queryTranslation("", "Spanish").toString());
    }

    @Test
    public void historyTableMovesRepeatsToTheFrontAndReloadsFromItsText() {
        HistoryHashTable<String> table = new HistoryHashTable<>();
        // Entries are strings of the form "word|date time".
        table.addEntry("Cat|2026-12-01 09:00 AM");
        table.addEntry("Dog|2026-12-01 10:00 AM");
        table.addEntry("Cat|2026-12-02 11:00 AM");
        // Re-adding "Cat" replaces its time and moves it to the front; toString joins entries with
        // ", ", including after the last one.
        assertEquals("Cat|2026-12-02 11:00 AM, Dog|2026-12-01 10:00 AM, ", table.toString());
        HistoryHashTable<String> reloaded = new HistoryHashTable<>();
        // addAllEntry parses that toString form back, giving two entries with "Dog" at position 1.
        reloaded.addAllEntry(table.toString());
        assertEquals(2, reloaded.size());
        assertEquals("Dog", reloaded.getWord(1));
        assertEquals("2026-12-02 11:00 AM", reloaded.getHistoryDateAndTime("Cat"));
        reloaded.remove("Cat");
        // After removal, a lookup for the word returns null.
        assertEquals(null, reloaded.getHistoryDateAndTime("Cat"));
    }
}
