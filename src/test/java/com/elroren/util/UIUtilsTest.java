/*
 * Checks the per-topic news cache, the font size table, the screen helpers and the resource
 * readers in UIUtils.
 */
package com.elroren.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.DisplayMetrics;

import com.elroren.vo.NewsCategory;
import com.elroren.vo.NewsPaper;
import com.elroren.xmlpullparser.NewsIteam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class UIUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void newsCacheKeepsEachTopicsList() throws Exception {
        // A fresh app has no cache file, and a topic that was never saved reads as an empty list.
        assertNull(UIUtils.getNewsObjectFromFile(context));
        assertTrue(UIUtils.getNewsObjectfromIndex(context, 2).isEmpty());
        NewsIteam iteam = new NewsIteam();
        iteam.setTitle("Cached");
        ArrayList<NewsIteam> iteams = new ArrayList<NewsIteam>();
        iteams.add(iteam);

        UIUtils.setNewsObjectwithTopic(context, 2, iteams);

        assertEquals("Cached", ((NewsIteam) UIUtils.getNewsObjectfromIndex(context, 2).get(0)).getTitle());
        // Only index 2 was stored, so index 1 and the never-used index 9 read as empty.
        assertTrue(UIUtils.getNewsObjectfromIndex(context, 1).isEmpty());
        assertTrue(UIUtils.getNewsObjectfromIndex(context, 9).isEmpty());

        // Saving a newspaper writes the same file, so it replaces the stored topic lists.
        UIUtils.saveNewsObject(context, new NewsPaper(AplicationSettings.SAKAL, new ArrayList<NewsCategory>()));
        assertEquals(AplicationSettings.SAKAL, ((NewsPaper) UIUtils.getNewsObjectFromFile(context)).getNewsPaperName());
        // A file that holds no topic map reads as an empty cache, and saving a topic starts a new one.
        assertTrue(UIUtils.getNewsObjectfromIndex(context, 2).isEmpty());
        UIUtils.setNewsObjectwithTopic(context, 2, iteams);
        assertEquals("Cached", ((NewsIteam) UIUtils.getNewsObjectfromIndex(context, 2).get(0)).getTitle());
    }

    @Test
    public void fontSizeFollowsScreenSizeAndOrientation() {
        // The arguments are a flag, an orientation (2 and 1 are Configuration's landscape and
        // portrait values), a width and a height. With the flag set, landscape gives 18, 20 and 16
        // for the three sizes, and portrait gives 30 and 28.
        assertEquals(18, UIUtils.getWebViewFontSizeInPt(true, 2, 1920, 1200));
        assertEquals(20, UIUtils.getWebViewFontSizeInPt(true, 2, 1280, 800));
        assertEquals(16, UIUtils.getWebViewFontSizeInPt(true, 2, 1024, 600));
        assertEquals(30, UIUtils.getWebViewFontSizeInPt(true, 1, 800, 1280));
        assertEquals(28, UIUtils.getWebViewFontSizeInPt(true, 1, 1200, 1920));
        // With the flag clear, 480 by 800 in portrait gives 40, and 800 by 480 in landscape gives
        // 28.
        assertEquals(40, UIUtils.getWebViewFontSizeInPt(false, 1, 480, 800));
        assertEquals(28, UIUtils.getWebViewFontSizeInPt(false, 2, 800, 480));
    }

    @Test
    public void screenHelpersReadTheDeviceAndResources() {
        // The default test screen is not big and gets 40pt.
        assertFalse(UIUtils.isScreenLayoutSizeBig(context));
        assertEquals(40, UIUtils.getWebViewFontSizeInPt(context));
        // The qualifiers apply to the calls that follow: an xlarge landscape 1280 by 800 screen is
        // big and gets 20pt, matching the flagged landscape case above.
        RuntimeEnvironment.setQualifiers("w1280dp-h800dp-xlarge-land-mdpi");
        assertTrue(UIUtils.isScreenLayoutSizeBig(context));
        assertEquals(20, UIUtils.getWebViewFontSizeInPt(context));

        DisplayMetrics metrics = new DisplayMetrics();
        metrics.density = 2;
        // 10 dp at density 2 is 20 pixels.
        assertEquals(20, UIUtils.convertDPToPixels(metrics, 10));
        // The names come back in the order in which the main screen lists the newspapers.
        assertArrayEquals(new String[]{AplicationSettings.MAHARASHTA_TIMES, AplicationSettings.LOKSATTA,
                AplicationSettings.SAKAL, AplicationSettings.PRABHAT, AplicationSettings.SAAMANA},
                UIUtils.getNewsPaperName(context, null));
        // The SAKAL paper has three category headers.
        assertEquals(3, UIUtils.getPaperHeaders(context, AplicationSettings.SAKAL).length);
        // Reads a string resource by its id.
        assertEquals("OK", UIUtils.getDisplayText(context, android.R.string.ok));
    }
}
