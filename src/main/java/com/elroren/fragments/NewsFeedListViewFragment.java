package com.elroren.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.ListFragment;

import com.elroren.activities.NewsDetailViewPageActivity;
import com.elroren.activities.R;
import com.elroren.images.ImageLoader;
import com.elroren.util.AplicationSettings;
import com.elroren.util.UIUtils;
import com.elroren.vo.DataHolder;
import com.elroren.vo.NewsCategory;
import com.elroren.vo.NewsPaper;
import com.elroren.xmlpullparser.LoksattaRssParser;
import com.elroren.xmlpullparser.NewsIteam;
import com.elroren.xmlpullparser.PrabhatRssParser;
import com.elroren.xmlpullparser.RssParser;
import com.elroren.xmlpullparser.SaamanaRssParser;
import com.elroren.xmlpullparser.SakalRssParser;
import com.squareup.picasso.Picasso;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shows the RSS items of one category of one newspaper. feedIndex selects the category by its
 * position in the paper's category list. The hash of its feed link is the key of this category in
 * the on-disk news cache, so papers do not share an entry.
 */
public class NewsFeedListViewFragment extends ListFragment implements AdapterView.OnItemClickListener {

    String feedLink;
    CustomListAdapter adapter;
    ArrayList<NewsIteam> rssItems;
    Context context;
    int feedIndex;
    HashMap<Integer,ArrayList<NewsIteam>> newsFeedsHashMap;
    NewsPaper newsPaper;
    NewsCategory newsCategory;
    LinearLayout linlaHeaderProgress;
    ArrayList feedLinks,newsCategories;
    View mView;

    public NewsFeedListViewFragment(){


    }

    /**
     * The keys "feedindex" and "newsPapaer" must match the ones read in onCreateView exactly,
     * spelling included.
     */
    public static NewsFeedListViewFragment newInstance(int feedIndex,NewsPaper newsPaper) {
        NewsFeedListViewFragment fragment = new NewsFeedListViewFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("feedindex", feedIndex);
        bundle.putParcelable("newsPapaer", newsPaper);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,Bundle savedInstanceState){
        // The view is inflated and the arguments are read only once. Later calls return the same
        // cached view, so the arguments are not read again.
        if(mView == null) {
            feedIndex = getArguments().getInt("feedindex");
            newsPaper = getArguments().getParcelable("newsPapaer");
        mView = inflater.inflate(R.layout.fragment_list_view, container, false);
        }
        return mView;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A view kept from an earlier attach still holds the old adapter. It is detached until the
        // reload attaches one again, so no adapter reads rssItems while the task replaces it.
        setListAdapter(null);
        rssItems = new ArrayList<NewsIteam>();
        context = getActivity().getApplicationContext();
        feedLinks = new ArrayList();
        linlaHeaderProgress = getView().findViewById(R.id.linlaHeaderProgress);
        newsCategories = newsPaper.getNewsCategories();
        for (int i=0 ; i <newsCategories.size() ; i++){
            newsCategory = (NewsCategory) newsCategories.get(i);
            feedLinks.add(newsCategory.getCategoryFeedLink());
        }
        // feedIndex must lie between 0 and the number of categories minus 1, otherwise get()
        // throws IndexOutOfBoundsException.
        feedLink = (String) feedLinks.get(feedIndex);
        // onPostExecute runs on the main thread only after this method returns, so the adapter
        // created below already exists when setListAdapter uses it.
        new AsyncLoadXMLFeed().execute();
        adapter = new CustomListAdapter(getActivity());
        // on selecting list view call detail news activity with detail news
        getListView().setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent i = new Intent(getActivity(),
                NewsDetailViewPageActivity.class);
        // sending rssitem object to next activity
        DataHolder.getInstance().setData(rssItems);
        i.putExtra("feedIndex",feedIndex);
        i.putExtra("pos",position);
        // NewsPaper is stored as a Parcelable in the arguments but cast to Serializable here, so
        // it must implement both.
        i.putExtra("newsPaper",(Serializable) newsPaper);
        startActivity(i);

    }

