/*
 * Builds plain-text definitions of a word by downloading its dictionary page and pulling fields
 * out of the HTML with regular expressions. getDefinedNotes forms the address with pageUrl and
 * fetches the page with getUrlSource. It then calls getDefFromSourceCode once for the page
 * description and once each for the noun, verb, adverb and adjective sections. Finally it tidies
 * each result and joins them in that order.
 */
package com.solvalix.justVocabOnline;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OnlineVocabularyBook {

	public String getDefinedNotes(String str){
		// All spaces are removed, so "ice cream" requests the page for "icecream".
		str = str.replaceAll(" ", "");
		String url = pageUrl(str);
		// Breaking lines after each "\"/>" tag end makes ".*" stop there, because ".*" does not
		// cross newlines. Numeric entities like "&#39;" become ";".
		String source_code = getUrlSource(url).replaceAll("\"/>", "\n").replaceAll("&#\\d+;", ";");
		// The lookbehind keeps only the text after the description's content attribute, up to the
		// end of its line.
		String description = getDefFromSourceCode("(?<=<meta property=\"og:description\" content=\").*", source_code, str, "");
		description = description.replaceAll("\\s\\s", "").replaceAll("</div>", "");
		// Because \s+ can span line breaks, each match skips the whitespace after the
		// part-of-speech label and takes the rest of the next non-blank line.
		String nounDefinitions = getDefFromSourceCode("(?<=class=\\\"pos-icon\\\">noun<\\/div>)\\s+.*", source_code, str, "noun");

		nounDefinitions = nounDefinitions.replaceAll("\\s\\s", "").replaceAll("</div>", "");
		String verbDefinitions = getDefFromSourceCode("(?<=class=\\\"pos-icon\\\">verb<\\/div>)\\s+.*", source_code, str, "verb");
		verbDefinitions = verbDefinitions.replaceAll("\\s\\s", "").replaceAll("</div>", "");
		String adverbDefinitions = getDefFromSourceCode("(?<=class=\\\"pos-icon\\\">adverb<\\/div>)\\s+.*", source_code, str, "adverb");
		adverbDefinitions = adverbDefinitions.replaceAll("\\s\\s", "").replaceAll("</div>", "");
		String adjectiveDefinitions = getDefFromSourceCode("(?<=class=\\\"pos-icon\\\">adjective<\\/div>)\\s+.*", source_code, str, "adjective");
		adjectiveDefinitions = adjectiveDefinitions.replaceAll("\\s\\s", "").replaceAll("</div>", "");

		// Adds a space after each label. "()" is the description's empty label, and ".." appears
		// when a match already ends with a period before the appended one.
		String allDefs = (description+nounDefinitions+verbDefinitions+adverbDefinitions+adjectiveDefinitions).replace("()", "() ").replace("..", ". ").replace("(adverb)","(adverb) ").replace("(verb)","(verb) ").replace("(adjective)","(adjective) ").replace("(noun)","(noun) ");

		return allDefs;
	}

	/** The address of the word's dictionary page, under the vocabulary.url setting. */
	public static String pageUrl(String word){
		// The word is appended as given, with no encoding.
		return System.getProperty("vocabulary.url", "https://www.vocabulary.com/dictionary/")+word;
	}

	/**
	 * Returns the whole response body with lines joined by "\n". A read that pauses over 1000 ms
	 * times out, and the catch below turns that into "null".
	 */
	public String getUrlSource(String str){

		StringBuilder sb = new StringBuilder();

		try {
			URL url = new URL(str);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.getAllowUserInteraction();
			connection.setReadTimeout(1000);
			try (BufferedReader br = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {

				while (true) {
					String line = br.readLine();
					if (line == null) {
						break;
					}
					sb.append(line).append("\n");
				}
			}
		}catch (Exception exception){
			// On any failure the source is "null", so no pattern matches and getDefinedNotes
			// returns "". Lines read before a failure are dropped.
			sb.setLength(0);
			sb.append("null");
		}

		return sb.toString();
	}

	/**
	 * Each match becomes one line: the word, the label in parentheses, two spaces, the matched
	 * text, a period and a source note. For example, "cat", "noun" and "a small feline" give "cat
	 * (noun)  a small feline. (from ...)".
	 */
	private String getDefFromSourceCode(String regex, String source, String word, String desc){
		StringBuilder sb = new StringBuilder();
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(source);
		while (matcher.find()){
			sb.append(word).append(" (").append(desc).append(")  ").append(matcher.group()).append(". (from https://www.vocabulary.com/)").append("\n");
		}
		return sb.toString();
	}
}
