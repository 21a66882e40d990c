package com.elroren.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A newspaper and its categories. It travels both as a Parcelable (fragment arguments) and as a
 * Serializable (the intent to the detail pager), and parcels itself as a Serializable.
 */
public class NewsPaper implements Parcelable, Serializable {

    private final String newsPaperName;
    private final ArrayList<NewsCategory> newsCategories;

    public NewsPaper(String newsPaperName, ArrayList<NewsCategory> newsCategories) {
        this.newsPaperName = newsPaperName;
        this.newsCategories = newsCategories;
    }

    public String getNewsPaperName() {
        return newsPaperName;
    }

    public ArrayList<NewsCategory> getNewsCategories() {
        return newsCategories;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    public static final Creator<NewsPaper> CREATOR = new Creator<NewsPaper>() {
        @Override
        public NewsPaper createFromParcel(Parcel source) {
            return (NewsPaper) source.readSerializable();
        }

        @Override
        public NewsPaper[] newArray(int size) {
            return new NewsPaper[size];
        }
    };
}
