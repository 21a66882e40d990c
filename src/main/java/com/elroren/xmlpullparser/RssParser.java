package com.elroren.xmlpullparser;

import android.util.Xml;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Reads an RSS 2.0 feed (Maharashtra Times') into one NewsIteam per item, in feed order. The
 * item's image is its enclosure or media url, else the first img in its description; it serves
 * as both the thumbnail and the detail page's image.
 */
public class RssParser {

    public ArrayList<NewsIteam> read(InputStream inputStream) throws XmlPullParserException, IOException {
        XmlPullParser parser = Xml.newPullParser();
        // Prefixed names such as content:encoded are matched as written.
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
        parser.setInput(inputStream, null);
        ArrayList<NewsIteam> newsIteams = new ArrayList<NewsIteam>();
        NewsIteam newsIteam = null;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name.equals("item")) {
                newsIteam = new NewsIteam();
                newsIteams.add(newsIteam);
            } else if (newsIteam == null) {
                continue; // the channel's own title, link and description
            } else if (name.equals("title")) {
                newsIteam.setTitle(parser.nextText());
            } else if (name.equals("link")) {
                newsIteam.setWebPageLink(parser.nextText().trim());
            } else if (name.equals("pubDate")) {
                newsIteam.setPubDate(parser.nextText());
            } else if (name.equals("content:encoded")) {
                newsIteam.setContent(parser.nextText());
            } else if (name.equals("description")) {
                newsIteam.setDescription(parser.nextText());
                if (newsIteam.getThumbImageLink() == null) {
                    Element image = Jsoup.parse(newsIteam.getDescription()).selectFirst("img[src]");
                    if (image != null) {
                        setImageLink(newsIteam, image.attr("src"));
                    }
                }
            } else if (name.equals("enclosure") || name.equals("media:content") || name.equals("media:thumbnail")) {
                setImageLink(newsIteam, parser.getAttributeValue(null, "url"));
            }
        }
        return newsIteams;
    }

    private static void setImageLink(NewsIteam newsIteam, String imageLink) {
        newsIteam.setThumbImageLink(imageLink);
        newsIteam.setDetailPageImageLink(imageLink);
    }
}
