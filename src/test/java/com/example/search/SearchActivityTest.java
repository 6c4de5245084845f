/*
 * Robolectric tests for the search screen. One checks that hot words are read from a file in the
 * app's files directory and open their page. The other checks that a typed address appears as a
 * result that opens in the browser and then closes the screen.
 */
package com.example.search;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.os.*;
import android.view.*;
import java.io.*;
import java.nio.file.*;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    @Test public void hotWordOpensItsPage() throws Exception {
        // The screen reads HotWord.txt when it starts, so the file is written before the activity
        // is built; the url here has no scheme.
        Files.write(new File(RuntimeEnvironment.getApplication().getFilesDir(), "HotWord.txt").toPath(),
                "[{\"name\":\"News\",\"url\":\"//news.test/\",\"icon\":\"\"}]".getBytes());
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
        assertEquals(View.VISIBLE, a.binding.hotWordView.getVisibility());
        // A manual layout makes the RecyclerView create a holder for position 0, which does not
        // exist otherwise.
        a.binding.hotWordView.layout(0, 0, 1000, 1000);
        a.binding.hotWordView.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("http://news.test/", shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test public void typedAddressOpensAndCloses() throws Exception {
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // With no HotWord.txt, the hot word list stays hidden.
        assertEquals(View.GONE, a.binding.hotWordView.getVisibility());
        a.binding.input.setText("example.com");
        // Polls up to 250 times, idling and then sleeping 20 ms each round (about five seconds),
        // until the result list becomes visible.
        for (int i = 0; i < 250 && a.binding.resultView.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        a.binding.resultView.performItemClick(null, 0, 0);
        assertEquals("http://example.com", shadowOf(a).getNextStartedActivity().getDataString());
        // The finish may be posted after the start, so the looper is drained before isFinishing is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }
}
