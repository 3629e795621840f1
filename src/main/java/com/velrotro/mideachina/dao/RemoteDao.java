/*
 * Loads InfraredControl rows, the same table InfraredControlDao reads, with the orman mapper.
 * findById passes an "id" criterion to sqlOneProcess, which builds the select and maps the result
 * to one control. sqlProcess gives the list form of the same select.
 */
package com.velrotro.mideachina.dao;

import com.velrotro.mideachina.bean.InfraredControl;

import java.util.List;

import org.orman.mapper.C;
import org.orman.mapper.Model;
import org.orman.mapper.ModelQuery;
import org.orman.sql.Criterion;

public class RemoteDao {
    public RemoteDao() {

    }

    private InfraredControl sqlOneProcess(Criterion criterion) {
        ModelQuery mq = ModelQuery.select().from(InfraredControl.class)
                .where(criterion);

        String query = mq.getQuery();

        InfraredControl model = Model.fetchSingle(query, InfraredControl.class);

        return model;
    }

    private List<InfraredControl> sqlProcess(Criterion criterion) {
        ModelQuery mq = ModelQuery.select().from(InfraredControl.class)
                .where(criterion);

        String query = mq.getQuery();

        return Model.fetchQuery(query, InfraredControl.class);

    }

    public InfraredControl findById(long id) {

        // Construct the query, adding a where clause.
        return sqlOneProcess(C.eq(InfraredControl.class, "id", id));

    }

}
