/*
 * Runs the list fragment and the detail pager against feeds and article pages served by a local
 * HTTP server. Each test starts from the fresh server made in setUp and builds a one-category
 * newspaper whose feed points at that server, then waits for the list to load. Detail tests then
 * click a row and start the detail activity from the intent the click produced. While polling, the
 * main looper is idled so that results posted from background work reach the views. The cache and
 * offline cases stop the server or clear the active network to force the fallback paths.
 */
package com.elroren.activities;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.elroren.fragments.NewsFeedListViewFragment;
import com.elroren.util.AplicationSettings;
import com.elroren.vo.NewsCategory;
import com.elroren.vo.NewsPaper;
import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/** The news jobs end to end, with feeds and article pages served on loopback. */
@RunWith(RobolectricTestRunner.class)
public class NewsJobsTest {

    private HttpServer server;
    private String base;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port on loopback.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // Serves the test resources, with their links pointed at this server; 404 for the rest.
        server.createContext("/", exchange -> {
            // A request path such as /feed.xml starts with a slash, so it is looked up from the
            // classpath root.
            InputStream in = NewsJobsTest.class.getResourceAsStream(exchange.getRequestURI().getPath());
            byte[] body = in == null ? new byte[0]
                    : new String(in.readAllBytes(), UTF_8).replace("http://SERVER", base).getBytes(UTF_8);
            // A length of -1 tells the server that no body follows, which is how a 404 or an empty
            // file is sent.
            exchange.sendResponseHeaders(in == null ? 404 : 200, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // Sets up Picasso's own content provider, which Picasso uses to get its context.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Polls up to 1000 times, 10 ms apart (about ten seconds in all), idling the main looper each
     * round; it fails if the condition still does not hold.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * The single category sits at position 0, so the fragment reads feed index 0; the list counts
     * as loaded once the progress header is hidden.
     */
    private NewsFeedListViewFragment showList(String paperName, String feedPath) throws Exception {
        ArrayList<NewsCategory> categories = new ArrayList<NewsCategory>();
        categories.add(new NewsCategory("Top", base + feedPath));
        NewsFeedListViewFragment fragment = NewsFeedListViewFragment.newInstance(0, new NewsPaper(paperName, categories));
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        waitFor(() -> fragment.getView().findViewById(R.id.linlaHeaderProgress).getVisibility() == View.GONE);
        return fragment;
    }

    private NewsDetailViewPageActivity openDetail(String paperName, int row) throws Exception {
        NewsFeedListViewFragment fragment = showList(paperName, "/feed.xml");
        // Passes the row as both position and id; the click starts the detail activity, and its
        // intent is caught and launched here.
        fragment.getListView().performItemClick(null, row, row);
        Intent intent = shadowOf(fragment.getActivity()).getNextStartedActivity();
        return Robolectric.buildActivity(NewsDetailViewPageActivity.class, intent).setup().get();
    }

    private static WebView webView(NewsDetailViewPageActivity activity, int position) {
        ViewPager pager = activity.findViewById(R.id.pager);
        // instantiateItem gives the page at the position, and its web view field is read directly.
        return ((NewsDetailViewActivity) pager.getAdapter().instantiateItem(pager, position)).newsDetailWebview;
    }

    @Test
    public void listShowsTheFeed() throws Exception {
        ListAdapter adapter = showList(AplicationSettings.MAHARASHTA_TIMES, "/feed.xml").getListAdapter();

        // The served feed has four items.
        assertEquals(4, adapter.getCount());
        View row = adapter.getView(1, null, null);
        assertEquals("Second", ((TextView) row.findViewById(R.id.list_title)).getText().toString());
        assertEquals("Thu, 17 Dec 2026 11:00:00 +0530", ((TextView) row.findViewById(R.id.date)).getText().toString());
        ImageView thumb = row.findViewById(R.id.thumb);
        // The row's picture starts as the icn_news drawable.
        assertEquals(R.drawable.icn_news, shadowOf(thumb.getDrawable()).getCreatedFromResId());
        // The row reused for an item without a thumbnail shows no picture.
        assertNull(((ImageView) adapter.getView(3, row, null).findViewById(R.id.thumb)).getDrawable());
    }

    @Test
    public void offlineOrFailedFeedShowsThatFeedsCachedList() throws Exception {
        // This first load fills the cache for feed index 0.
        showList(AplicationSettings.MAHARASHTA_TIMES, "/feed.xml");

        server.stop(0);
        // With the server down the load fails, a toast says so, and the four cached items are
        // shown.
        ListAdapter adapter = showList(AplicationSettings.MAHARASHTA_TIMES, "/feed.xml").getListAdapter();
        assertEquals("Latest news are not available at the moment", ShadowToast.getTextOfLatestToast());
        assertEquals(4, adapter.getCount());

        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Another paper's category at the same position has nothing cached.
        assertNull(showList(AplicationSettings.SAKAL, "/sakal.xml").getListAdapter());
        // With no network the offline toast is shown, and the list still comes from the cache.
        adapter = showList(AplicationSettings.MAHARASHTA_TIMES, "/feed.xml").getListAdapter();
        assertEquals("You are in off-line mode", ShadowToast.getTextOfLatestToast());
        assertEquals("पहिली बातमी", ((TextView) adapter.getView(0, null, null).findViewById(R.id.list_title)).getText().toString());
    }

    @Test
    public void detailPagerOpensAtTheItemAndSteps() throws Exception {
        // Row 2 opens the pager at its third page, shown one-based as 3 / 4.
        NewsDetailViewPageActivity activity = openDetail(AplicationSettings.MAHARASHTA_TIMES, 2);

        assertEquals("Top", activity.getSupportActionBar().getTitle());
        assertEquals("3 / 4", activity.navigationItemNumberTextView.getText().toString());
        activity.right.performClick();
        assertEquals("4 / 4", activity.navigationItemNumberTextView.getText().toString());
        // On the last page the right button is neither selected nor clickable.
        assertFalse(activity.right.isSelected() || activity.right.isClickable());
        activity.left.performClick();
        activity.left.performClick();
        activity.left.performClick();
        assertEquals("1 / 4", activity.navigationItemNumberTextView.getText().toString());
        assertFalse(activity.left.isSelected() || activity.left.isClickable());
        // Back on the first page the left button is disabled and the right one is enabled again.
        assertTrue(activity.right.isSelected() && activity.right.isClickable());
    }

    @Test
    public void inlineDetailPageShowsTheCleanedItem() throws Exception {
        NewsDetailViewPageActivity activity = openDetail(AplicationSettings.MAHARASHTA_TIMES, 1);

        // Page 1's item has content, which is shown instead of its description, with the 40pt font
        // the default test screen gets.
        String withContent = shadowOf(webView(activity, 1)).getLastLoadDataWithBaseURL().data;
        assertTrue(withContent.contains("font-size:40pt"));
        assertTrue(withContent.contains("<h3>Second</h3>"));
        assertTrue(withContent.contains("src=\"" + base + "/two.jpg\""));
        assertTrue(withContent.contains("Full <b>story</b> two"));
        assertFalse(withContent.contains("Short two"));
        // Page 0's item has no content, so its description is shown with scripts removed.
        String withDescription = shadowOf(webView(activity, 0)).getLastLoadDataWithBaseURL().data;
        assertTrue(withDescription.contains("Desc one"));
        assertFalse(withDescription.contains("script"));
    }

    @Test
    public void webPageDetailShowsTheArticleBodyOrTheLivePage() throws Exception {
        // This paper's items are web-page items, so each page fetches its article.
        NewsDetailViewPageActivity activity = openDetail(AplicationSettings.LOKSATTA, 0);

        WebView article = webView(activity, 0);
        // The article fetch finishes later, so wait until the extracted body is loaded.
        waitFor(() -> shadowOf(article).getLastLoadDataWithBaseURL() != null);
        String body = shadowOf(article).getLastLoadDataWithBaseURL().data;
        assertTrue(body.contains("Article body"));
        // A relative address in the body is kept and resolved against the article's page.
        assertTrue(body.contains("src=\"/pic.jpg\""));
        // The base URL is the article's own address, so /pic.jpg resolves against that server.
        assertEquals(base + "/article.html", shadowOf(article).getLastLoadDataWithBaseURL().baseUrl);
        assertFalse(body.contains("Get the app"));

        // Item 1's page is expected to load the live page itself rather than extracted text.
        WebView live = webView(activity, 1);
        waitFor(() -> (base + "/live.html").equals(shadowOf(live).getLastLoadedUrl()));
        android.webkit.WebViewClient client = shadowOf(live).getWebViewClient();
        // A request to an ad host is answered with an empty body.
        assertEquals(0, client.shouldInterceptRequest(live, "https://securepubads.g.doubleclick.net/tag.js").getData().available());
        // Returning null lets the web view load any other request itself.
        assertNull(client.shouldInterceptRequest(live, base + "/style.css"));
    }

    @Test
    public void shareSendsTitleAndPlainText() throws Exception {
        NewsDetailViewPageActivity activity = openDetail(AplicationSettings.MAHARASHTA_TIMES, 1);

        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        menu.performIdentifierAction(R.id.share_option, 0);
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The text is the title, then a newline, a space and a newline, then the content as plain
        // text with its bold tag dropped.
        assertEquals("Marathi Batmya \n", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Second\n \nFull story two", share.getStringExtra(Intent.EXTRA_TEXT));

        // An item without content shares its description.
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(2);
        // Page 2's item has no content, so its description is shared.
        menu.performIdentifierAction(R.id.share_option, 0);
        share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Third\n \nDesc three", share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
