/*
 * Maps names to section letters and sort keys using the converter's pinyin tokens, and falls back
 * to the base Indexer when no tokens come back. getSectionName converts only the first character
 * and caches each derived name under that character; getSortKey converts the whole string and is
 * not cached. In both, type-2 tokens contribute target and all others contribute source, joined by
 * single spaces.
 */
package app.index;

import settings.LauncherSettingsHelper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

public final class ChineseIndexer extends Indexer {

    /**
     * Keyed by first character; only non-empty names are stored.
     */
    public final HashMap<String, String> cache = new HashMap<>();

    @Override
    public final String getSectionName(String str) {
       if (TextUtils.isEmpty(str))
            return "";

        // Only the first char is converted; a digit is returned as its own section.
        String firstCharString = str.substring(0, 1);

        if (firstCharString.length() > 0 && Character.isDigit(Character.codePointAt(firstCharString, 0))) {
            return firstCharString;
        }

        // This one character is fixed to "a" before the cache or the converter is consulted.
        if (TextUtils.equals(firstCharString,"爱")){
            return "a";
        }

        if(!TextUtils.isEmpty(firstCharString)) {
            String pinyin = cache.get(firstCharString);
            if (!TextUtils.isEmpty(pinyin)) {
                return pinyin;
            }
        }
        ArrayList<PinyinToken> tokens = LauncherSettingsHelper.getPinyinConverter().getTokens(firstCharString);
        if (tokens.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (PinyinToken token : tokens) {
                // tokens of type 2 carry their transliteration in target
                if (2 == token.type) {
                    if (stringBuilder.length() > 0) {
                        stringBuilder.append(' ');
                    }
                    stringBuilder.append(token.target);
                } else {
                    if (stringBuilder.length() > 0) {
                        stringBuilder.append(' ');
                    }
                    stringBuilder.append(token.source);
                }
            }
            String s = stringBuilder.toString();
            // If conversion yields nothing, the base section name is used, and it is cached only
            // when non-empty.
            if (s.length() == 0) {
                String fallbackValue = super.getSectionName(str);
                if (!TextUtils.isEmpty(fallbackValue)) {
                    cache.put(firstCharString, fallbackValue);
                }
                return fallbackValue;
            }

            // The section is the lowercased first char of the joined result; for example, a type-2
            // token with target "Zhang" gives "z".
            String returnValue = stringBuilder.toString().substring(0,1).toLowerCase();
            if(!TextUtils.isEmpty(returnValue)) {
                cache.put(firstCharString, returnValue);
            }
            return returnValue;
        }

        // With no tokens at all, the base name is returned and nothing is cached.
        return super.getSectionName(str);
    }

    @Override
    public final String getSortKey(String str) {
        // For example, two type-2 tokens with targets "BEI" and "JING" give the key "BEI JING".
        ArrayList<PinyinToken> tokens = LauncherSettingsHelper.getPinyinConverter().getTokens(str);
        if (tokens.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (PinyinToken token : tokens) {
                if (2 == token.type) {
                    if (stringBuilder.length() > 0) {
                        stringBuilder.append(' ');
                    }
                    stringBuilder.append(token.target);
                } else {
                    if (stringBuilder.length() > 0) {
                        stringBuilder.append(' ');
                    }
                    stringBuilder.append(token.source);
                }
            }
            return stringBuilder.toString();
        }

        return super.getSortKey(str);
    }

}
