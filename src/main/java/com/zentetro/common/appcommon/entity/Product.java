/*
 * Declares an empty public class with no fields or methods.
 */
package com.zentetro.common.appcommon.entity;

public class Product{
}
