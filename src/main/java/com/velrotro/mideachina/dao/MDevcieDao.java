package com.velrotro.mideachina.dao;

import com.velrotro.mideachina.bean.MDevice;

import java.util.List;

import org.orman.mapper.C;
import org.orman.mapper.Model;
import org.orman.mapper.ModelQuery;
import org.orman.sql.Criterion;

/**
 * Lookups for MDevice rows by box id, box serial or device sub-code.
 */
public class MDevcieDao {

    public MDevcieDao() {

    }

    private MDevice sqlOneProcess(Criterion criterion) {
        ModelQuery mq = ModelQuery.select().from(MDevice.class).where(criterion);

        String query = mq.getQuery();

        MDevice model = Model.fetchSingle(query, MDevice.class);

        return model;
    }

    private List<MDevice> sqlProcess(Criterion criterion) {
        ModelQuery mq = ModelQuery.select().from(MDevice.class).where(criterion);

        String query = mq.getQuery();

        return Model.fetchQuery(query, MDevice.class);

    }

    public List<MDevice> findByBoxId(long bid) {

        // Construct the query, adding a where clause.
        return sqlProcess(C.eq(MDevice.class, "bid", bid));

    }

    public MDevice findByBoxSN(String BoxSn) {

        // Construct the query, adding a where clause.
        return sqlOneProcess(C.eq(MDevice.class, "boxSN", BoxSn));

    }

    /**
     * The device serial is matched against "deviceSubCode".
     */
    public MDevice findByDevcieSN(String sn) {

        // Construct the query, adding a where clause.
        return sqlOneProcess(C.eq(MDevice.class, "deviceSubCode", sn));

    }

    /**
     * Both conditions must hold; the device is identified by sub-code within one box.
     */
    public MDevice findByDevcieSNAndBoxSn(String sn,String box) {

        // Construct the query, adding a where clause.
        Criterion criterion1 = C.eq(MDevice.class, "deviceSubCode", sn);
        Criterion criterion2 = C.eq(MDevice.class, "boxSN", box);
        // The returned criterion is dropped; only the one built in the return line filters.
        C.and(criterion1, criterion2);
        return sqlOneProcess(C.and(criterion1, criterion2));

    }
    public MDevice findById(long id) {

        // Construct the query, adding a where clause.
        return sqlOneProcess(C.eq(MDevice.class, "id", id));

    }
}
