// Part of the small replacement for ActiveAndroid, which no registry here serves.
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Names the table that holds a Model's rows. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Table {
    /**
     * The key column is always Id here; ActiveAndroid's Table also has an id element to rename it.
     */
    String name();
}
