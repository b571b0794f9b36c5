package com.solvalix.sentencedictionary_online;

import com.solvalix.justVocabOnline.OnlineVocabularyBook;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SentenceUsage {

	/**
	 * Returns the example sentences of the word's dictionary page, one a line, or "" when the page
	 * can't be read or holds none.
	 */
	public String getSentenceUsages(String str){
		str = str.replaceAll(" ", "");
		String url = OnlineVocabularyBook.pageUrl(str);
		String source_code = new OnlineVocabularyBook().getUrlSource(url);
		StringBuilder sb = new StringBuilder();
		Matcher matcher = Pattern.compile("(?<=<li class=\"sentence\">).*?(?=</li>)").matcher(source_code);
		while (matcher.find()){
			sb.append(matcher.group()).append(" (from https://www.vocabulary.com/)").append("\n");
		}
		return sb.toString();
	}
}
