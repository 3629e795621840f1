/*
 * Reads failure info with the orman mapper. One path looks up a single record: it builds a
 * criterion on the device serial and passes it to sqlOneProcess. The other path selects the whole
 * table with no where clause and returns it as a list.
 */
package com.velrotro.mideachina.dao;

import com.velrotro.mideachina.bean.MFailureInfo;

import java.util.List;

import org.orman.mapper.C;
import org.orman.mapper.Model;
import org.orman.mapper.ModelQuery;
import org.orman.sql.Criterion;

public class MFailureInfoDao {
    public MFailureInfoDao() {

    }

    private MFailureInfo sqlOneProcess(Criterion criterion) {
        ModelQuery mq = ModelQuery.select().from(MFailureInfo.class)
                .where(criterion);

        String query = mq.getQuery();

        MFailureInfo model = Model.fetchSingle(query, MFailureInfo.class);

        return model;
    }

    /**
     * Takes no criterion, so the generated query has no where clause and every stored failure row
     * is fetched.
     */
    private List<MFailureInfo> sqlProcess() {
        ModelQuery mq = ModelQuery.select().from(MFailureInfo.class);

        String query = mq.getQuery();

        return Model.fetchQuery(query, MFailureInfo.class);

    }

    /**
     * Returns one list element per stored failure row, across all devices.
     */
    public List<MFailureInfo> findAllDevices() {

        return sqlProcess();

    }

    public MFailureInfo findByDeviceSN(String sn) {

        // Construct the query, adding a where clause.
        return sqlOneProcess(C.eq(MFailureInfo.class, "deviceSN", sn));

    }
}
