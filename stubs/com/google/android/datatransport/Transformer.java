// Stand-in for Google datatransport's Transformer: turns one value into another.
package com.google.android.datatransport;

public interface Transformer<T, U> {
    U apply(T input);
}
