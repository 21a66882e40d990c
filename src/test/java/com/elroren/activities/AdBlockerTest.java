/*
 * Checks that the host walk matches whole ad hosts and their subdomains, and nothing else.
 */
package com.elroren.activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdBlockerTest {

    @Test
    public void blocksAdHostsAndTheirSubdomainsOnly() {
        assertTrue(AdBlocker.isAd("https://doubleclick.net/ad.js"));
        // Stripping one label at a time gives g.doubleclick.net, then doubleclick.net, which
        // matches.
        assertTrue(AdBlocker.isAd("https://securepubads.g.doubleclick.net/tag/js/gpt.js"));
        assertFalse(AdBlocker.isAd("https://www.loksatta.com/maharashtra/"));
        // Stripping gives net, not doubleclick.net, so there is no match.
        assertFalse(AdBlocker.isAd("https://notdoubleclick.net/"));
        // A data URL has no host, so the loop never runs.
        assertFalse(AdBlocker.isAd("data:text/html,hello"));
    }
}
