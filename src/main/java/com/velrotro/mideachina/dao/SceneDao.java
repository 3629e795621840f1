/*
 * Reads scene rows with the orman mapper. The finders build criteria on the device serial, the id
 * or the user id. The private helpers wrap a criterion in a select over the scene table and map
 * the rows to one scene or a list.
 */
package com.velrotro.mideachina.dao;

import com.velrotro.mideachina.bean.MScene;

import java.util.List;

import org.orman.mapper.C;
import org.orman.mapper.Model;
import org.orman.mapper.ModelQuery;
import org.orman.sql.Criterion;

public class SceneDao {
    public SceneDao() {

    }

    private MScene sqlOneProcess(Criterion criterion) {
        ModelQuery mq = ModelQuery.select().from(MScene.class).where(criterion);

        String query = mq.getQuery();

        MScene model = Model.fetchSingle(query, MScene.class);

        return model;
    }

    private List<MScene> sqlProcess(Criterion criterion) {
        ModelQuery mq = ModelQuery.select().from(MScene.class).where(criterion);

        String query = mq.getQuery();

        return Model.fetchQuery(query, MScene.class);

    }

    /**
     * The two matches are joined with or, so for serial A the rows of device A and the shared rows
     * are returned, while the rows of device B are not.
     */
    public List<MScene> findByDevcieSN(String sn) {

        // Scenes of this device plus scenes without a device.
        return sqlProcess(C.or(C.eq(MScene.class, "deviceSN", sn),
                C.eq(MScene.class, "deviceSN", "")));

    }

    public MScene findById(long id) {

        // Construct the query, adding a where clause.
        return sqlOneProcess(C.eq(MScene.class, "id", id));

    }

    /**
     * Returns every scene whose userId equals the argument.
     */
    public List<MScene> findByUserId(long id) {

        // Construct the query, adding a where clause.
        return sqlProcess(C.eq(MScene.class, "userId", id));

    }
}
