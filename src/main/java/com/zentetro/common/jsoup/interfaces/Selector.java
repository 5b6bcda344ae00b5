/*
 * RUNTIME retention keeps the annotation readable by reflection while the app runs.
 */
package com.zentetro.common.jsoup.interfaces;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 *
 * 用于描述选择器：在类上为列表项/子节点的选择器，在属性上取第一个匹配的Element
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.FIELD, ElementType.METHOD})
public @interface Selector {
    String value();
}
