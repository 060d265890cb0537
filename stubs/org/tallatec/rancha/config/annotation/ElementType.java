/*
 * Small working replacement for the settings library that the project's configs are built on
 * (it can't be had here), written from its callers.
 */
package org.tallatec.rancha.config.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The element type of a list setting.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(java.lang.annotation.ElementType.FIELD)
public @interface ElementType {

    Class<?> value();
}
