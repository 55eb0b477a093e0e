/*
 * Runtime-visible field annotation carrying the id of the view that ViewInjector assigns to that
 * field.
 */
package com.tormedor.coolphone.manager;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 已经废弃使用
 */
@Deprecated
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ViewId {
    int viewId();
}
