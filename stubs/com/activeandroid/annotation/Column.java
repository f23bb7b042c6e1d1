// Part of the small replacement for ActiveAndroid, which no registry here serves.
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Names the column that holds a Model field. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    /**
     * Required here, while ActiveAndroid's Column falls back to the field name and offers options
     * such as notNull.
     */
    String name();
}
