package com.zhy.http.okhttp;

/**
 * The signed-in user as the http layer knows it; only the id is kept.
 */
public class User {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
