package com.velrotro.mideachina.dao;

import android.util.Log;

import com.velrotro.mideachina.bean.MUser;
import com.velrotro.mideachina.util.AES128_Util;

import java.util.List;

import org.orman.mapper.C;
import org.orman.mapper.Model;
import org.orman.mapper.ModelQuery;
import org.orman.sql.Criterion;

/**
 * Lookups and writes for MUser rows; passwords go to the database encrypted by AES128_Util.
 */
public class UserDao {
    public UserDao() {

    }

    private MUser sqlOneProcess(Criterion criterion) {
        ModelQuery mq = ModelQuery.select().from(MUser.class).where(criterion);

        String query = mq.getQuery();

        // Fetch the users from the database, based on the query.
        MUser model = Model.fetchSingle(query, MUser.class);

        return model;
    }

    private List<MUser> sqlProcess(Criterion criterion) {
        ModelQuery mq = ModelQuery.select().from(MUser.class).where(criterion);

        String query = mq.getQuery();

        // Fetch the users from the database, based on the query.

        return Model.fetchQuery(query, MUser.class);

    }

    public MUser findById(long id) {

        // Construct the query, adding a where clause.
        return sqlOneProcess(C.eq(MUser.class, "id", id));

    }

    /**
     * If several users share a name, only one is returned; use findByUserName for all.
     */
    public MUser findByName(String name) {

        // Construct the query, adding a where clause.
        return sqlOneProcess(C.eq(MUser.class, "name", name));

    }

    public List<MUser> findByUserName(String name) {

        // Construct the query, adding a where clause.
        return sqlProcess(C.eq(MUser.class, "name", name));

    }

    /**
     * Matches the server-assigned "sid", which insertUser relies on to avoid duplicates.
     */
    public MUser findByUserServerId(long id) {

        // Construct the query, adding a where clause.
        return sqlOneProcess(C.eq(MUser.class, "sid", id));

    }

    /**
     * Returns false and inserts nothing if a user with the same server id already exists.
     */
    public boolean insertUser(MUser mUser) {
        // only insert when no user with this server id is stored yet
        boolean flag = false;
        MUser mUserServerId = findByUserServerId(mUser.getSid());
        if (mUserServerId == null) {
            mUser.insert();
            flag = true;
        }
        return flag;
    }

    public MUser userUpdate(MUser mUser) {
        Log.e("InsertUser", " update: " + mUser.toString());
        // the password is stored encrypted; the object keeps the plain one
        String sourcePwd = new String(mUser.getPassword());
        // The encrypted value is in the object only while update runs.
        mUser.setPassword(AES128_Util.doEncrypt(mUser.getPassword()));
        mUser.update();
        // Restores the plain password, so the returned object holds the plain form, not the stored
        // one.
        mUser.setPassword(sourcePwd);
        Log.d("InsertUser", "update: " + mUser.toString());
        return mUser;
    }
}
