package com.elroren.xmlpullparser;

/**
 * Saamana's feed is read as plain RSS; nothing in it is known to differ.
 */
public class SaamanaRssParser extends RssParser {
}
