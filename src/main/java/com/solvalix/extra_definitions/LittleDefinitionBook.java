/*
 * Returns the text of a per-word definition file bundled under res/DefinitionBookv2, or "" when
 * the word has no file.
 */
package com.solvalix.extra_definitions;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class LittleDefinitionBook {
	public String getMeaning(String str){
		InputStream inputStream;
		BufferedReader bufferedReader;
		String line;
		StringBuilder sb = new StringBuilder();

		// Only the first character is capitalized, so "cat" looks up C/Cat.txt. An empty string
		// fails at charAt(0).
		str = String.valueOf(str.charAt(0)).toUpperCase() + str.substring(1);

		String initial = String.valueOf(str.charAt(0));
		// Checks that the resource exists before opening it, so a missing word skips reading and
		// returns "".
		if(getClass().getResource("res/DefinitionBookv2/"+initial+"/"+str+".txt") != null){
			inputStream = getClass().getResourceAsStream("res/DefinitionBookv2/"+initial+"/"+str+".txt");
			bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
			line = "";
			try (bufferedReader) {
				while ((line = bufferedReader.readLine()) != null) {
					sb.append(line).append("\n");
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return sb.toString();
	}
}
