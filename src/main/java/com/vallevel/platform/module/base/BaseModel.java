package com.vallevel.platform.module.base;

import com.vallevel.platform.utils.ParamsUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.RequestBody;

/**
 * Base of the MVP models: a parameter map the model fills per request (cleared first, since one
 * map serves all its requests) and the body built from it. A model's requests share one log token,
 * so the server's logs tie a screen's calls together.
 */
public class BaseModel {

    protected Map<String, Object> paramsMap = new HashMap<>();

    private final String logToken = UUID.randomUUID().toString();

    /** A body with no parameters of its own. */
    public RequestBody getParams() {
        return ParamsUtil.getMapRequest(ParamsUtil.getBaseMapParams(), logToken);
    }

    /** A body carrying these parameters. */
    public RequestBody getParams(Map<String, Object> params) {
        return ParamsUtil.getMapRequest(params, logToken);
    }

    public String getLogToken() {
        return logToken;
    }
}
