/*
 * Loads a bitmap from a link over the network the first time it is asked for, and afterwards
 * serves it from an in-memory map that lives as long as the loader.
 */
package com.elroren.images;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Fetches an image once per link and keeps the bitmap. A null, empty or unreachable link throws.
 */
public class ImageLoader {

    private final Map<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();

    public ImageLoader(Context context) {
    }

    public Bitmap getDisplayImage(String link) throws IOException {
        Bitmap bitmap = bitmaps.get(link);
        // A decode that yields null is stored as null, so the same link is fetched again on the
        // next call.
        if (bitmap == null) {
            InputStream inputStream = new URL(link).openStream();
            try {
                bitmap = BitmapFactory.decodeStream(inputStream);
            } finally {
                inputStream.close();
            }
            bitmaps.put(link, bitmap);
        }
        return bitmap;
    }
}
