/*
 * Loads an image from a URL into an ImageView with Glide, tied to the given context.
 */
package com.mirenor.mclibrary.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideImageUtils {

    public static void setMessageImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }
}
