// Stand-in for ImageViewer (com.liyi.viewer): the loader that draws image number position into the viewer's ImageView.
package com.liyi.viewer;

import android.widget.ImageView;

public interface ImageLoader<T> {
    void displayImage(int position, T src, ImageView imageView);
}
