package com.elroren.xmlpullparser;

import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Loksatta's feed is plain RSS, but its items are web-page items: the detail page fetches each
 * item's link and shows the article body.
 */
public class LoksattaRssParser extends RssParser {

    @Override
    public ArrayList<NewsIteam> read(InputStream inputStream) throws XmlPullParserException, IOException {
        ArrayList<NewsIteam> newsIteams = super.read(inputStream);
        for (NewsIteam newsIteam : newsIteams) {
            newsIteam.setURLbasedDetailPage(true);
        }
        return newsIteams;
    }
}
