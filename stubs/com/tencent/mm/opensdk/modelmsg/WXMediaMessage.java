/*
 * Stand-in for the WeChat OpenSDK's WXMediaMessage (com.tencent.mm.opensdk.modelmsg): what a share
 * shows in WeChat: title, description, thumbnail and the shared object (web page, image, mini program).
 */
package com.tencent.mm.opensdk.modelmsg;

public class WXMediaMessage {

    /** The object a message shares. */
    public interface IMediaObject {
    }

    public String title;
    public String description;
    /** The thumbnail, an encoded image. */
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage() {
    }

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
