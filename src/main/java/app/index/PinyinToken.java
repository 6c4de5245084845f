/*
 * One converted piece of text: the source input, its target transliteration, and a type; indexers
 * use target when type is 2 and source otherwise.
 */
package app.index;

public final class PinyinToken {
    public int type;
    public String source;
    public String target;

    public PinyinToken() {
    }

    public PinyinToken(int type, String source, String target) {
        this.type = type;
        this.source = source;
        this.target = target;
    }

}
