/*
 * Small working replacement for the settings library that the project's configs are built on
 * (it can't be had here), written from its callers.
 */
package org.tallatec.rancha.config.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A type whose fields are written as a nested section.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ConfigurationElement {
}
