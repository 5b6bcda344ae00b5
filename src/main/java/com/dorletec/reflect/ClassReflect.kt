package com.dorletec.reflect

import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.Method

/**
 * 类反射
 *
 * @property mReflectHelper ReflectHelper
 * @property clazz Class<*>
 * @constructor
 */
abstract class ClassReflect(fullClassName: String) {

    private val mReflectHelper: ReflectHelper

    val clazz: Class<*>
        get() = mReflectHelper.clazz

    init {
        // The class is not loaded here; it is resolved on first access of clazz, where a bad name
        // throws ClassNotFoundException.
        mReflectHelper = ReflectHelper(fullClassName)
    }

    /**
     * 查找方法
     *
     * @param methodName String
     * @param args Array<out Class<*>>
     * @return Method
     */
    @Throws(NoSuchMethodException::class)
    fun findMethod(methodName: String, vararg args: Class<*>): Method {
        // Lookups go through the helper's static caches, so every instance naming the same class
        // shares them.
        return mReflectHelper.findMethod(methodName, *args)
    }

    /**
     * 查找构造函数
     *
     * @param args Array<out Class<*>>
     * @return Constructor<*>
     */
    @Throws(NoSuchMethodException::class)
    fun findConstructor(vararg args: Class<*>): Constructor<*> {
        return mReflectHelper.findConstructor(*args)
    }

    /**
     * 查找字段
     *
     * @param name String
     * @return Field
     */
    @Throws(NoSuchFieldException::class)
    fun findField(name: String): Field {
        return mReflectHelper.findField(name)
    }
}
