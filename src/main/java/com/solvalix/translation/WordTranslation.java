package com.solvalix.translation;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public class WordTranslation {

	/**
	 * Returns the lines of the language's file, such as "cat - chat", whose word starts with text,
	 * ignoring case. Empty text gives an empty list.
	 */
	public ArrayList<String> queryTranslation(String text, String language) {
		ArrayList<String> translations = new ArrayList<>();
		if (text.length() == 0) {
			return translations;
		}
		InputStream inputStream = getClass().getResourceAsStream("res/"+language+".txt");
		BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));

		String line;
		try (bufferedReader) {
			while ((line = bufferedReader.readLine()) != null) {
				if (line.toLowerCase().startsWith(text.toLowerCase())){
					translations.add(line);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return translations;
	}
}
