// Stand-in for the platform's start.
package host;

import kd.bos.ais.mservice.AisCloseDefaultService;
import kd.bos.ais.mservice.AisEntityService;
import kd.bos.ais.mservice.AisEntityServiceImpl;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.service.upgrade.IUpgradeService;

public class Host {
    public static void main(String[] args) {
        DB.execute(DBRoute.of("sys"), "RUNSCRIPT FROM 'classpath:/ais.sql'");
        IUpgradeService upgradeService = new AisCloseDefaultService();
        upgradeService.afterExecuteSqlWithResult("8.0", "1", "sys", "ais.sql");
        AisEntityService service = new AisEntityServiceImpl();
        System.out.println(service.getNLPSearchGuide(args[0]));
        System.out.println(service.nlTofilter(args[0], args[1]));
        System.out.println(service.getESConfig());
        System.out.println(service.validAisUsable());
        System.out.println(service.checkConfigWithoutAisDBEnable());
    }
}
