package com.elroren.activities;

/**
 * Receives the article text that the detail page's web-page fetch extracted, empty when none.
 */
public interface AsyncWebPageResponse {

    void processFinish(String webContent);
}
