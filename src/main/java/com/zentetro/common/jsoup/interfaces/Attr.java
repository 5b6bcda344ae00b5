/*
 * Runtime annotation giving a CSS query and the attribute whose value JsoupProcessor reads from
 * the first matching element.
 */
package com.zentetro.common.jsoup.interfaces;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 *
 * 用于描述属性内容
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface Attr {
    String query();
    String attr();
}
