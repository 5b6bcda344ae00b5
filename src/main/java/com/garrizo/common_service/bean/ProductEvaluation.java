/*
 * Holds one product review for reading only. It has getters and no setters, so nothing in the
 * class itself fills the fields.
 */
package com.garrizo.common_service.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A buyer's review of a product, with the seller's reply (null when there is none).
 */
public class ProductEvaluation implements Serializable {

    private String registerImage;
    private String registerName;
    /**
     * The server's time text, shown as is and never parsed here.
     */
    private String createTime;
    private String content;
    private String reply;
    /**
     * Image addresses as strings. Nothing defaults the list, so it is null when the source leaves
     * it out.
     */
    private List<String> imageList;

    public String getRegisterImage() {
        return registerImage;
    }

    public String getRegisterName() {
        return registerName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getContent() {
        return content;
    }

    public String getReply() {
        return reply;
    }

    public List<String> getImageList() {
        return imageList;
    }
}
