// Stand-in for the Umeng share SDK (not served on Maven Central): a WeChat mini program; url is the web link for clients without it, which is what the text share sheet carries.
package com.umeng.socialize.media;

public class UMMin extends BaseMediaObject {

    public UMMin(String url) {
        this.url = url;
    }

    public void setPath(String path) {
    }

    public void setUserName(String userName) {
    }
}
