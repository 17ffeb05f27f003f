/*
 * Wraps Glide image loading with a preset placeholder, error image and center-crop, sometimes
 * adding a fixed decode size and skipping the memory cache. Each method builds a fresh
 * RequestOptions and either sets it as the defaults of the context's request manager or applies it
 * to the one request. In the methods that check, a URL ending in "gif" in any letter case loads as
 * an animated GIF. loadLocalSmall and load treat the string as a local file path. Every method
 * except the Activity overload returns early on a null context.
 */
package com.brarelor.guoyunhuidata.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.brarelor.guoyunhuidata.R;
import com.alrolix.baselib.util.StrUtil;

import java.io.File;

public class GlideUtil {
    /**
     * Avatar loading: the default head image stands in while loading and on error.
     */
    public static void loadNetHeadSmall(final Context context, String url, ImageView img) {
        if (null == context)
            return;
        RequestOptions options = new RequestOptions();
        options.error(R.drawable.head_img_default);
        options.placeholder(R.drawable.head_img_default);
        options.centerCrop();
        Glide.with(context).setDefaultRequestOptions(options).load(url).into(img);
    }

    /**
     * The caller picks the placeholder and error drawable; the image is decoded at 400 by 400 and
     * kept out of the memory cache.
     */
    public static void loadNetSmall(final Context context, String url, int place, ImageView img) {
        if (null == context)
            return;
        RequestOptions options = new RequestOptions();
        options.error(place);
        options.skipMemoryCache(true);
        options.placeholder(place);
        options.centerCrop();
        options.override(400, 400);
        Glide.with(context).setDefaultRequestOptions(options).load(url).into(img);
    }

    /**
     * Chosen over the Context overload when the caller passes an Activity; the isDestroyed check,
     * which needs API 17, skips the load because Glide rejects a destroyed activity.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static void loadNetSmall(final Activity context, String url, ImageView img) {
        if (context.isDestroyed())
            return;
        RequestOptions options = new RequestOptions();
        options.error(R.drawable.icon_default);
        options.placeholder(R.drawable.icon_default);
        options.centerCrop();
        options.skipMemoryCache(true);
        options.override(200, 200);


        // The url goes through StrUtil.nullToStr before lowercasing; for example "…/a.GIF"
        // lowercases to "…/a.gif" and takes the asGif branch.
        if (StrUtil.nullToStr(url).toLowerCase().endsWith("gif")) {
            Glide.with(context).asGif().apply(options).load(url).into(img);
        } else {
            Glide.with(context).asDrawable().apply(options).load(url).into(img);
        }
    }

    /**
     * Same 200 by 200 load as the Activity overload, but only a null context is guarded.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static void loadNetSmall(final Context context, String url, ImageView img) {
        if (null == context)
            return;
        RequestOptions options = new RequestOptions();
        options.error(R.drawable.icon_default);
        options.placeholder(R.drawable.icon_default);
        options.centerCrop();
        options.skipMemoryCache(true);
        options.override(200, 200);


        if (StrUtil.nullToStr(url).toLowerCase().endsWith("gif")) {
            Glide.with(context).asGif().apply(options).load(url).into(img);
        } else {
            Glide.with(context).asDrawable().apply(options).load(url).into(img);
        }
    }

    /**
     * Wrapping the string in a File makes Glide read it from local storage rather than the
     * network.
     */
    public static void loadLocalSmall(final Context context, String url, ImageView img) {
        if (null == context)
            return;
        RequestOptions options = new RequestOptions();
        options.error(R.drawable.icon_default);
        options.placeholder(R.drawable.icon_default);
        options.centerCrop();
        Glide.with(context).setDefaultRequestOptions(options).load(new File(url)).into(img);
    }

    /**
     * Like loadLocalSmall with a caller-chosen placeholder, and it also reads the string as a
     * local file path.
     */
    public static void load(final Context context, String url, ImageView img, int placeHolderResId) {
        if (null == context)
            return;
        RequestOptions options = new RequestOptions();
        options.error(placeHolderResId);
        options.placeholder(placeHolderResId);
        options.centerCrop();
        Glide.with(context).setDefaultRequestOptions(options).load(new File(url)).into(img);
    }

    /**
     * Decodes at 400 by 400; GIFs get the options applied to the single request, while other
     * images set them as the manager's defaults.
     */
    public static void loadGifOrPng(final Context context, String url, ImageView img, int placeHolderResId) {
        if (null == context)
            return;
        RequestOptions options = new RequestOptions();
        options.error(placeHolderResId);
        options.placeholder(placeHolderResId);
        options.centerCrop();
        options.override(400, 400);
        if (StrUtil.nullToStr(url).toLowerCase().endsWith("gif")) {
            Glide.with(context).asGif().apply(options).load(url).into(img);
        } else {
            Glide.with(context).setDefaultRequestOptions(options).load(url).into(img);
        }
    }
}
