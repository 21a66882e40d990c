/*
 * Shows one news item, picked by its position in the shared list from DataHolder, inside a WebView
 * as one page of a pager. onCreate reads the position and newspaper from the fragment arguments.
 * onCreateView then renders items that carry inline content at once, as a styled HTML document of
 * title, image and body cleaned by Jsoup; for URL-based items it starts parseURL instead. parseURL
 * fetches the article page off the main thread, writes the extracted body back into the item and
 * calls processFinish. processFinish either renders that body the same way or loads the live page
 * through an ad-filtering client.
 */
package com.elroren.activities;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.elroren.images.ImageLoader;
import com.elroren.util.AplicationSettings;
import com.elroren.util.UIUtils;
import com.elroren.vo.DataHolder;
import com.elroren.vo.NewsPaper;
import com.elroren.xmlpullparser.NewsIteam;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.safety.Safelist;
import org.jsoup.select.Elements;

public class NewsDetailViewActivity extends Fragment implements
		AsyncWebPageResponse {

	private int fPos;

	ArrayList<NewsIteam> rssItems;

	/**
	 * Its delegate is set to this fragment before execute, so the fetched body comes back through
	 * processFinish.
	 */
	parseURL asyncTask = new parseURL();

	ImageLoader imageLoader;

	LinearLayout linlaHeaderProgress;

	WebView newsDetailWebview;
	/**
	 * Stays empty unless the item has a detail-page image link; both render paths insert it
	 * between title and body.
	 */
	String imageTag = "";
	private int feedIndex;
	NewsPaper newsPaper;

	/**
	 * Holds the whole HTML document; created in onCreateView and appended to by whichever render
	 * path runs.
	 */
	StringBuffer htmlContent;

	String newsPaperName;
	/**
	 * HTML_PREFIX_PART_ONE with the device font size filled in; built in onCreateView so
	 * processFinish can reuse it.
	 */
	String htmlPrefix;

	/**
	 * The FONT-SIZE marker is replaced in onCreateView, and the two prefix parts together open the
	 * style block and the body tag.
	 */
	public static final String HTML_PREFIX_PART_ONE = "<html><head>  <style type=\"text/css\">body,html { font-family: MyCustomFont;  src: url(\"file:///android_asset/fonts/Roboto-Regular.ttf\");  font-size:FONT-SIZEpt";
	public static final String HTML_PREFIX_PART_TWO = "; text-align: left;vertical-align:middle;line-height: normal; margin: 10;padding: 20;width: 100%;height: 100%;}html {display: table;vertical-align: middle;text-align: center;}body {display: table-cell;vertical-align: middle;text-align: left;} </style></head><body>";
	public static final String HTML_SUFFIX = "</body></html>";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		rssItems = DataHolder.getInstance().getData();
		// Index into rssItems used by every later lookup of the item, so it must lie within the
		// list.
		fPos = getArguments().getInt("pos");
		newsPaper = getArguments().getParcelable("newsPaper");

		imageLoader = new ImageLoader(getActivity());
		newsPaperName = newsPaper.getNewsPaperName();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.news_detail_view, container,
				false);

		linlaHeaderProgress = view
				.findViewById(R.id.webPagelinlaHeaderProgress);

		String imageLink = rssItems.get(fPos).getDetailPageImageLink();

		// With a link the WebView draws the image at full width; the id attribute survives
		// cleaning because cleanBody allows id on img.
		if (imageLink != null && imageLink.length() > 0) {
			imageTag = "<img id=\"resizeImage\" src=" + imageLink
					+ " width=\"100%\" />";

		} else {
			try {
				imageLoader.getDisplayImage(imageLink);
			} catch (Exception e) {
				imageTag = "";
			}
		}

		// For a size of 14, "font-size:FONT-SIZEpt" becomes "font-size:14pt".
		htmlPrefix = HTML_PREFIX_PART_ONE.replaceAll("FONT-SIZE",
				String.valueOf(UIUtils.getWebViewFontSizeInPt(getActivity())));

		htmlContent = new StringBuffer();

		newsDetailWebview = view.findViewById(R.id.desc);
		// A wide viewport with overview mode and an initial scale of 1 fits the page to the screen
		// width, single-column layout reflows text to it, and the cache mode uses cached content
		// when present.
		newsDetailWebview.getSettings().setLoadWithOverviewMode(true);
		newsDetailWebview.getSettings().setUseWideViewPort(true);
		newsDetailWebview.setInitialScale(1);
		newsDetailWebview.getSettings().setJavaScriptEnabled(true);
		newsDetailWebview.getSettings().setPluginState(WebSettings.PluginState.ON);
		newsDetailWebview.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		newsDetailWebview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		newsDetailWebview.setScrollbarFadingEnabled(false);
		newsDetailWebview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		newsDetailWebview.getSettings().setUserAgentString(
				"Mozilla/5.0 (Windows NT 6.2; WOW64) AppleWebKit/537.31 (KHTML, like Gecko) Chrome/20 Safari/537.31");

		// Items with inline content are rendered now; URL-based ones wait for parseURL to supply a
		// body.
		if (!rssItems.get(fPos).isURLbasedDetailPage()) {
			htmlContent.append(htmlPrefix);

			htmlContent
					.append(HTML_PREFIX_PART_TWO);

			StringBuffer bodyContent = new StringBuffer();

			bodyContent.append("<p><h3>" + rssItems.get(fPos).getTitle()
					+ "</h3></p>");

			bodyContent.append("<p>" + imageTag + "</p>");

			// Content is shown when present, otherwise the description.
			if (rssItems.get(fPos).getContent() != null) {
				bodyContent.append("<p>" + rssItems.get(fPos).getContent()
						+ "</p>");
			} else {
				bodyContent.append("<p>" + rssItems.get(fPos).getDescription()
						+ "</p>");

			}

			// Only the body goes through the cleaner; the prefix and suffix are added outside it,
			// so their style block is not stripped by the safelist.
			htmlContent.append(cleanBody(bodyContent.toString(),
					"https://maharashtratimes.indiatimes.com/"));

			htmlContent.append(HTML_SUFFIX);

			newsDetailWebview.loadDataWithBaseURL(
					"https://maharashtratimes.indiatimes.com/",
					htmlContent.toString(), "text/html", "UTF-8", null);
		} else {

			// The delegate must be set before execute, because onPostExecute calls it without a
			// null check.
			asyncTask.delegate = this;
			asyncTask.execute(rssItems.get(fPos).getWebPageLink());

		}

		return view;
	}

	/**
	 * Uses Jsoup's relaxed safelist plus the img id attribute; relative links are checked against
	 * baseUri but kept relative in the output, and the WebView later resolves them against the
	 * same base.
	 */
	private static String cleanBody(String html, String baseUri) {
		return Jsoup.clean(html, baseUri, Safelist.relaxed()
				.addAttributes("img", "id").preserveRelativeLinks(true));
	}

	/**
	 * The pager calls this as pages swipe in and out; the null check covers calls made before
	 * onCreateView has created the WebView.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (newsDetailWebview != null) {
			if (isVisibleToUser) {
				newsDetailWebview.onResume();
			} else {
				newsDetailWebview.onPause();
			}
		}
	}

	// Loads the news web page in the background and extracts the article body
	private class parseURL extends AsyncTask<String, Void, String> {
		String htmlText = "";
		public AsyncWebPageResponse delegate = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			linlaHeaderProgress.setVisibility(View.VISIBLE);
		}

		@Override
		protected String doInBackground(String... urls) {

			String url = urls[0];

			try {
				Document doc = Jsoup.connect(url).timeout(10000).get();

				// Parts are removed and the first div.rightsec kept only when the newspaper name
				// contains the LOKSATTA setting; for any other newspaper htmlText stays empty.
				if (newsPaperName.contains(AplicationSettings.LOKSATTA)) {
					doc.select("div.mobapptext").remove();
					doc.select("p.publish").remove();
					doc.select("div.webtitle").remove();
					doc.select("div.tags").remove();
					doc.select("div.related.MT15").remove();
					doc.select("div.related-full").remove();

					Elements divObjects = doc.select("div.rightsec");

					Element divElement = divObjects.first();

					if (divElement != null) {
						htmlText = divElement.html();
					}

				}

			} catch (Throwable t) {
				// Any failure, including the 10-second timeout, is printed and leaves htmlText as
				// it was, so the caller sees an empty body.
				t.printStackTrace();
			}
			return htmlText;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Writing the body into the shared item lets processFinish read it back and lets the
			// sharing screen send it.
			rssItems.get(fPos).setContent(htmlText);
			delegate.processFinish(htmlText);
			linlaHeaderProgress.setVisibility(View.GONE);

		}
	};

	@Override
	public void processFinish(String webContent) {
		String webText = rssItems.get(fPos).getContent();

		linlaHeaderProgress.setVisibility(View.VISIBLE);

		// An empty body, from a failed fetch or a newspaper the task does not extract, falls back
		// to loading the live page.
		if (!webText.isEmpty()) {
			htmlContent.append(htmlPrefix);

			htmlContent
					.append(HTML_PREFIX_PART_TWO);

			// The article's page is the base, so relative addresses in its body pass the
			// safelist and resolve in the WebView.
			htmlContent.append(cleanBody("<p><h3>" + rssItems.get(fPos).getTitle()
					+ "</h3></p>"
					+ "<p>" + imageTag + "</p>"
					+ "<p>" + rssItems.get(fPos).getContent() + "</p>", rssItems.get(fPos).getWebPageLink()));
			htmlContent.append(HTML_SUFFIX);

			newsDetailWebview.loadDataWithBaseURL(rssItems.get(fPos).getWebPageLink(), htmlContent.toString(),
					"text/html", "UTF-8", null);
		} else {

			newsDetailWebview.setWebViewClient(new WebViewClient() {
				// WebView calls shouldInterceptRequest on several background threads.
				private Map<String, Boolean> loadedUrls = Collections.synchronizedMap(new HashMap<String, Boolean>());

				@Override
				public WebResourceResponse shouldInterceptRequest(WebView view,
						String url) {
					boolean ad;
					// The first request for a URL asks AdBlocker and remembers the answer, and
					// repeats reuse it; ads get an empty resource instead of a network load.
					if (!loadedUrls.containsKey(url)) {
						ad = AdBlocker.isAd(url);
						loadedUrls.put(url, ad);
					} else {
						ad = loadedUrls.get(url);
					}
					return ad ? AdBlocker.createEmptyResource()
							: super.shouldInterceptRequest(view, url);
				}

				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					// Hides the progress row once the live page has finished loading.
					linlaHeaderProgress.setVisibility(View.GONE);
				}
			});

			// The live page is fetched with a plain agent string and no cache, and its media waits
			// for a tap before playing.
			newsDetailWebview.getSettings().setUserAgentString("Android");

			newsDetailWebview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			newsDetailWebview.getSettings().setMediaPlaybackRequiresUserGesture(true);
			newsDetailWebview.setLayerType(View.LAYER_TYPE_HARDWARE, null);

			newsDetailWebview.loadUrl(rssItems.get(fPos).getWebPageLink());

		}

	}

	@Override
	public void onPause() {
		super.onPause();
		// Relies on onCreateView having run, since the WebView is assigned there.
		newsDetailWebview.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		newsDetailWebview.onResume();

	}

}
