/*
 * Maps the device locale to one of five supported language codes and cycles through those codes in
 * a fixed order.
 */
package net.brividex.language;

import com.badlogic.gdx.utils.Array;

import java.util.Locale;

public class Language {

	private static final Array<String> LANGUAGES = new Array<String>(new String[]{"en", "es", "fr", "it", "pt"});

	public static String getCurrentLanguage() {
		String language = Locale.getDefault().getLanguage();
		if (!LANGUAGES.contains(language, false))
			language = "en";
		return language;
	}

	public static String getNext(String current) {
		int index = LANGUAGES.indexOf(current, false);
		// An unknown code gives index -1 and so yields "en"; "pt" at index 4 also wraps, since 5 %
		// 5 = 0.
		return LANGUAGES.get((index + 1) % LANGUAGES.size);
	}

}
