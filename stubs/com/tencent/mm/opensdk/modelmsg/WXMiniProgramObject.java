/*
 * Stand-in for the WeChat OpenSDK's WXMiniProgramObject (com.tencent.mm.opensdk.modelmsg): a shared
 * mini program page, with a web page for WeChat versions without mini programs.
 */
package com.tencent.mm.opensdk.modelmsg;

public class WXMiniProgramObject implements WXMediaMessage.IMediaObject {

    /** The released mini program (1 would be the test build, 2 the preview). */
    public static final int MINIPTOGRAM_TYPE_RELEASE = 0;

    public String webpageUrl;
    public int miniprogramType = MINIPTOGRAM_TYPE_RELEASE;
    /** The mini program's original id. */
    public String userName;
    /** The page to open, with its query. */
    public String path;
}
