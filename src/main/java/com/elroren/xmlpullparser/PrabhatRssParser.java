package com.elroren.xmlpullparser;

/**
 * Prabhat's feed is read as plain RSS; nothing in it is known to differ.
 */
public class PrabhatRssParser extends RssParser {
}
