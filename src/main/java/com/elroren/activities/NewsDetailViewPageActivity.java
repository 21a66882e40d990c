/*
 * Hosts a swipeable pager of news detail pages, one for each item of the shared list in
 * DataHolder, opened at the position passed in the intent. onCreate adds left and right arrow
 * buttons and an item counter to the toolbar. It titles the toolbar with the newspaper category
 * picked by feedIndex, then wires the pager. Arrow clicks and page changes both end in
 * setLeftRightButtonVisibility, and page changes also keep currentPostion and the counter in step.
 * DescAdapter builds a NewsDetailViewActivity fragment for each position, and the share menu item
 * sends the current item as plain text.
 */
package com.elroren.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ShareActionProvider;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.elroren.util.AppGraphicUtils;
import com.elroren.util.UIUtils;
import com.elroren.vo.DataHolder;
import com.elroren.vo.NewsCategory;
import com.elroren.vo.NewsPaper;
import com.elroren.xmlpullparser.NewsIteam;

import java.util.ArrayList;

import org.jsoup.Jsoup;

public class NewsDetailViewPageActivity extends AppCompatActivity {

	public ImageButton left;
	public ImageButton right;

	private DescAdapter adapter;
	private ViewPager pager;

	ArrayList<NewsIteam> rssItems;

	int position;
	/**
	 * Index of the page on screen; onPageSelected updates it and shareText reads it.
	 */
	int currentPostion;
	/**
	 * Index into the newspaper's category names, used only to choose the toolbar title.
	 */
	int feedIndex;

	ArrayList newsPaperHeaders;

	private ShareActionProvider shareActionProvider;

	NewsPaper newsPaper;
	private Toolbar toolbar;

	public TextView navigationItemNumberTextView;

	public ImageView rightNavigationArrow;
	public ImageView leftNavigationArraow;
	
