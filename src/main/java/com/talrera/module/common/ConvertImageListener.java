/*
 * Image-loader listener that puts a loaded bitmap into the given ImageView. It then sets the
 * view's height so the image fills the view's width at its own aspect ratio.
 */
package com.talrera.module.common;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Shows a loaded detail image at the full width of its view: the view's height follows the
 * image's aspect ratio.
 */
public class ConvertImageListener extends SimpleImageLoadingListener {

    private final ImageView imageView;

    public ConvertImageListener(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage == null || loadedImage.getWidth() == 0) return;
        imageView.setImageBitmap(loadedImage);
        int width = imageView.getWidth();
        // Before layout the view's width is 0, so the screen width is used instead.
        if (width == 0) width = imageView.getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        if (params == null) return;
        // Multiplying before dividing keeps integer precision. Example: a 1080 px wide view and an
        // 800×1200 bitmap give 1080*1200/800 = 1620 px.
        params.height = width * loadedImage.getHeight() / loadedImage.getWidth();
        imageView.setLayoutParams(params);
    }
}
