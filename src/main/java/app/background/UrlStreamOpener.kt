/*
 * Opens a stream for a URL string; a malformed string throws MalformedURLException.
 */
package app.background

import com.ironsource.h2_2
import java.io.InputStream
import java.net.URL

object UrlStreamOpener : h2_2 {
    override fun a(url: String): InputStream {
        return URL(url).openStream()
    }
}
