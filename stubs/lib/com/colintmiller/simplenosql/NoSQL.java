// Stand-in for the SimpleNoSQL library (not served by any registry): the members the app calls,
// keeping entities in the device's SharedPreferences, one preferences file per bucket.
package com.colintmiller.simplenosql;

import android.content.Context;

public class NoSQL {

    private final Context context;

    private NoSQL(Context context) {
        this.context = context.getApplicationContext();
    }

    public static NoSQL with(Context context) {
        return new NoSQL(context);
    }

    public <T> QueryBuilder<T> using(Class<T> clazz) {
        return new QueryBuilder<T>(context, clazz);
    }
}
