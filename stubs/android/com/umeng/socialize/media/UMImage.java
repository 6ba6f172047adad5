// Stand-in for the Umeng share SDK (not served on Maven Central): an image to share or a thumbnail (bitmap, url or resource id); the text share sheet does not carry it.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage extends BaseMediaObject {

    public UMImage(Context context, Object source) {
    }
}
