/*
 * Lazily creates one process-wide manager that hands out one indexer per language code, and
 * transliterate uses it to turn a name into its section label for the default language. Only the
 * language codes listed in getIndexer get a cached ChineseIndexer; any other code gets the shared
 * base fallback.
 */
package app.index;

import java.util.HashMap;
import java.util.Locale;

public final class IndexerManager {
	public static final String chineseLanguage = Locale.CHINESE.getLanguage().toLowerCase();
	public static IndexerManager INSTANCE;
	public final HashMap<String,Indexer> indexers = new HashMap<>();
	public final Indexer fallback = new Indexer();
	/**
	 * Read once when the manager is created, so later locale changes don't reach transliterate.
	 */
	public final String defaultLanguage = Locale.getDefault().getLanguage().toLowerCase();

	/**
	 * synchronized, so concurrent first calls still create just one instance.
	 */
	public static synchronized IndexerManager getInstance() {
		if(INSTANCE == null) {
			INSTANCE = new IndexerManager();
		}
		return INSTANCE;
	}

	public final synchronized Indexer getIndexer(String language) {
		Indexer indexer = indexers.get(language);
		if(indexer == null) {
			// The map is keyed by the raw argument, so matches that differ only in case, such as
			// "ZH" and "zh", each get their own ChineseIndexer.
			if(chineseLanguage.equals(language) || Locale.CHINA.getLanguage().equalsIgnoreCase(language)
					|| Locale.TRADITIONAL_CHINESE.getLanguage().equalsIgnoreCase(language)
					|| Locale.ENGLISH.getLanguage().equalsIgnoreCase(language)
					|| Locale.JAPAN.getLanguage().equalsIgnoreCase(language)
					|| Locale.JAPANESE.getLanguage().equalsIgnoreCase(language)
					|| Locale.SIMPLIFIED_CHINESE.getLanguage().equalsIgnoreCase(language)) {
				indexer = new ChineseIndexer();
				indexers.put(language, indexer);
			}
		}
		return indexer == null ? fallback : indexer;
	}

	public final String transliterate(String str) {
		Indexer indexer = getIndexer(defaultLanguage);
		return indexer.getSectionName(str);
	}
}
