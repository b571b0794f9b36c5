/*
 * Collects every line that begins with the capitalized word followed by " (" from the bundled file
 * for the word's initial.
 */
package com.solvalix.justVocabOffline;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class OfflineVocabularyBook {

	public String getDefinedNotes(String str){
		str = String.valueOf(str.charAt(0)).toUpperCase()+str.substring(1);
		InputStream inputStream = getClass().getResourceAsStream("res/"+String.valueOf(str.charAt(0)).toUpperCase()+".txt");
		// A first character with no letter file, such as a digit, has no definitions.
		if (inputStream == null){
			return "";
		}
		BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
		StringBuilder sb = new StringBuilder();

		String line = "";
		try (bufferedReader) {
			while ((line = bufferedReader.readLine()) != null) {
				// The " (" suffix keeps "Cat" from matching "Catalog (...)" lines. Case must match
				// exactly after capitalizing.
				if (line.startsWith(str+" (")){
					sb.append(line).append("\n");
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return sb.toString();

	}
}
