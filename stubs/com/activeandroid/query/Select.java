// Part of the small replacement for ActiveAndroid, which no registry here serves.
package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;

/** A query on one Model's table; the where clause's values are bound as parameters. */
public class Select {
    private Class<? extends Model> type;
    private String where = "";
    private String orderBy = "";
    private String[] args = new String[0];

    /**
     * Chains on the Select itself, whereas ActiveAndroid's from returns a separate From object.
     */
    public Select from(Class<? extends Model> type) {
        this.type = type;
        return this;
    }

    public Select where(String clause, Object... args) {
        where = " WHERE " + clause;
        this.args = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            this.args[i] = String.valueOf(args[i]);
        }
        return this;
    }

    public Select orderBy(String orderBy) {
        this.orderBy = " ORDER BY " + orderBy;
        return this;
    }

    /** Each row read into a new instance's @Column fields (String or long). */
    @SuppressWarnings("unchecked")
    public <T extends Model> ArrayList<T> execute() {
        ArrayList<T> rows = new ArrayList<>();
        String sql = "SELECT * FROM " + type.getAnnotation(Table.class).name() + where + orderBy;
        try (Cursor cursor = ActiveAndroid.getDatabase().rawQuery(sql, args)) {
            while (cursor.moveToNext()) {
                // Every row gives a new instance with no Id set, while ActiveAndroid fills the Id
                // and reuses its cached instance of the same row.
                T row = (T) type.getDeclaredConstructor().newInstance();
                for (Field field : type.getFields()) {
                    Column column = field.getAnnotation(Column.class);
                    if (column != null) {
                        int index = cursor.getColumnIndexOrThrow(column.name());
                        field.set(row, field.getType() == String.class ? cursor.getString(index) : cursor.getLong(index));
                    }
                }
                rows.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return rows;
    }

    /** The first row, or null where none matches. */
    public <T extends Model> T executeSingle() {
        ArrayList<T> rows = execute();
        return rows.isEmpty() ? null : rows.get(0);
    }
}