    /**
     * Async task class to load and parse the RSS feed of the selected category
     * */
    private class AsyncLoadXMLFeed extends AsyncTask<Void, Void, Void> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            linlaHeaderProgress.setVisibility(View.VISIBLE);
        }
        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        /**
         * Every failure path hands off to showAlerDialogBoxNoConnection. That method posts to the
         * UI thread a load of the cached list for this feed into rssItems. openConnection does not
         * connect, so calling it before the isOnline check sends no request.
         */
        @Override
        protected Void doInBackground(Void... params) {
            try {

                URL url = new URL(feedLink);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                if (isOnline()) {
                    try {
                        // Headers must be set before getInputStream, which sends the request.
                        connection.setRequestProperty("User-Agent",
                                "Mozilla/5.0 (Windows NT 5.1; rv:19.0) Gecko/20100101 Firefox/19.0");
                        BufferedInputStream inputStream = new BufferedInputStream(connection.getInputStream());
                        String newsPaperName = newsPaper.getNewsPaperName();
                            // The parser is picked by exact equals against the AplicationSettings
                            // names. Any other name leaves rssItems as the empty list created in
                            // onActivityCreated.
                            if(AplicationSettings.LOKSATTA.equals(newsPaperName)){
                                LoksattaRssParser parser = new LoksattaRssParser();
                                rssItems =parser.read(inputStream);
                            }else if (AplicationSettings.MAHARASHTA_TIMES.equals(newsPaperName)){
                                RssParser parser = new RssParser();
                                rssItems = parser.read(inputStream);
                            }else if(AplicationSettings.SAKAL.equals(newsPaperName)){
                                SakalRssParser rssParser = new SakalRssParser();
                                rssItems =rssParser.read(inputStream);
                            }else if(AplicationSettings.PRABHAT.equals(newsPaperName)){
                                PrabhatRssParser rssParser = new PrabhatRssParser();
                                rssItems =rssParser.read(inputStream);
                            }else if(AplicationSettings.SAAMANA.equals(newsPaperName)){
                                SaamanaRssParser rssParser = new SaamanaRssParser();
                                rssItems =rssParser.read(inputStream);
                            }


                    } catch (IOException e) {
                        showAlerDialogBoxNoConnection("FeedsAreNotAvailable");
                        e.printStackTrace();
                    }
                    finally {
                        // Runs on both success and IOException, so the connection is always
                        // released once it reaches this try.
                        connection.disconnect();
                    }
                } else {
                    showAlerDialogBoxNoConnection("InternetIsNotAvailable");
                }
            } catch (Exception e) {
                showAlerDialogBoxNoConnection("FeedsAreNotAvailable");
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // rssItems is null when a parser returned null or the cache had no entry for
            // this feed.
            if (rssItems != null) {
                try {
                // Stores the list under its feed so that offline mode can show it later. A cache
                // failure must not keep the list from showing.
                UIUtils.setNewsObjectwithTopic(context,feedLink.hashCode(), rssItems);
                }catch(Exception e) {
                    e.printStackTrace();
                }
                linlaHeaderProgress.setVisibility(View.GONE);
                // The adapter is attached only when rssItems is non-null, because getCount calls
                // rssItems.size().
                setListAdapter(adapter);
            }
            else{
                showAlerDialogBoxNoConnection("FeedsAreNotAvailable");
                linlaHeaderProgress.setVisibility(View.GONE);
                // On the main thread the call above has already loaded any cached list.
                if (rssItems != null) {
                    setListAdapter(adapter);
                }
            }

        }

    }


    /**
     * Custom adapter for list view(ListView,layoutInflator.inflate())
     * Every item of the list uses the layoutManager:inflate view
     * */
    class CustomListAdapter extends BaseAdapter {
        private LayoutInflater layoutInflater;
        public  ImageLoader imageLoader;

        public CustomListAdapter(FragmentActivity activity) {
            layoutInflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            imageLoader = new ImageLoader(activity.getApplicationContext());
        }

        @Override
        public int getCount() {
            // Reads the fragment's current rssItems field, so reassigning the field changes what
            // the list shows.
            return rssItems.size();
        }

        @Override
        public Object getItem(int position) {
            return position;

        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused, and its child views are looked up again on every call.
            if (convertView == null)
                convertView = layoutInflater.inflate(R.layout.fragment_feed_list_item, parent,false);
            ImageView thumbnail = convertView
                    .findViewById(R.id.thumb);

            TextView title = convertView.findViewById(R.id.list_title);

            TextView date = convertView.findViewById(R.id.date);

            String imgUrl = rssItems.get(position).getThumbImageLink();
            // Picasso is called only for a non-empty URL. icn_news is shown while the image loads
            // and when it fails.
            if(imgUrl!=null && imgUrl.length()>0){
                Picasso.get()
                        .load(imgUrl)
                        .error(R.drawable.icn_news) // error image when no data can be loaded
                        .placeholder(R.drawable.icn_news) // placerholder image when laoding an other image
                        .into(thumbnail);
            } else {
                // A recycled row drops the previous item's picture and any load still pending.
                Picasso.get().cancelRequest(thumbnail);
                thumbnail.setImageDrawable(null);
            }

            // Setting all values in the view
            title.setText(rssItems.get(position).getTitle());

            // String concatenation turns a null date into the text "null" rather than throwing.
            date.setText(rssItems.get(position).getPubDate()+"");

            return convertView;
        }
    }

    //*Connectivity to test the presence of online and Offline

    /** method to to check the presence connectivity with internet */
    protected boolean isOnline() {
        // Reports offline when there is no active network at all.
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        return false;
    }

    /** method to show the connectivity toast and fall back to the cached news */
    public void showAlerDialogBoxNoConnection(final String message) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String title = "Some unexpected error occurred";
                    if (message.contains("FeedsAreNotAvailable")) {
                        title = "Latest news are not available at the moment";

                    } else if (message.contains("InternetIsNotAvailable")) {
                        title = "You are in off-line mode";

                    }else {
                        title = "Some unexpected error occurred";
                    }
                    Toast.makeText(context, title, Toast.LENGTH_SHORT).show();
                    try {
                        if (newsFeedsHashMap == null || newsFeedsHashMap.size() == 0) {
                            newsFeedsHashMap = (HashMap<Integer, ArrayList<NewsIteam>>) UIUtils.getNewsObjectFromFile(context);
                        }
                        rssItems = newsFeedsHashMap.get(feedLink.hashCode());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

}
