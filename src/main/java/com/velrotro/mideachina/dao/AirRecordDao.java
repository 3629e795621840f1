/*
 * Looks up check records with the orman mapper. Each finder turns one column match into a
 * Criterion, and sqlOneProcess or sqlProcess wraps it in a select over the record table, mapping
 * the rows to one record or a list. getLastRecord builds its own ordered query, so it is the
 * finder whose result depends on row order. No state is kept between calls.
 */
package com.velrotro.mideachina.dao;

import com.velrotro.mideachina.bean.MAirCheckRecord;

import java.util.List;

import org.orman.mapper.C;
import org.orman.mapper.Model;
import org.orman.mapper.ModelQuery;
import org.orman.sql.Criterion;

public class AirRecordDao {
    public AirRecordDao() {

    }

    private MAirCheckRecord sqlOneProcess(Criterion criterion) {
        ModelQuery mq = ModelQuery.select().from(MAirCheckRecord.class)
                .where(criterion);

        String query = mq.getQuery();

        MAirCheckRecord model = Model.fetchSingle(query, MAirCheckRecord.class);

        return model;
    }

    private List<MAirCheckRecord> sqlProcess(Criterion criterion) {
        ModelQuery mq = ModelQuery.select().from(MAirCheckRecord.class)
                .where(criterion);

        String query = mq.getQuery();

        return Model.fetchQuery(query, MAirCheckRecord.class);

    }

    /**
     * The device serial is compared with the "devcieSn" column, the same column getLastRecord
     * filters on, and every matching record is returned.
     */
    public List<MAirCheckRecord> findByDeviceSn(String sn) {

        // Construct the query, adding a where clause.
        return sqlProcess(C.eq(MAirCheckRecord.class, "devcieSn", sn));

    }

    public MAirCheckRecord findById(long id) {

        // Construct the query, adding a where clause.
        return sqlOneProcess(C.eq(MAirCheckRecord.class, "id", id));

    }

    /**
     * Returns each record whose userId equals the argument, so one user can yield several records.
     */
    public List<MAirCheckRecord> findByUserId(long id) {

        // Construct the query, adding a where clause.
        return sqlProcess(C.eq(MAirCheckRecord.class, "userId", id));

    }

    public MAirCheckRecord getLastRecord(String mac) {

        // Newest record first, ordered by descending id.
        ModelQuery mq = ModelQuery.select().from(MAirCheckRecord.class)
                .where((C.eq(MAirCheckRecord.class, "devcieSn", mac)))
                .orderBy("-MAirCheckRecord.id");
        // All matching records are fetched and only the first is kept, so for a device with
        // records of id 3, 7 and 12 the result is the record with id 12.
        List<MAirCheckRecord> modelList = Model.fetchQuery(mq.getQuery(),
                MAirCheckRecord.class);
        if (!modelList.isEmpty())
            return modelList.get(0);
        // Null tells the caller that this device has no stored record yet.
        return null;
    }
}
