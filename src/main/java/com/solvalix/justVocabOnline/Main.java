/*
 * Fetches and prints the online definitions of "cat", or an empty line on failure.
 */
package com.solvalix.justVocabOnline;

public class Main {

	public static void main(String[] args) {

		OnlineVocabularyBook onlineVocabularyBook = new OnlineVocabularyBook();
		System.out.println(onlineVocabularyBook.getDefinedNotes("cat"));
	}
}
