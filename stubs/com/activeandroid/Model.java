// Part of the small replacement for ActiveAndroid, which no registry here serves.
package com.activeandroid;

/**
 * Base of the entities: each subclass names its table with @Table and its columns with @Column,
 * and its rows have an integer primary key Id.
 */
public abstract class Model {
}
