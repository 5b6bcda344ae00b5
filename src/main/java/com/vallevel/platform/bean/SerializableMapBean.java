package com.vallevel.platform.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Carries a parameter map through a Bundle (putSerializable); the map is copied in, so the Bundle
 * never shares the caller's instance.
 */
public class SerializableMapBean implements Serializable {
    private HashMap<String, Object> stringObjectMap;

    public Map<String, Object> getStringObjectMap() {
        return stringObjectMap;
    }

    public void setStringObjectMap(Map<String, Object> stringObjectMap) {
        this.stringObjectMap = stringObjectMap == null ? null : new HashMap<>(stringObjectMap);
    }
}
