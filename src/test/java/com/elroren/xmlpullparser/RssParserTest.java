/*
 * Checks that the base RSS parser and its four paper-specific subtypes each turn the same bundled
 * feed into four items with the expected fields, and that a truncated document makes read throw;
 * Robolectric runs the tests.
 */
package com.elroren.xmlpullparser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParserException;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class RssParserTest {

    @Test
    public void eachPaperReadsTheItemsOfAFeed() throws Exception {
        // All five parsers must give identical results for the shared feed, except for the
        // URL-based detail-page flag.
        RssParser[] parsers = {new RssParser(), new LoksattaRssParser(), new SakalRssParser(),
                new PrabhatRssParser(), new SaamanaRssParser()};
        for (RssParser parser : parsers) {
            // The feed is loaded from the root of the test classpath, so it must be bundled there.
            ArrayList<NewsIteam> items = parser.read(getClass().getResourceAsStream("/feed.xml"));

            assertEquals(4, items.size());
            NewsIteam first = items.get(0);
            assertEquals("पहिली बातमी", first.getTitle());
            assertEquals("http://SERVER/article.html", first.getWebPageLink());
            assertEquals("Thu, 17 Dec 2026 10:00:00 +0530", first.getPubDate());
            assertEquals("http://SERVER/one.jpg", first.getThumbImageLink());
            // The first item must report null content, not an empty string.
            assertNull(first.getContent());
            NewsIteam second = items.get(1);
            assertEquals("Short two", second.getDescription());
            assertEquals("<p>Full <b>story</b> two</p>", second.getContent());
            assertEquals("http://SERVER/two.jpg", second.getDetailPageImageLink());
            assertEquals("http://SERVER/three.jpg", items.get(2).getThumbImageLink());
            // Only the Loksatta parser is expected to mark items as URL-based detail pages; the
            // other four must report false.
            assertEquals(parser instanceof LoksattaRssParser, second.isURLbasedDetailPage());
        }
    }

    @Test
    public void malformedFeedThrows() {
        // The input stops inside an open title element, so the parser cannot reach a valid end of
        // document.
        byte[] feed = "<rss><channel><item><title>Cut".getBytes();
        assertThrows(XmlPullParserException.class, () -> new RssParser().read(new ByteArrayInputStream(feed)));
    }
}
