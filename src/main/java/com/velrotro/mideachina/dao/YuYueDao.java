/*
 * Reads MYuYue rows with the orman mapper. Each finder builds a criterion on the device serial,
 * the box serial, the id or "sid". sqlOneProcess wraps that criterion in a select over the table
 * and maps the result to one MYuYue. sqlProcess offers the list form of the same select.
 */
package com.velrotro.mideachina.dao;

import com.velrotro.mideachina.bean.MYuYue;

import java.util.List;

import org.orman.mapper.C;
import org.orman.mapper.Model;
import org.orman.mapper.ModelQuery;
import org.orman.sql.Criterion;

public class YuYueDao {

    public YuYueDao() {

    }

    private MYuYue sqlOneProcess(Criterion criterion) {
        ModelQuery mq = ModelQuery.select().from(MYuYue.class)
                .where(criterion);

        String query = mq.getQuery();

        MYuYue model = Model.fetchSingle(query,MYuYue.class);

        return model;
    }

    private List<MYuYue> sqlProcess(Criterion criterion) {
        ModelQuery mq = ModelQuery.select().from(MYuYue.class)
                .where(criterion);

        String query = mq.getQuery();

        return Model.fetchQuery(query, MYuYue.class);

    }

    public MYuYue findByDevcieSN(String sn) {

        // Construct the query, adding a where clause.
        return sqlOneProcess(C.eq(MYuYue.class, "deviceSn", sn));

    }
    public MYuYue findByDevcieSNAndBoxSn(String sn, String box) {

        // Construct the query, adding a where clause.
        Criterion criterion1 = C.eq(MYuYue.class, "deviceSn", sn);
        Criterion criterion2 = C.eq(MYuYue.class, "boxSn", box);
        C.and(criterion1, criterion2);
        // Both the device serial and the box serial must match, so a row on the same device under
        // another box is not returned.
        return sqlOneProcess(C.and(criterion1, criterion2));

    }
    public MYuYue findById(long id) {

        // Construct the query, adding a where clause.
        return sqlOneProcess(C.eq(MYuYue.class, "id", id));

    }
    /**
     * Unlike findById, this takes the id as a String and compares it with the "sid" column.
     */
    public MYuYue findBySid(String id) {

        // Construct the query, adding a where clause.
        return sqlOneProcess(C.eq(MYuYue.class, "sid", id));

    }
}
