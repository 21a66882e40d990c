package com.elroren.xmlpullparser;

/**
 * Sakal's feed is read as plain RSS; nothing in it is known to differ.
 */
public class SakalRssParser extends RssParser {
}
