package com.elroren.vo;

import com.elroren.xmlpullparser.NewsIteam;

import java.util.ArrayList;

/**
 * The single shared holder of the news list that the detail screens show.
 */
public class DataHolder {

    private static final DataHolder holder = new DataHolder();

    private ArrayList<NewsIteam> data;

    public static DataHolder getInstance() {
        return holder;
    }

    public ArrayList<NewsIteam> getData() {
        return data;
    }

    public void setData(ArrayList<NewsIteam> data) {
        this.data = data;
    }
}
