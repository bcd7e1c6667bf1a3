/*
 * Turns a plain path into a subsampling-scale-image-view ImageSource through ImageSource.uri.
 */
package com.ralranix.commonlibrary.widgit.image;

import com.davemorrissey.labs.subscaleview.ImageSource;

public final class ImageSourceFactory {

    /**
     * A local file path without scheme.
     */
    public static ImageSource fromPath(String path) {
        return ImageSource.uri(path);
    }
}