	String newspaperName;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_detailview_pages);
		newsPaperHeaders = new ArrayList();

		toolbar = findViewById(R.id.toolbar);

		setSupportActionBar(toolbar);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		left = new ImageButton(this);
		// Each arrow button is 32 by 30 dp, converted to pixels for the current display density.
		Toolbar.LayoutParams leftButtonlayoutParams = new Toolbar.LayoutParams(
				UIUtils.convertDPToPixels(getResources().getDisplayMetrics(),
						32), UIUtils.convertDPToPixels(getResources()
						.getDisplayMetrics(), 30));

		leftButtonlayoutParams.gravity = Gravity.RIGHT
				| Gravity.CENTER_VERTICAL;

		left.setVisibility(View.VISIBLE);
		left.setBackgroundDrawable(AppGraphicUtils
				.getNavigationLeftButtonSelector(this));

		left.setOnClickListener(onclicklistener);

		navigationItemNumberTextView = new TextView(this);
		navigationItemNumberTextView.setVisibility(View.VISIBLE);
		Toolbar.LayoutParams itemNumberTextViewLayoutParams = new Toolbar.LayoutParams(
				Toolbar.LayoutParams.WRAP_CONTENT,
				UIUtils.convertDPToPixels(getResources().getDisplayMetrics(),
						30));
		itemNumberTextViewLayoutParams.gravity = Gravity.RIGHT
				| Gravity.CENTER_VERTICAL;
		navigationItemNumberTextView.setBackgroundDrawable(AppGraphicUtils
				.getTextCenterBackIcon(this));

		navigationItemNumberTextView.setGravity(Gravity.CENTER);
		navigationItemNumberTextView.setTextColor(Color.WHITE);
		navigationItemNumberTextView.setPadding(5, 0, 5, 0);

		navigationItemNumberTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		
		right = new ImageButton(this);
		Toolbar.LayoutParams rightButtonlayoutParams = new Toolbar.LayoutParams(
				UIUtils.convertDPToPixels(getResources().getDisplayMetrics(),
						32), UIUtils.convertDPToPixels(getResources()
						.getDisplayMetrics(), 30));

		rightButtonlayoutParams.gravity = Gravity.RIGHT
				| Gravity.CENTER_VERTICAL;

		right.setVisibility(View.VISIBLE);
		right.setBackgroundDrawable(AppGraphicUtils
				.getNavigationRightButtonSelector(this));

		right.setOnClickListener(onclicklistener);
		// All three views use right gravity and are added in the order right arrow, counter, left
		// arrow.
		toolbar.addView(right, rightButtonlayoutParams);

		toolbar.addView(navigationItemNumberTextView,
				itemNumberTextViewLayoutParams);
		toolbar.addView(left, leftButtonlayoutParams);

		// RSSItems FROM DataHolder

		rssItems = DataHolder.getInstance().getData();
		// The extras must be present, since pos, feedIndex and newsPaper are all read from them.
		position = getIntent().getExtras().getInt("pos");
		feedIndex = getIntent().getExtras().getInt("feedIndex");

		newsPaper = getIntent().getExtras().getParcelable("newsPaper");
		ArrayList<NewsCategory> newsCategories = newsPaper.getNewsCategories();

		for (int i = 0; i < newsCategories.size(); i++) {

			NewsCategory newsCategory = newsCategories.get(i);

			newsPaperHeaders.add(newsCategory.getCategoryName()); // add all
																	// categories
																	// from
																	// newsPaper
																	// object

		}

		// feedIndex must be less than the number of categories, or the lookup throws.
		getSupportActionBar().setTitle((String) newsPaperHeaders.get(feedIndex));

		adapter = new DescAdapter(this.getSupportFragmentManager());

		pager = findViewById(R.id.pager);
		pager.setAdapter(adapter);
		// The change listener is attached after setCurrentItem, so the first counter text is set
		// by hand just below.
		pager.setCurrentItem(position);
		pager.setOnPageChangeListener(myOnPageChangeListener);
		pager.setOnTouchListener(myPageTouchLister);

		currentPostion = position;

		// Shows the one-based position over the total; for item 0 of 5 it reads "1 / 5".
		navigationItemNumberTextView.setText((pager.getCurrentItem() + 1)
				+ " / " + rssItems.size());

		setLeftRightButtonVisibility();

	}

	/**
	 * Marks each arrow selected and clickable only when a page exists in that direction; with 5
	 * items on index 4 the right arrow is switched off, and with a single item both are.
	 */
	private void setLeftRightButtonVisibility() {
		if (pager.getCurrentItem() > 0) {

			left.setSelected(true);
			left.setClickable(true);
		} else {
			left.setSelected(false);
			left.setClickable(false);
		}

		if (pager.getCurrentItem() < rssItems.size() - 1) {

			right.setSelected(true);
			right.setClickable(true);
		} else {
			right.setSelected(false);
			right.setClickable(false);
		}

	}

	View.OnClickListener onclicklistener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v == left) {
				goLeft();
			}
			if (v == right) {
				goRight();
			}
		}
	};

	public void goLeft() {
		// The guard keeps the target at index 0 or above; the arrows are refreshed whether or not
		// the page moved.
		if (pager.getCurrentItem() >= 1) {
			pager.setCurrentItem(getItem(-1), true);
		}
		setLeftRightButtonVisibility();
	}

	public void goRight() {
		// The guard keeps the target at or below the last index, size minus one.
		if (pager.getCurrentItem() < rssItems.size() - 1) {
			pager.setCurrentItem(getItem(+1), true);
		}
		setLeftRightButtonVisibility();
	}

	/**
	 * Returns the current page plus an offset: -1 for previous, +1 for next.
	 */
	private int getItem(int i) {
		return pager.getCurrentItem() + i;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	// Overriding OnCreatemenu for create menu item
	// ###############################################################
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = new MenuInflater(this);
		menuInflater.inflate(R.menu.activity_desc, menu);

		// Locate MenuItem for showing share option
		MenuItem shareMenu = menu.findItem(R.id.share_option);

		// Sharing itself is started from onOptionsItemSelected through shareText.
		shareActionProvider = new ShareActionProvider(this);

		MenuItemCompat.setActionProvider(shareMenu, shareActionProvider);

		return super.onCreateOptionsMenu(menu);
	}

	// Calling share text intent functionality
	public Intent shareText() {

		String msgTitle = "Marathi Batmya \n";

		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");

		intent.putExtra(Intent.EXTRA_SUBJECT, msgTitle);
		// The body is the title plus the item's content, or its description when it has none,
		// reduced to plain text by Jsoup, so no HTML tags are shared.
		NewsIteam item = rssItems.get(currentPostion);
		String shareBody = item.getTitle()
				+ "\n \n"
				+ Jsoup.parse(item.getContent() != null ? item.getContent() : item.getDescription())
						.text();
		intent.putExtra(Intent.EXTRA_TEXT, shareBody);

		// The chooser opens at once; the returned intent is the one handed to it.
		startActivity(Intent.createChooser(intent, "Choose sharing method"));

		return intent;

	}

	// Item selected click listeners
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case R.id.share_option:

			shareText();
			break;

		}
		// finish() runs after every menu item, so the up button also closes this screen.
		finish();
		return super.onOptionsItemSelected(item);

	}

	ViewPager.OnPageChangeListener myOnPageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int scrolledPosition, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int selectedPosition) {
			// Keeps the item used for sharing in step with the page the user lands on.
			currentPostion = selectedPosition;

			navigationItemNumberTextView.setText((pager.getCurrentItem() + 1)
					+ " / " + rssItems.size());

			setLeftRightButtonVisibility();
		}

	};

	View.OnTouchListener myPageTouchLister = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View view, MotionEvent event) {
			// Returning false leaves touch events to the pager's own swiping.
			return false;
		}

	};

	// Pager adapter
	// *************************************************************************************************
	public class DescAdapter extends FragmentStatePagerAdapter {

		public DescAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}

		@Override
		public int getCount() {
			return rssItems.size();
		}

		@Override
		public Fragment getItem(int position) {

			// Stores the list again before each page is built, so the new fragment's onCreate
			// reads this same list through DataHolder.
			DataHolder.getInstance().setData(rssItems);
			NewsDetailViewActivity fragment = new NewsDetailViewActivity();
			Bundle args = new Bundle();
			args.putInt("pos", position);
			args.putInt("feedIndex", feedIndex);
			args.putParcelable("newsPaper", newsPaper);

			fragment.setArguments(args);

			return fragment;
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager drop and recreate its fragments whenever the adapter
			// reports a data change.
			return POSITION_NONE;
		}
	}

} // END OF CLASS
