/*
 * Helpers for screen metrics, string resources and a news cache. The cache is one serialized Java
 * object in testStats.txt under the app's private "data" directory. Usually it is a map from a
 * topic key to a list of news items, but saveNewsObject writes a NewsPaper into the same file and
 * replaces the map. setNewsObjectwithTopic reads the map, seeding and saving a fresh one if
 * needed, puts one list and writes the whole map back. readNewsHashMap and getNewsObjectfromIndex
 * treat any content that is not a map as no cache.
 */
package com.elroren.util;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.elroren.activities.R;
import com.elroren.vo.NewsPaper;
import com.elroren.xmlpullparser.NewsIteam;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class UIUtils {

    public static String DANAIK_JAGRAN = "Dainik Jagran";
    public static String NAVBHARAT_TIMES = "Navbharat Times";
    public static String DAINIK_BHASKAR = "Dainik Bhaskar";
    public static String TIMES_OF_INDIA = "Times of India";
    private static final String newsCacheFileName = "testStats.txt";

    // get the names of the headlines from the string resources
    public static String[] getPaperHeaders(Context con, String newspaper) {
        return con.getResources().getStringArray(R.array.mt_times_headers);

    }

    // Returns names of News paper present in string.xml
    public static String[] getNewsPaperName(Context con, String newspaper) {
        return con.getResources().getStringArray(R.array.mt_times);

    }

    // This method converts density independent pixels to device specific pixels.
    public static int convertDPToPixels(DisplayMetrics dpi, int dp) {
        // applyDimension multiplies dp by the display density, and the cast truncates toward zero:
        // at density 1.5, 3 dp gives 4.5 and returns 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, dpi);
    }

    private static InputStream getInputStream(Context context, String file) throws Exception {
        // getResourceAsStream returns null, not an exception, when the class loader finds no
        // resource with this name.
        return context.getClass().getClassLoader().getResourceAsStream(file);
    }

    public static int getWebViewFontSizeInPt(Context con){
        int height = con.getResources().getDisplayMetrics().heightPixels;
        int width = con.getResources().getDisplayMetrics().widthPixels;
        int orientation = con.getResources().getConfiguration().orientation;
        boolean is7InchScreen = isScreenLayoutSizeBig(con);
        return getWebViewFontSizeInPt(is7InchScreen, orientation, width, height);

    }


    public static boolean isScreenLayoutSizeBig(Context con) {
        boolean is7InchScreen = false;
        // Masking screenLayout keeps only the size class. Large and xlarge both count as big,
        // while small and normal do not.
        boolean checkFor8InchScreen = (con.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE;
        boolean checkFor7InchScreen = (con.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE;
        if(checkFor8InchScreen || checkFor7InchScreen){
            is7InchScreen= true;
        }
        return is7InchScreen;

    }

    /**
     * Large landscape gives 18 at 1920x1200,
     * 20 at 1280x800, and 16 below 1280 wide. Large portrait gives 30 below 1800 high and 28
     * otherwise. A smaller screen gives 40 in portrait and 28 in landscape.
     */
    public static int getWebViewFontSizeInPt(boolean is7InchDevice, int orientation,
                                             int width, int height ){
        int pointSize = 28; // Default Size
        if(is7InchDevice){
            // Only the thresholds width >= 1280 and height >= 1200 are tested, so a 1280x1200
            // landscape screen also gets 18.
            if(orientation == Configuration.ORIENTATION_LANDSCAPE){
                //LandScape
                if(width >=1280){
                    if(height >=1200){
                        pointSize = 18;
                    }else{
                        pointSize = 20;
                    }

                }else{
                    pointSize = 16;
                }
            }else{
                if(height < 1800){
                    pointSize = 30;
                }
            }
        }else{
            // Any orientation other than landscape, including undefined, takes the portrait size
            // 40.
            if(orientation != Configuration.ORIENTATION_LANDSCAPE){
                pointSize = 40;
            }
        }
        return pointSize;
    }

    public static String getDisplayText(Context context,int stringID){
        return context.getResources().getString(stringID);
    }

    /**
     * The topic map in the cache file, or null when the file is absent or holds anything else,
     * such as a saved NewsPaper.
     */
    private static HashMap<Integer,ArrayList<NewsIteam>> readNewsHashMap(Context mContext) throws Exception {
        Object cache = UIUtils.getNewsObjectFromFile(mContext);
        // The instanceof test checks only for a HashMap. The cast is unchecked, so keys or values
        // of other types would fail only when they are used.
        return cache instanceof HashMap ? (HashMap<Integer,ArrayList<NewsIteam>>) cache : null;
    }

    private static HashMap<Integer,ArrayList<NewsIteam>> getNewsHashMap(Context mContext) throws Exception {

        HashMap<Integer,ArrayList<NewsIteam>> replaceHashMap = readNewsHashMap(mContext);
        // An empty map counts as missing. A NewsPaper in the file also reads as null here, and it
        // is overwritten by the seed. With three names in the array, the seed has keys 0, 1 and 2,
        // each with an empty list.
        if( replaceHashMap == null || replaceHashMap.size() == 0){
            replaceHashMap = new HashMap<Integer,ArrayList<NewsIteam>>();
            String[] paperHeaders = UIUtils.getNewsPaperName(mContext,AplicationSettings.MAHARASHTA_TIMES);
            for (int i =0;i<paperHeaders.length;i++){
                replaceHashMap.put(i,new ArrayList<NewsIteam>());
            }
            // The seed is saved before the caller's put, so the file holds a map even if the later
            // save fails.
            saveNewsObjectToFile(mContext,replaceHashMap);
        }
        return replaceHashMap;
    }

    public static void setNewsObjectwithTopic(Context mContext, int topicId, ArrayList<NewsIteam> newsIteams) {
        try {
            HashMap<Integer,ArrayList<NewsIteam>> hasmap = getNewsHashMap(mContext);
            // put replaces any earlier list under the same key.
            hasmap.put(topicId,newsIteams);   // Add the option topic wise news
            saveNewsObjectToFile(mContext,hasmap);
        }catch (Exception e){
            // Read and write failures are printed and swallowed, so callers get no signal and keep
            // their in-memory list.
            e.printStackTrace();
        }
    }


    public static void saveNewsObject(Context mContext,NewsPaper newsPaper) {
        try {
            // This replaces the topic map in the shared file. Until a topic is saved again, topic
            // reads see no map and return empty results.
            saveNewsObjectToFile(mContext,newsPaper);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * A missing cache file, a file that holds no topic map, and a missing index all yield an empty
     * list.
     */
    public static ArrayList getNewsObjectfromIndex(Context mContext, int index) throws Exception {
        HashMap<Integer,ArrayList<NewsIteam>> hashtable = readNewsHashMap(mContext);
        // The int index is autoboxed to an Integer key.
        ArrayList newsIteams = hashtable == null ? null : hashtable.get(index);
        if(newsIteams == null){
           return new ArrayList();
        }else{
           // The list comes from a fresh read of the file, so changing it does not reach the cache
           // unless the list is saved again.
           return newsIteams;
        }

    }

    public static Object getNewsObjectFromFile(Context mContext) throws Exception {
        Object obj = null;
        try {
            // getDir creates the private directory if it does not exist yet.
            File fl = new File(mContext.getDir("data",Context.MODE_PRIVATE)
                    , newsCacheFileName);

            // Both streams are closed on every path, errors included.
            try (FileInputStream fis = new FileInputStream(fl);
                 ObjectInputStream ois = new ObjectInputStream(fis)) {
                obj = ois.readObject();
            }
        }catch (ClassNotFoundException e) {
            // Failures are rethrown as plain Exception with the cause attached, so callers must
            // catch Exception.
            throw new Exception("ClassNotFoundException not found while reading file " + newsCacheFileName, e);
        }catch (FileNotFoundException fe) {
            // no cached news yet
        }catch (IOException e) {
            throw new Exception("Error while reading " + newsCacheFileName, e);
        }
        // null means the file does not exist yet.
        return obj;
    }

    public static void saveNewsObjectToFile(Context mContext , Object object) throws Exception {
        try {
            File fl = new File(mContext.getDir("data",Context.MODE_PRIVATE)
                    , newsCacheFileName);
            if(!fl.exists()){
                fl.createNewFile();
            }
            // Opening the FileOutputStream truncates the file, so each save replaces the whole
            // earlier contents with this one object.
            try (FileOutputStream fout = new FileOutputStream(fl);
                 ObjectOutputStream oos = new ObjectOutputStream(fout)) {
                oos.writeObject(object);
                oos.flush();
            }
        }catch (FileNotFoundException fe) {
            // Here FileNotFoundException means the file could not be opened for writing, for
            // example because the path is a directory or access is denied.
            throw new Exception("File " + newsCacheFileName + " not found", fe);
        } catch (IOException e) {
            throw new Exception("Error while reading " + newsCacheFileName, e);
        }

    }

}
