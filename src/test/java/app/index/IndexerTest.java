/*
 * Checks section names: the zh indexer files 中国 under z and 7zip under 7, and the fr indexer files
 * Maps under lowercase m.
 */
package app.index;
import static org.junit.Assert.assertEquals;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class IndexerTest {
    @Test public void sections() {
        Indexer zh = IndexerManager.getInstance().getIndexer("zh");
        assertEquals("z", zh.getSectionName("中国"));
        assertEquals("7", zh.getSectionName("7zip"));
        assertEquals("m", IndexerManager.getInstance().getIndexer("fr").getSectionName("Maps"));
    }
}
