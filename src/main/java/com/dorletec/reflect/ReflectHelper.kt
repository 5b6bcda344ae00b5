package com.dorletec.reflect

import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.Method

/**
 * Java帮助类
 *
 * @property sCachedMethods 缓存方法|Map<String, Method>
 * @property sCachedConstructors 缓存构造|Map<String, Constructor<*>>
 * @property sCachedFields 缓存字段|Map<String, Field>
 * @property fullClassName 全路径类名
 * @constructor
 */
class ReflectHelper(private val fullClassName: String) {

    companion object {
        /**
         * These caches live for the whole process, are shared by every instance, and entries are
         * never removed.
         */
        private val sCachedClass = HashMap<String, Class<*>>()
        private val sCachedMethods = HashMap<String, Method>()
        private val sCachedConstructors = HashMap<String, Constructor<*>>()
        private val sCachedFields = HashMap<String, Field>()
    }

    /**
     * 获取Class对象
     *
     * @return Class<*>
     */
    val clazz: Class<*>
        get() {
            // The class is loaded only on the first access for a given name, and later accesses
            // reuse it.
            var clazz = sCachedClass[fullClassName]
            if (clazz == null) {
                clazz = Class.forName(fullClassName)
                sCachedClass[fullClassName] = clazz
            }
            return clazz
        }

    /**
     * 查找方法
     *
     * @param methodName 方法名
     * @param args 参数列表
     * @return Method
     */
    @Throws(NoSuchMethodException::class)
    fun findMethod(methodName: String, vararg args: Class<*>): Method {
        // The key joins the full class name, the method name and the parameter types' full
        // names with separators, e.g. p.Foo, bar, java.lang.String and int give
        // "p.Foo#bar,java.lang.String,int".
        var key = clazz.name + "#" + methodName
        for (arg in args) {
            key += "," + arg.name
        }
        var method: Method? = sCachedMethods[key]
        if (method == null) {
            // getMethod finds only public methods, inherited ones included, and throws on a miss,
            // so failures are never cached.
            method = clazz.getMethod(methodName, *args)
            sCachedMethods[key] = method
        }
        return method!!
    }

    /**
     * 查找构造函数
     *
     * @param args 参数列表
     * @return Constructor<*>
     */
    @Throws(NoSuchMethodException::class)
    fun findConstructor(vararg args: Class<*>): Constructor<*> {
        // The key is the full class name followed by the parameter types' full names, each after
        // a ","; a no-arg constructor keys on the class name alone.
        var key = clazz.name
        for (arg in args) {
            key += "," + arg.name
        }
        var constructor: Constructor<*>? = sCachedConstructors[key]
        if (constructor == null) {
            constructor = clazz.getConstructor(*args)
            sCachedConstructors[key] = constructor
        }
        return constructor!!
    }

    /**
     * 查找属性
     *
     * @param name 属性名
     * @return Field
     */
    @Throws(NoSuchFieldException::class)
    fun findField(name: String): Field {
        // The key uses the full class name and a "-" separator, e.g. "p.Foo-count"; getField finds
        // public fields only, inherited ones included.
        val key = clazz.name + "-" + name
        var field: Field? = sCachedFields[key]
        if (field == null) {
            field = clazz.getField(name)
            sCachedFields[key] = field
        }
        return field!!
    }
}
