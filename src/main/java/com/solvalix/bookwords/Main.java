/*
 * Prints one random word from BookWords each second in an endless loop; an interrupt during the
 * sleep is printed and the loop goes on.
 */
package com.solvalix.bookwords;

public class Main {
	public static void main(String[] args) {
		BookWords bookWords = new BookWords();


		while(true){
			System.out.println(bookWords.getRandom());
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
