/*
 * Reads PowerUsed rows with the orman mapper. Each finder builds one equality criterion, and the
 * private helpers wrap it in a select over the PowerUsed table, mapping the result to one object
 * or a list.
 */
package com.velrotro.mideachina.dao;

import com.velrotro.mideachina.listview.model.PowerUsed;

import java.util.List;

import org.orman.mapper.C;
import org.orman.mapper.Model;
import org.orman.mapper.ModelQuery;
import org.orman.sql.Criterion;

public class PowerUsedDao {

    public PowerUsedDao() {

    }

    private PowerUsed sqlOneProcess(Criterion criterion) {
        ModelQuery mq = ModelQuery.select().from(PowerUsed.class)
                .where(criterion);

        String query = mq.getQuery();

        PowerUsed model = Model.fetchSingle(query, PowerUsed.class);

        return model;
    }

    private List<PowerUsed> sqlProcess(Criterion criterion) {
        ModelQuery mq = ModelQuery.select().from(PowerUsed.class)
                .where(criterion);

        String query = mq.getQuery();

        return Model.fetchQuery(query, PowerUsed.class);

    }

    /**
     * Matches the "id" column, so the argument is compared with the PowerUsed row id and not with
     * a device column.
     */
    public PowerUsed findByDevice(long id) {

        // Construct the query, adding a where clause.
        return sqlOneProcess(C.eq(PowerUsed.class, "id", id));

    }
    /**
     * Matches the "deviceSN" column and returns all usage rows stored for that device.
     */
    public List<PowerUsed> findByDeviceSN(String deviceSN) {

        // Construct the query, adding a where clause.
        return sqlProcess(C.eq(PowerUsed.class, "deviceSN", deviceSN));

    }
}
