/*
 * Searches per-letter word lists bundled as resources, one file per uppercase initial under
 * res/WordsListedv7 beside this class. query returns every line of the initial's file that starts
 * with the input, ignoring case, in file order. getRandom picks a random letter, reads that file's
 * non-empty lines through readTextFile and returns one of them at random.
 */
package com.solvalix.bookwords;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

public class BookWords {

	public ArrayList<String> query(String str) {
		InputStream inputStream;
		BufferedReader bufferedReader;
		String initial = "";
		ArrayList<String> wordsList = new ArrayList<>();


		// Empty input, or a first character that is not a letter, returns the single item "Type a
		// word" instead of matches.
		if (str.length() > 0){
			if (Character.isLetter(str.charAt(0))){
				initial = String.valueOf(str.charAt(0)).toUpperCase();
			}
			else{
				wordsList.add("Type a word");
				return wordsList;
			}

			// The path has no leading slash, so it resolves relative to this class's package;
			// "cat" opens C.txt.
			inputStream = getClass().getResourceAsStream("res/WordsListedv7/"+initial+".txt");
			// A letter with no word file, such as "É", has no matches.
			if (inputStream == null){
				return wordsList;
			}
		}
		else {
			wordsList.add("Type a word");
			return wordsList;
		}

		bufferedReader = new BufferedReader(new InputStreamReader(inputStream));

		String line = "";
		try (bufferedReader) {
			while ((line = bufferedReader.readLine()) != null) {
				// Both sides are lowercased, so "Ca" matches "cat" and "Cable".
				if (line.toLowerCase().startsWith(str.toLowerCase())){
					wordsList.add(line);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return wordsList;

	}

	public String getRandom(){
		ArrayList<String> wordsList = new ArrayList<>();
		String all = readTextFile(getRandomLetter());
		wordsList.addAll(Arrays.asList(all.split("\n")));


		return wordsList.get(new Random().nextInt(wordsList.size()));
	}

	private String getRandomLetter(){
		String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S",
				"T", "U", "V", "W", "X", "Y", "Z"};
		// Each of the 26 letters is equally likely.
		return letters[new Random().nextInt(letters.length)];
	}

	private String readTextFile(String letter){
		InputStream inputStream;
		BufferedReader bufferedReader;
		StringBuilder sb = new StringBuilder();
		inputStream = getClass().getResourceAsStream("res/WordsListedv7/"+letter+".txt");
		bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
		String line = "";
		try (bufferedReader) {
			while ((line = bufferedReader.readLine()) != null) {
				if (line.length()>0){
					sb.append(line).append("\n");
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}
}
