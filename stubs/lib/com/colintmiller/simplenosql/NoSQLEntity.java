// Stand-in for the SimpleNoSQL library (not served by any registry): an entity with a bucket, an
// id and its data.
package com.colintmiller.simplenosql;

public class NoSQLEntity<T> {

    final String bucket;
    final String id;
    private T data;

    public NoSQLEntity(String bucket, String id) {
        this.bucket = bucket;
        this.id = id;
    }

    public void setData(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }
}
