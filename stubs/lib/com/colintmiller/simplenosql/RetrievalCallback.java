// Stand-in for the SimpleNoSQL library (not served by any registry): receives retrieved entities.
package com.colintmiller.simplenosql;

import java.util.List;

public interface RetrievalCallback<T> {
    void retrievedResults(List<NoSQLEntity<T>> entities);
}
