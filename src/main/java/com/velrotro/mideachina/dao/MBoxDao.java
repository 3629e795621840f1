/*
 * Reads box rows with the orman mapper. Each finder builds one equality criterion, and
 * sqlOneProcess turns it into a select over the box table and maps the result to a single MBox.
 */
package com.velrotro.mideachina.dao;

import com.velrotro.mideachina.bean.MBox;

import java.util.List;

import org.orman.mapper.C;
import org.orman.mapper.Model;
import org.orman.mapper.ModelQuery;
import org.orman.sql.Criterion;

public class MBoxDao {

    public MBoxDao() {

    }

    private MBox sqlOneProcess(Criterion criterion) {
        ModelQuery mq = ModelQuery.select().from(MBox.class).where(criterion);

        String query = mq.getQuery();

        MBox model = Model.fetchSingle(query, MBox.class);

        return model;
    }

    private List<MBox> sqlProcess(Criterion criterion) {
        ModelQuery mq = ModelQuery.select().from(MBox.class).where(criterion);

        String query = mq.getQuery();

        return Model.fetchQuery(query, MBox.class);

    }

    public MBox findById(long id) {

        // Construct the query, adding a where clause.
        return sqlOneProcess(C.eq(MBox.class, "id", id));

    }

    /**
     * Looks a box up by the serial held in the "boxSN" column rather than by its numeric id.
     */
    public MBox findBySN(String BoxSn) {

        // Construct the query, adding a where clause.
        return sqlOneProcess(C.eq(MBox.class, "boxSN", BoxSn));

    }
}
