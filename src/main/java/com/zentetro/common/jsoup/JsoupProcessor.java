/*
 * Fills plain Java objects from a jsoup Element using runtime annotations on their fields and
 * methods. from creates the instance and sets each annotated declared field through valueOf. It
 * then walks the declared methods, passing them extracted values or looping @ForEach matches, and
 * finally calls one @AfterBind method. valueOf turns one annotation into a value: a nested bean, a
 * bean list built by fromList, or an element, text, inner HTML or attribute found by CSS query.
 */
package com.zentetro.common.jsoup;

import com.zentetro.common.jsoup.interfaces.AfterBind;
import com.zentetro.common.jsoup.interfaces.Attr;
import com.zentetro.common.jsoup.interfaces.Child;
import com.zentetro.common.jsoup.interfaces.ForEach;
import com.zentetro.common.jsoup.interfaces.Html;
import com.zentetro.common.jsoup.interfaces.Items;
import com.zentetro.common.jsoup.interfaces.Selector;
import com.zentetro.common.jsoup.interfaces.Text;

import java.lang.reflect.AnnotatedElement;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class JsoupProcessor {


    /**
     * Returns the first match of the query among the element and its descendants, or null when
     * nothing matches, so callers can skip unset values.
     */
    private static Element element(Element element, String query) {
        Elements subElements = element.select(query);
        if (subElements.size() == 0) {
            return null;
        } else {
            return subElements.first();
        }
    }

    /**
     * 根据Annotation获取值
     * @param element 注解根元素
     * @param field 需要Annotation的属性
     * @throws Exception
     * @return 返回该声明对象
     */
    private static Object valueOf(Element element, AnnotatedElement field) throws Exception {
        Selector selector = field.getAnnotation(Selector.class);
        Text textAnnotation = field.getAnnotation(Text.class);
        Child child = field.getAnnotation(Child.class);
        Items items = field.getAnnotation(Items.class);
        Html htmlAnnotation = field.getAnnotation(Html.class);
        Attr attrAnnotation = field.getAnnotation(Attr.class);

        // 如果有@Items注解且是属性，则把Element全部转为对应列表Bean(如果当前Field为List);
        if (field instanceof Field) {
            Field f = (Field) field;
            if (items != null) {
                // 获取泛型实际类型
                ParameterizedType t = (ParameterizedType) f.getGenericType();
                // The field must have a generic type such as List<Item>; the first type argument
                // is the bean class, and that class's own @Selector decides which elements become
                // items.
                Class clazz = (Class) t.getActualTypeArguments()[0];
                // fromList returns an empty list, not null, when the bean class has no @Selector
                // or nothing matches, so the field is still set.
                return fromList(element, clazz);
            } else if (child != null) {
                Class<?> type = f.getType();
                Selector childSelector = type.getAnnotation(Selector.class);
                // A @Child field whose type has no class-level @Selector falls through to the
                // checks below on the field's own annotations.
                if (childSelector != null) {
                    Element cElement = element(element, childSelector.value());
                    return cElement == null ? null : from(cElement, type);
                }
            }
        }

        // Only the first annotation present counts, in this order: @Selector, @Text, @Html, @Attr;
        // a @Selector value is the matched Element itself.
        if (selector != null) {
            // 获取选择器的Element;
            return element(element, selector.value());
        } else if (textAnnotation != null) {
            // 获取字段对应的值;
            Element subElement = element(element, textAnnotation.value());
            if (subElement != null) {
                return subElement.text();
            }
        } else if (htmlAnnotation != null) {
            // 获取Html内容
            Element subElement = element(element, htmlAnnotation.value());
            if (subElement != null) {
                return subElement.html();
            }
        } else if (attrAnnotation != null) {
            // 获取属性值
            Element sunEelement = element(element, attrAnnotation.query());
            if (sunEelement != null) {
                String attr = sunEelement.attr(attrAnnotation.attr());
                if (attr == null) return null;
                return attr;
            }
        }
        // 都不满足时，则返回空；
        return null;
    }

    /**
     * 根据元素获取实例
     *
     * @param foreachElement 循环对象的Element
     * @param clazz          <T> Class
     * @param <T>            类型
     * @return 对应Clazz实例Bean
     * @throws Exception
     */
    public static <T> T from(Element foreachElement, Class<T> clazz) throws Exception {
        // Needs an accessible no-argument constructor; only members declared on clazz itself are
        // scanned, not inherited ones.
        T instance = clazz.newInstance();
        Field[] fields = clazz.getDeclaredFields(); // 字段
        Method[] methods = clazz.getDeclaredMethods(); // 方法

        for (Field field : fields) {
            Object object = valueOf(foreachElement, field);
            // A null value leaves the field at its constructor default.
            if (object != null) {
                field.setAccessible(true);
                field.set(instance, object);
            }
        }

        Method afterMethod = null;
        for (Method method : methods) { //开始循环方法;
            ForEach forEach = method.getAnnotation(ForEach.class);
            AfterBind afterBind = method.getAnnotation(AfterBind.class);

            method.setAccessible(true);
            Object value = valueOf(foreachElement, method);

            // Value annotations win: a method that also has @AfterBind or @ForEach is invoked once
            // with the value and is treated as neither.
            if (value != null) {
                method.invoke(instance, value);
            } else if (afterBind != null) {
                // Only one after-bind method is kept; if several exist, the last in
                // getDeclaredMethods order replaces the others.
                afterMethod = method;
            } else if (forEach != null) {
                // 获取循环值
                Elements elements = foreachElement.select(forEach.value());
                for (int i = 0; i < elements.size(); i++) {
                    Element obj = elements.get(i);
                    // 一个参数时为只接受Element参数的方法;
                    if (method.getParameterTypes().length > 1) {
                        method.invoke(instance, obj, i);
                    } else {
                        method.invoke(instance, obj);
                    }
                }
            }
        }

        // Runs after all field and method binding, so it sees every bound value.
        if (afterMethod != null) {
            afterMethod.invoke(instance);
        }

        return instance;
    }

    /**
     * 根据Element获取Class列表Bean
     *
     * @param element 根Element
     * @param clazz   处理类
     * @param <T>     类型
     * @return List<Bean>
     * @throws Exception
     */
    public static <T> List<T> fromList(Element element, Class<T> clazz) throws Exception {
        ArrayList<T> list = new ArrayList<>();
        Selector selector = clazz.getAnnotation(Selector.class);
        if (selector != null) {
            Elements elements = element.select(selector.value());
            for (Element subElement : elements) {
                list.add(from(subElement, clazz));
            }
        }
        return list;
    }


}
