// Stand-in for ShareSDK's Platform: a share target, and the parameters of one share.
package cn.sharesdk.framework;

public class Platform {
    /**
     * What one share sends.
     */
    public static class ShareParams {
        private String url;

        /**
         * The text is dropped here; ShareSDK sends it with the share.
         */
        public void setText(String text) { }
        public String getUrl() { return url; }
        public void setUrl(String url) { this.url = url; }
    }
}
