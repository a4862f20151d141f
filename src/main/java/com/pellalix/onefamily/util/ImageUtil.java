/*
 * Loads images from a URL into ImageViews through Glide, each call bound to the application
 * context through MainApplication.instance, so requests follow the app's lifecycle rather than a
 * screen's. Every method shows the same resource as placeholder and error image. The variants
 * differ only in sizing: center-crop, unscaled, a fixed decode size, or a listener that resizes
 * the view to the image's aspect ratio once it loads.
 */
package com.pellalix.onefamily.util;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.pellalix.onefamily.MainApplication;

/**
 * 图片工具类
 */
public class ImageUtil {

    /**
     * Center-crops to fill the view; dontAnimate swaps the placeholder for the image at once, with
     * no crossfade.
     */
    public static void showImageInternet(String url, int errorId, final ImageView itemView) {
        Glide.with(MainApplication.instance)
                .load(url)
                .placeholder(errorId)
                .error(errorId)
                .dontAnimate()
                .centerCrop()
                .into(itemView);
    }

    /**
     * Same as showImageInternet but without centerCrop, so the view's own scale type decides the
     * fit.
     */
    public static void showImageNone(String url, int errorId, final ImageView itemView) {
        Glide.with(MainApplication.instance)
                .load(url)
                .placeholder(errorId)
                .error(errorId)
                .dontAnimate()
                .into(itemView);
    }

    /**
     * Decodes at screen width by half of it, for example 1080x540 on a 1080-pixel-wide screen;
     * without dontAnimate, Glide's default animation applies.
     */
    public static void showImageNone21(String url,int errorId,ImageView imageView) {
        Glide.with(MainApplication.instance)
                .load(url)
                .placeholder(errorId)
                .error(errorId)
                .override(ScreenUtil.getScreenWidth(MainApplication.instance),ScreenUtil.getScreenWidth(MainApplication.instance)/2)
                .into(imageView);
    }


//    图片按控件等宽，高等比缩放
    public static void showImageViewXY(final ImageView itemView, String url, int errorId) {
        // The listener runs before Glide sets the image, so the view's height is adjusted as the
        // drawable arrives.
        Glide.with(MainApplication.instance)
                .load(url)
                .placeholder(errorId)
                .error(errorId)
                .dontAnimate()
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        // Returning false lets Glide go on and show the error drawable.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        if (itemView != null) {
                            // FIT_XY stretches the drawable to exactly the box computed below, so
                            // no cropping or letterboxing is added.
                            if (itemView.getScaleType() != ImageView.ScaleType.FIT_XY) {
                                itemView.setScaleType(ImageView.ScaleType.FIT_XY);
                            }
                            ViewGroup.LayoutParams params = itemView.getLayoutParams();
                            // Relies on the view already having a measured width, since the height
                            // is derived from it.
                            int vw = itemView.getWidth() - itemView.getPaddingLeft() - itemView.getPaddingRight();
                            float scale = (float) vw / (float) resource.getIntrinsicWidth();
                            // For example, a 600-pixel content width and a 300x200 image give a
                            // scale of 2.0 and a height of 400.
                            int vh = Math.round(resource.getIntrinsicHeight() * scale);
                            params.height = vh + itemView.getPaddingTop() + itemView.getPaddingBottom();
                            itemView.setLayoutParams(params);
                        }
                        // False hands control back to Glide, which then puts the drawable into the
                        // view itself.
                        return false;
                    }
                })
                .into(itemView);
    }
}
