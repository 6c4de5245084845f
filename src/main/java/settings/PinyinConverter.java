/*
 * Breaks a string into typed tokens in order, for index and search code. ICU transliteration
 * supplies the pinyin, and its transliterator is built once and shared.
 */
package settings;

import android.icu.text.Transliterator;

import app.index.PinyinToken;

import java.util.ArrayList;

/** Splits a label into Latin runs (type 1), Han characters with their pinyin (type 2) and other characters (type 3). */
public final class PinyinConverter {
    private Transliterator transliterator;

    public ArrayList<PinyinToken> getTokens(String input) {
        ArrayList<PinyinToken> tokens = new ArrayList<>();
        // Null input yields an empty list rather than an exception.
        if (input == null) {
            return tokens;
        }
        int i = 0;
        int length = input.length();
        while (i < length) {
            char c = input.charAt(i);
            // Runs of ASCII letters and digits become one token. "ab1中-" gives (1,"ab1"), then
            // (2,"中",its pinyin), then (3,"-").
            if (isLatin(c)) {
                int start = i;
                while (i < length && isLatin(input.charAt(i))) {
                    i++;
                }
                String run = input.substring(start, i);
                tokens.add(new PinyinToken(1, run, run));
            } else if (Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN) {
                String source = String.valueOf(c);
                tokens.add(new PinyinToken(2, source, toPinyin(source)));
                i++;
            } else {
                String source = String.valueOf(c);
                tokens.add(new PinyinToken(3, source, source));
                i++;
            }
        }
        return tokens;
    }

    private static boolean isLatin(char c) {
        return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9');
    }

    /**
     * Synchronized so the transliterator, which is created lazily, is built once even when threads
     * share this converter.
     */
    private synchronized String toPinyin(String han) {
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin/Names; Latin-Ascii");
        }
        // The result is trimmed and lowercased, so tokens compare without regard to case.
        return transliterator.transliterate(han).trim().toLowerCase();
    }
}
