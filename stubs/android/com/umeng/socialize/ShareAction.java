// Stand-in for the Umeng share SDK (not served on Maven Central): hands the share on to Android's own share sheet (ACTION_SEND with title, description and link).
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;

import java.util.ArrayList;
import java.util.List;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN;
    private BaseMediaObject media;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    /**
     * The first target is the one reported to the listener.
     */
    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        this.platform = list[0];
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(BaseMediaObject media) {
        this.media = media;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Opens the share sheet.
     */
    public void open() {
        share();
    }

    /**
     * onStart, then the system chooser and onResult; onError when no app takes plain text.
     */
    public void share() {
        List<String> lines = new ArrayList<>();
        for (String line : new String[]{media.getTitle(), media.getDescription(), media.getUrl()}) {
            if (!TextUtils.isEmpty(line)) {
                lines.add(line);
            }
        }
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, media.getTitle())
                .putExtra(Intent.EXTRA_TEXT, TextUtils.join("\n", lines));
        listener.onStart(platform);
        if (activity.getPackageManager().queryIntentActivities(send, 0).isEmpty()) {
            listener.onError(platform, new ActivityNotFoundException("no app to share with"));
            return;
        }
        activity.startActivity(Intent.createChooser(send, media.getTitle()));
        listener.onResult(platform);
    }
}
