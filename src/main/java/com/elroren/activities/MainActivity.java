/*
 * Builds every newspaper and its categories from string resources when created, then shows the
 * first newspaper. Showing a newspaper sets the toolbar title and gives the pager a fresh adapter.
 * Each page of that adapter is one of the newspaper's categories: a news list fragment made from
 * the page position and the newspaper. The options menu has one item per newspaper, and the item's
 * id is that newspaper's index in the list, so selecting an item leads straight back to the
 * newspaper to show.
 */
package com.elroren.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.elroren.fragments.NewsFeedListViewFragment;
import com.elroren.util.UIUtils;
import com.elroren.vo.NewsCategory;
import com.elroren.vo.NewsPaper;

import java.util.ArrayList;

/**
 * The launcher. It builds the newspapers from resources and shows one newspaper's categories as
 * pages of news lists; the options menu switches the newspaper.
 */
public class MainActivity extends AppCompatActivity {

	/**
	 * Filled once in onCreate; its indexes double as the menu item ids, and onCreateOptionsMenu
	 * relies on it being filled first.
	 */
	ArrayList<NewsPaper> newsPapers = new ArrayList<NewsPaper>();

	private ViewPager pager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		setSupportActionBar(findViewById(R.id.toolbar));
		pager = findViewById(R.id.pager);

		String[] paperNames = UIUtils.getNewsPaperName(this, null);
		String[] headers = UIUtils.getPaperHeaders(this, null);
		// feed_links holds the headers' feeds of each paper in turn.
		String[] feedLinks = getResources().getStringArray(R.array.feed_links);
		for (int i = 0; i < paperNames.length; i++) {
			ArrayList<NewsCategory> newsCategories = new ArrayList<NewsCategory>();
			for (int j = 0; j < headers.length; j++) {
				// With three headers, paper 1's category 2 takes feed link 1 * 3 + 2 = 5.
				newsCategories.add(new NewsCategory(headers[j], feedLinks[i * headers.length + j]));
			}
			newsPapers.add(new NewsPaper(paperNames[i], newsCategories));
		}
		// Needs at least one newspaper; the toolbar and pager must already be set, since
		// showNewsPaper uses both.
		showNewsPaper(newsPapers.get(0));
	}

	private void showNewsPaper(final NewsPaper newsPaper) {
		getSupportActionBar().setTitle(newsPaper.getNewsPaperName());
		// A new adapter takes the place of the previous one, so switching newspapers rebuilds the
		// pages from the chosen newspaper.
		pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {

			@Override
			public int getCount() {
				return newsPaper.getNewsCategories().size();
			}

			@Override
			public Fragment getItem(int position) {
				return NewsFeedListViewFragment.newInstance(position, newsPaper);
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return newsPaper.getNewsCategories().get(position).getCategoryName();
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		for (int i = 0; i < newsPapers.size(); i++) {
			menu.add(Menu.NONE, i, i, newsPapers.get(i).getNewsPaperName());
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		showNewsPaper(newsPapers.get(item.getItemId()));
		return true;
	}
}
