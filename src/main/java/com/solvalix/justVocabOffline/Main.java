/*
 * Entry point whose main method does nothing.
 */
package com.solvalix.justVocabOffline;

public class Main {

	public static void main(String[] args) {
	}
}
