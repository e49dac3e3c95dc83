/*
 * Runs as an upgrade hook after SQL execution and seeds one default row into T_AIS_SEARCH_CONFIG
 * on the "sys" database. It does this only for tenants whose initial version check for 8 passes.
 * It first looks the fixed id up, then inserts only when nothing was found, so repeated upgrades
 * leave a single row.
 */
package kd.bos.ais.mservice;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.service.upgrade.IUpgradeService;
import kd.bos.service.upgrade.UpgradeResult;
import kd.bos.servicehelper.portal.InitailVersionServiceHelper;

/**
 * 搜索配置中是否需要初始化默认数据（存在时就不再执行初始化了）
 *
 */
public class AisCloseDefaultService  implements IUpgradeService {
    private static Log logger = LogFactory.getLog(AisCloseDefaultService.class);

    private static final String DB_KEY = "sys";

    private static final String selectSql = "select fid from T_AIS_SEARCH_CONFIG where fid = ?";
    private static final String insertSql = "INSERT INTO T_AIS_SEARCH_CONFIG(FID,FAPPLICATION,FAUDITORID,FAPPTITLE,FBILLSTATUS,FAUDITDATE,FBILLNO,FCREATETIME,FMODIFIERID,FMODIFYTIME,FQINGCARD,FHELP,FCREATORID) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
    /**
     * Fixed key shared by the lookup and the insert, which is what makes the existence check match
     * the row inserted on an earlier run.
     */
    private static final Long id = 2276312436678077440L;

    @Override
    public UpgradeResult afterExecuteSqlWithResult(String ver, String iteration, String dbKey, String sqlFileName) {
        logger.info(String.format("智能搜索 8.0版本之后默认关闭 版本号：%s,迭代器：%s, 数据库：%s, sql文件名：%s, start ",
                ver, iteration, dbKey, sqlFileName));

        //初始版本为8的租户，才执行数据初始化
        boolean initialVersion = InitailVersionServiceHelper.isInitailVersion(8);
        if (initialVersion){

            List<Long> fidList = new ArrayList<>(1);
            // The callback only fills fidList and returns null. Any row with this fid makes the
            // list non-empty and skips the insert.
            DB.query(DBRoute.of(DB_KEY), selectSql, new Object[] {id}, resultSet -> {
                while (resultSet.next()) {
                    fidList.add(resultSet.getLong("fid"));
                }
                return null;
            });

            //没数据才执行插入动作
            if (fidList.isEmpty()) {
                Date date = new Date();
                // Values follow the 13 columns of insertSql in order. FAUDITDATE is bound as null,
                // and the same date fills both creation and modification time.
                Object[] params = new Object[]{id, "1", 0, "1", "A", null, "false", date,
                        13466739, date, '1', '1', 13466739};

                boolean result = DB.execute(DBRoute.of(DB_KEY), insertSql, params);
                logger.info("执行完毕，执行结果：{}", result);
            }else{
                logger.info("数据已存在，不再执行。");
            }
        }else{
            logger.info("老租户，不添加开关数据。");
        }

        // Null is returned on every path, including after the insert.
        return null;
    }
}
