package com.vallevel.platform.utils.rx.event;

import java.util.Map;

/**
 * RxBus event of the product list's filter drawer: the chosen filters (query key -> option ids), sent
 * when the user confirms them.
 */
public class FilterMapBean {
    private final Map<String, Object> map;

    public FilterMapBean(Map<String, Object> map) {
        this.map = map;
    }

    public Map<String, Object> getMap() {
        return map;
    }
}
