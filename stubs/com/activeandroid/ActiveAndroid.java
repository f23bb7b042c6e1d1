// Part of the small replacement for ActiveAndroid, which no registry here serves.
package com.activeandroid;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;

/**
 * Opens the database that the manifest's meta-data AA_DB_NAME names, with a table for each
 * Model class listed, comma separated, in AA_MODELS.
 */
public final class ActiveAndroid {
    private static SQLiteDatabase database;

    public static void initialize(Context context) {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // AA_DB_VERSION and migrations are ignored here, and a missing AA_MODELS makes this
            // stub throw, where ActiveAndroid scans the app for Model classes.
            database = context.openOrCreateDatabase(metaData.getString("AA_DB_NAME"), Context.MODE_PRIVATE, null);
            for (String name : metaData.getString("AA_MODELS").split(",")) {
                Class<?> type = Class.forName(name.trim());
                StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                        .append(type.getAnnotation(Table.class).name())
                        .append(" (Id INTEGER PRIMARY KEY AUTOINCREMENT");
                for (Field field : type.getFields()) {
                    Column column = field.getAnnotation(Column.class);
                    if (column != null) {
                        // Every non-String field becomes INTEGER here, where ActiveAndroid maps
                        // float and double to REAL.
                        sql.append(", ").append(column.name()).append(field.getType() == String.class ? " TEXT" : " INTEGER");
                    }
                }
                database.execSQL(sql.append(")").toString());
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static SQLiteDatabase getDatabase() {
        return database;
    }
}
