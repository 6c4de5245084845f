// Stand-in for ironSource's URL stream opener type (obfuscated name h2_2).
package com.ironsource;

import java.io.IOException;
import java.io.InputStream;

public interface h2_2 {
    InputStream a(String url) throws IOException;
}
