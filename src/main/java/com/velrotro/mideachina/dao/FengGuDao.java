/*
 * Looks up MFengGuJieDian rows with the orman mapper. The finders build criteria on the device
 * serial, on a second identifier or on the row id. The private helpers wrap a criterion in a
 * select over that table. Each public finder returns a single object through sqlOneProcess.
 */
package com.velrotro.mideachina.dao;

import com.velrotro.mideachina.bean.MFengGuJieDian;

import java.util.List;

import org.orman.mapper.C;
import org.orman.mapper.Model;
import org.orman.mapper.ModelQuery;
import org.orman.sql.Criterion;

public class FengGuDao {
    public FengGuDao() {

    }

    private MFengGuJieDian sqlOneProcess(Criterion criterion) {
        ModelQuery mq = ModelQuery.select().from(MFengGuJieDian.class)
                .where(criterion);

        String query = mq.getQuery();

        MFengGuJieDian model = Model.fetchSingle(query, MFengGuJieDian.class);

        return model;
    }

    private List<MFengGuJieDian> sqlProcess(Criterion criterion) {
        ModelQuery mq = ModelQuery.select().from(MFengGuJieDian.class)
                .where(criterion);

        String query = mq.getQuery();

        return Model.fetchQuery(query, MFengGuJieDian.class);

    }

    public MFengGuJieDian findByDevcieSN(String sn) {

        // Construct the query, adding a where clause.
        return sqlOneProcess(C.eq(MFengGuJieDian.class, "deviceSn", sn));

    }
    /**
     * The box argument is compared with the "deviceId" column and both conditions must hold, so a
     * row with the right serial but a different deviceId is not returned.
     */
    public MFengGuJieDian findByDevcieSNAndBoxSn(String sn, String box) {

        // Construct the query, adding a where clause.
        Criterion criterion1 = C.eq(MFengGuJieDian.class, "deviceSn", sn);
        Criterion criterion2 = C.eq(MFengGuJieDian.class, "deviceId", box);
        C.and(criterion1, criterion2);
        // The criteria joined with and are what reach the query, so the where clause tests the
        // serial and the deviceId together.
        return sqlOneProcess(C.and(criterion1, criterion2));

    }
    public MFengGuJieDian findById(long id) {

        // Construct the query, adding a where clause.
        return sqlOneProcess(C.eq(MFengGuJieDian.class, "id", id));

    }
}
