package com.example.shopcg.utils;

import com.liyi.viewer.widget.ImageViewer;
import com.youth.banner.Banner;

import java.util.List;

public class IvrUtils {

    /**
     * Opens the full-screen viewer on the banner's images at the tapped position.
     */
    public static void start(ImageViewer ivr, List<?> images, Banner banner, int position) {
        ivr.imageLoader(new IvrImageLoader()).imageData(images).watch(position);
    }
}
