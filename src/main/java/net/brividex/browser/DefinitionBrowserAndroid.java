/*
 * Opens an in-app browser page with a word's definition, choosing the dictionary site from the
 * language code and passing the built URL to BrowserActivity as an intent extra.
 */
package net.brividex.browser;

import android.content.Context;
import android.content.Intent;

import com.badlogic.gdx.utils.ObjectMap;

import net.brividex.android.BrowserActivity;
import net.brividex.constant.Constants;

public class DefinitionBrowserAndroid implements DefinitionBrowser {

    private Context context;
    /**
     * Maps a language code to a URL template; each template holds one %s that receives the word.
     */
    private ObjectMap<String, String> languageUrls;

    public DefinitionBrowserAndroid(Context context) {
        this.context = context;

        languageUrls = new ObjectMap<String, String>();
        languageUrls.put("es", "http://lema.rae.es/drae/?val=%s");
        languageUrls.put("en", "http://dictionary.reference.com/browse/%s");
        languageUrls.put("fr", "http://www.cnrtl.fr/definition/%s");
        languageUrls.put("it", "http://www.treccani.it/vocabolario/tag/%s/");
        languageUrls.put("pt", "http://www.dicio.com.br/%s/");
    }

    @Override
    public void viewDefinition(String word, String language) {
        String url = languageUrls.get(language);

        // Codes with no template, meaning any code other than the five put above, are ignored and
        // nothing opens.
        if (url != null) {
            // The word is lowercased first, so CASA is inserted as casa.
            openBrowser(String.format(url, word.toLowerCase()));
        }
    }

    private void openBrowser(String url) {
        Intent browserIntent = new Intent(context, BrowserActivity.class);
        browserIntent.putExtra(Constants.URL, url);
        context.startActivity(browserIntent);
    }
}
