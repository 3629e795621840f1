/*
 * Reads check items with the orman mapper. Each public finder builds one equality criterion and
 * passes it to a private helper. The helper wraps the criterion in a select over the item table.
 * sqlOneProcess maps the result to one item and sqlProcess maps it to a list.
 */
package com.velrotro.mideachina.dao;

import com.velrotro.mideachina.bean.MAirCheckItem;

import java.util.List;

import org.orman.mapper.C;
import org.orman.mapper.Model;
import org.orman.mapper.ModelQuery;
import org.orman.sql.Criterion;

public class AirCheckItemDao {
    public AirCheckItemDao() {

    }

    private MAirCheckItem sqlOneProcess(Criterion criterion) {
        ModelQuery mq = ModelQuery.select().from(MAirCheckItem.class)
                .where(criterion);

        String query = mq.getQuery();

        MAirCheckItem model = Model.fetchSingle(query, MAirCheckItem.class);

        return model;
    }

    private List<MAirCheckItem> sqlProcess(Criterion criterion) {
        ModelQuery mq = ModelQuery.select().from(MAirCheckItem.class)
                .where(criterion);

        String query = mq.getQuery();

        return Model.fetchQuery(query, MAirCheckItem.class);

    }
    public MAirCheckItem findById(long id) {

        // Construct the query, adding a where clause.
        return sqlOneProcess(C.eq(MAirCheckItem.class, "id", id));

    }
    /**
     * Matches on the "rid" column rather than "id", so the list holds the items stored under one
     * record id and not the item that has that id.
     */
    public List<MAirCheckItem> findByRecord(long id) {

        // Construct the query, adding a where clause.
        return sqlProcess(C.eq(MAirCheckItem.class, "rid", id));

    }
}
