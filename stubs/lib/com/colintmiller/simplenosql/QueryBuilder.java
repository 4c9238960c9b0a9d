// Stand-in for the SimpleNoSQL library (not served by any registry): saves, retrieves and deletes
// entities of one bucket, stored as JSON text in SharedPreferences.
package com.colintmiller.simplenosql;

import android.content.Context;
import android.content.SharedPreferences;

import com.fasterxml.jackson.databind.ObjectMapper;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QueryBuilder<T> {

    private static final ObjectMapper MAPPER = new ObjectMapper();
    private final Context context;
    private final Class<T> clazz;
    private String bucketId;

    QueryBuilder(Context context, Class<T> clazz) {
        this.context = context;
        this.clazz = clazz;
    }

    public QueryBuilder<T> bucketId(String bucketId) {
        this.bucketId = bucketId;
        return this;
    }

    private SharedPreferences bucket(String name) {
        return context.getSharedPreferences("simplenosql_" + name, Context.MODE_PRIVATE);
    }

    public void save(NoSQLEntity<T> entity) {
        try {
            Object data = entity.getData();
            String text = data instanceof JSONObject ? data.toString() : MAPPER.writeValueAsString(data);
            bucket(entity.bucket).edit().putString(entity.id, text).commit();
        } catch (Exception e) {
            throw new IllegalStateException("Cannot save entity " + entity.id, e);
        }
    }

    /**
     * Runs the query on the calling thread and calls the callback before returning, throwing on
     * unreadable data; SimpleNoSQL runs queries in the background and calls back on the main
     * thread.
     */
    public void retrieve(RetrievalCallback<T> callback) {
        List<NoSQLEntity<T>> entities = new ArrayList<NoSQLEntity<T>>();
        try {
            for (Map.Entry<String, ?> stored : bucket(bucketId).getAll().entrySet()) {
                String text = (String) stored.getValue();
                NoSQLEntity<T> entity = new NoSQLEntity<T>(bucketId, stored.getKey());
                entity.setData(clazz == JSONObject.class ? clazz.cast(new JSONObject(text)) : MAPPER.readValue(text, clazz));
                entities.add(entity);
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read bucket " + bucketId, e);
        }
        callback.retrievedResults(entities);
    }

    public void delete() {
        bucket(bucketId).edit().clear().commit();
    }
}
