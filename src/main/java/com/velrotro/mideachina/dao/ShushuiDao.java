/*
 * Reads MLineChart rows with the orman mapper, filtered by device sub code, by type, by id or by
 * the "sid" column. The private helpers wrap a criterion in a select over the chart table.
 * findAllNmaes reduces the matching rows to their names. The cool and hot finders fix shushuiType
 * to 0 and 1.
 */
package com.velrotro.mideachina.dao;

import com.velrotro.mideachina.bean.MLineChart;

import java.util.List;

import org.orman.mapper.C;
import org.orman.mapper.Model;
import org.orman.mapper.ModelQuery;
import org.orman.sql.Criterion;

public class ShushuiDao {
    public ShushuiDao() {

    }

    private MLineChart sqlOneProcess(Criterion criterion) {
        ModelQuery mq = ModelQuery.select().from(MLineChart.class)
                .where(criterion);

        String query = mq.getQuery();

        MLineChart model = Model.fetchSingle(query, MLineChart.class);

        return model;
    }

    private List<MLineChart> sqlProcess(Criterion criterion) {
        ModelQuery mq = ModelQuery.select().from(MLineChart.class)
                .where(criterion);

        String query = mq.getQuery();

        return Model.fetchQuery(query, MLineChart.class);

    }

    /**
     * Both conditions must match. The array has one name per row, in the order the rows come back,
     * so two rows give an array of length two and no rows give an empty array.
     */
    public String[] findAllNmaes(int shuiType, String sn) {

        // Construct the query, adding a where clause.
        List<MLineChart> list = sqlProcess(C.and(
                C.eq(MLineChart.class, "shushuiType", shuiType),
                C.eq(MLineChart.class, "deviceSubCode", sn)));
        String[] names = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            names[i] = list.get(i).getName();
        }
        return names;

    }

    public MLineChart findById(long id) {

        // Construct the query, adding a where clause.
        return sqlOneProcess(C.eq(MLineChart.class, "id", id));

    }

    /**
     * The id is compared with the "sid" column, not with the row id.
     */
    public List<MLineChart> findByUserId(long id) {

        // Construct the query, adding a where clause.
        return sqlProcess(C.eq(MLineChart.class, "sid", id));

    }
    /**
     * 通过设备唯一编号，查找当前用户制冷下相关的数瑞数据
     */
    public List<MLineChart> findCoolByDeviceSubCode(String sn)
    {
        //下面的函数使用时错误的，C.and语句返回的不会改变创建时传入的值，只会创建一个对象返回
        Criterion criterion1 = C.eq(MLineChart.class, "deviceSubCode", sn);
        Criterion criterion2 = C.eq(MLineChart.class, "shushuiType", 0); // 0表示制冷
        C.and(criterion1,criterion2);

        // Rows must match both the sub code and type 0, so a type 1 row of the same device is left
        // out.
        return sqlProcess(C.and(criterion1,criterion2));
    }

    public List<MLineChart> findHotByDeviceSubCode(String sn)
    {
        //下面的函数使用时错误的，C.and语句返回的不会改变创建时传入的值，只会创建一个对象返回
        Criterion criterion1 = C.eq(MLineChart.class, "deviceSubCode", sn);
        Criterion criterion2 = C.eq(MLineChart.class, "shushuiType", 1); // 1表示制热
        C.and(criterion1,criterion2);

        // Rows must match both the sub code and type 1, so a type 0 row of the same device is left
        // out.
        return sqlProcess(C.and(criterion1,criterion2));
    }
}
