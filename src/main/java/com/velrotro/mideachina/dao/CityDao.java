/*
 * Reads city rows with the orman mapper. Each lookup becomes an equality criterion, and
 * sqlOneProcess or sqlProcess wraps it in a select over the city table. The id lookups return one
 * city and the user lookup returns a list.
 */
package com.velrotro.mideachina.dao;

import com.velrotro.mideachina.bean.MCity;

import java.util.List;

import org.orman.mapper.C;
import org.orman.mapper.Model;
import org.orman.mapper.ModelQuery;
import org.orman.sql.Criterion;

public class CityDao {
    public CityDao() {

    }

    private MCity sqlOneProcess(Criterion criterion) {
        ModelQuery mq = ModelQuery.select().from(MCity.class).where(criterion);

        String query = mq.getQuery();

        MCity model = Model.fetchSingle(query, MCity.class);

        return model;
    }

    private List<MCity> sqlProcess(Criterion criterion) {
        ModelQuery mq = ModelQuery.select().from(MCity.class).where(criterion);

        String query = mq.getQuery();

        return Model.fetchQuery(query, MCity.class);

    }

    public MCity findById(long id) {

        // Construct the query, adding a where clause.
        return sqlOneProcess(C.eq(MCity.class, "id", id));

    }
    /**
     * Builds the same "id" criterion as findById, so both methods return the same city for a given
     * id.
     */
    public MCity findByUserChoose(long id) {

        // Construct the query, adding a where clause.
        return sqlOneProcess(C.eq(MCity.class, "id", id));

    }
    /**
     * Filters on the "uid" column, so it collects every city stored for one user.
     */
    public List<MCity> findByUserId(long id) {

        // Construct the query, adding a where clause.
        return sqlProcess(C.eq(MCity.class, "uid", id));

    }
}
