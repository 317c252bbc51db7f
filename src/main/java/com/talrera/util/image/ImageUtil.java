package com.talrera.util.image;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.talrera.util.APPUtils;

/**
 * Loads image URLs, stored image keys and drawable resources into ImageViews through Universal
 * Image Loader. A null or empty model clears the view.
 */
public class ImageUtil {

    public static final int ROUND_IMAGE = 1;
    public static final int SQUARE_IMAGE = 2;

    private static final DisplayImageOptions NORMAL = base().build();
    private static final DisplayImageOptions SRC_SIZE = base().imageScaleType(ImageScaleType.NONE).build();
    private static final DisplayImageOptions ROUND = base().displayer(new CircleBitmapDisplayer()).build();

    private static DisplayImageOptions.Builder base() {
        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true);
    }

    private static ImageLoader loader(Context context) {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
        return loader;
    }

    /**
     * URI for UIL: an Integer is a drawable resource, a text with a scheme is kept, any other text
     * is a stored key on the image host.
     */
    private static String uri(Object model) {
        if (model == null) return null;
        if (model instanceof Integer) return "drawable://" + model;
        String s = model.toString();
        if (s.isEmpty()) return null;
        return s.contains("://") ? s : APPUtils.getImgUrl(s);
    }

    private static void display(ImageView view, Object model, DisplayImageOptions options) {
        if (view == null) return;
        String uri = uri(model);
        if (uri == null) {
            loader(view.getContext()).cancelDisplayTask(view);
            view.setImageDrawable(null);
            return;
        }
        loader(view.getContext()).displayImage(uri, view, options);
    }

    public static void loadImg(ImageView view, String url) {
        display(view, url, NORMAL);
    }

    public static void loadImg(ImageView view, int resId) {
        display(view, resId, NORMAL);
    }

    /** Integer resource id or URL string; null clears the view. */
    public static void loadImg(ImageView view, Object model) {
        display(view, model, NORMAL);
    }

    public static void loadImgByCenterInside(ImageView view, String url) {
        if (view != null) view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        display(view, url, NORMAL);
    }

    /** Keeps the image at its source size (no down-sampling). */
    public static void loadImgSrcSizeImage(ImageView view, String url) {
        display(view, url, SRC_SIZE);
    }

    public static void loadRoundImg(ImageView view, String url) {
        display(view, url, ROUND);
    }

    public static void loadRoundImg(ImageView view, Integer resId) {
        display(view, resId, ROUND);
    }

    public static void loadInto(Context context, String url, ImageView target, ImageLoadingListener listener) {
        if (target == null) return;
        loader(context != null ? context : target.getContext()).displayImage(url, target, NORMAL, listener);
    }
}
