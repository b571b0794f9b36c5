/*
 * Prints the bundled definition of "cat", or an empty line when none exists.
 */
package com.solvalix.extra_definitions;

public class Main {
	public static void main(String[] args) {
		LittleDefinitionBook littleDefinitionBook = new LittleDefinitionBook();
		System.out.println(littleDefinitionBook.getMeaning("cat"));
	}
}
