/*
 * Marks a method that JsoupProcessor.from calls once per element matching the given CSS query.
 */
package com.zentetro.common.jsoup.interfaces;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 循环该方法其参数为指定selector的Element
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface ForEach {
    String value();
}
