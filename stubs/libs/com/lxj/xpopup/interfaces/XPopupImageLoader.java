// Stand-in for XPopup's image-viewer loader (com.lxj.xpopup.interfaces.XPopupImageLoader).
package com.lxj.xpopup.interfaces;

import android.content.Context;
import android.widget.ImageView;
import java.io.File;

public interface XPopupImageLoader {
    /** Puts the image [uri] (a url, file, bitmap...) into [imageView]. */
    void loadImage(int position, Object uri, ImageView imageView);

    /** The image as a local file (for saving), or null. */
    File getImageFile(Context context, Object uri);
}
