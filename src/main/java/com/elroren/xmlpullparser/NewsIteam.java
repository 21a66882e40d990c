/*
 * Holds the parsed fields of one feed item as plain get and set pairs, filled in by the feed
 * parsers.
 */
package com.elroren.xmlpullparser;

import java.io.Serializable;

/**
 * One news item of a feed. The on-disk news cache serializes lists of them.
 */
public class NewsIteam implements Serializable {

    /**
     * No serial version is declared, so adding, removing or retyping a field changes the computed
     * one, and lists serialized before the change no longer deserialize.
     */
    private String title;
    /**
     * Item HTML; RssParser takes the first img src in it as the image when no enclosure or media
     * url set one earlier.
     */
    private String description;
    /**
     * Body from content:encoded; null when the feed item has none.
     */
    private String content;
    private String pubDate;
    /**
     * Trimmed of surrounding whitespace by RssParser.
     */
    private String webPageLink;
    /**
     * RssParser sets this and the detail page image link to the same value.
     */
    private String thumbImageLink;
    private String detailPageImageLink;
    /**
     * Defaults to false; LoksattaRssParser sets it for each item it reads.
     */
    private boolean uRLbasedDetailPage;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPubDate() {
        return pubDate;
    }

    public void setPubDate(String pubDate) {
        this.pubDate = pubDate;
    }

    public String getWebPageLink() {
        return webPageLink;
    }

    public void setWebPageLink(String webPageLink) {
        this.webPageLink = webPageLink;
    }

    public String getThumbImageLink() {
        return thumbImageLink;
    }

    public void setThumbImageLink(String thumbImageLink) {
        this.thumbImageLink = thumbImageLink;
    }

    public String getDetailPageImageLink() {
        return detailPageImageLink;
    }

    public void setDetailPageImageLink(String detailPageImageLink) {
        this.detailPageImageLink = detailPageImageLink;
    }

    /** True when the detail page is to be fetched from the web page link. */
    public boolean isURLbasedDetailPage() {
        return uRLbasedDetailPage;
    }

    public void setURLbasedDetailPage(boolean uRLbasedDetailPage) {
        this.uRLbasedDetailPage = uRLbasedDetailPage;
    }
}
