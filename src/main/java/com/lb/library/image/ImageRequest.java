/*
 * Describes one image to load. It says where the image comes from (scheme, uri or resId), which
 * decoder handles it (type and scheme, or customDecoder), and the size, rotation and pixel format
 * wanted. Its cache key names the result in both caches and tags the target view.
 */
package com.lb.library.image;

import android.graphics.Bitmap;

import com.lb.library.image.decoder.BitmapDecoder;

/**
 * 图片加载/显示请求对象
 */
public final class ImageRequest {
    public int width = 128; // 目标宽量
    public int height = 128; // 目标高度
    public int resId; // 资源ID
    public Bitmap.Config config = Bitmap.Config.RGB_565;
    public int rotation; // 旋转角度
    public int type = 0; // 图片类型
    public boolean cropToFit = false; // 为true时只旋转,不缩放到目标尺寸
    public boolean drawableMode = true; // 是否当出现默认图时是否以默认bitmap的形式显示
    public int fallbackResId; // 默认显示图
    public boolean showPlaceholder = true; // 是否开启默认显示图功能
    public String uri; // 文件的uri
    public String scheme = "file"; // uri的类型
    public BitmapDecoder customDecoder; // 自定义的bitmap解码器
    public ImageListener listener;
    private String cacheKey;

    public final String getCacheKey() {
        // Memoized on the first call, so later field changes, such as the rotation FileDecoder
        // adds, do not alter it. For example, type 0, uri "/a.jpg", 128 by 128, rotation 0,
        // RGB_565 and no crop give "0-/a.jpg-128-128-0-RGB_565-false".
        if (cacheKey == null) {
            if ("drawabld".equals(scheme))
                cacheKey = "drawabld-" + resId;
            else {
                cacheKey = type + "-" + uri + "-" + width + "-"//
                        + height + "-" + rotation + "-" + config + "-" + cropToFit;
            }
        }
        return cacheKey;
    }

    public final ImageRequest copy() {
        // Neither cacheKey nor listener is copied, so the copy computes its own key from its own
        // fields.
        ImageRequest imageRequest = new ImageRequest();
        imageRequest.uri = uri;
        imageRequest.scheme = scheme;
        imageRequest.width = width;
        imageRequest.height = height;
        imageRequest.resId = resId;
        imageRequest.rotation = rotation;
        imageRequest.type = type;
        imageRequest.config = config;
        imageRequest.customDecoder = customDecoder;
        imageRequest.cropToFit = cropToFit;
        imageRequest.drawableMode = drawableMode;
        imageRequest.fallbackResId = fallbackResId;
        imageRequest.showPlaceholder = showPlaceholder;
        return imageRequest;
    }
}
