/*
 * Serves entity-level smart-search requests: a hint text for natural-language search, conversion
 * of natural-language input into a list filter, the search-engine settings as JSON, and an
 * availability check. The conversion reports user behaviour as a side effect when reporting is
 * enabled. The two availability methods share checkConfig and differ only in whether the database
 * switch is also checked.
 */
package kd.bos.ais.mservice;

import java.util.HashMap;
import java.util.Map;

import kd.bos.ais.core.NLUInvoker;
import kd.bos.ais.core.ReportUserBehaviorService;
import kd.bos.ais.core.db.SearchEntityConfigCache;
import kd.bos.ais.core.searcher.BillFormSearcher;
import kd.bos.ais.model.UserBehavior;
import kd.bos.ais.util.AisUtil;
import kd.bos.ais.util.MetaDataUtil;
import kd.bos.context.RequestContext;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;

public class AisEntityServiceImpl implements AisEntityService {
    private static final String PROP_HOST = "portal.search.nlp.host";
    private static final String PROP_ES = "elasticsearch.server.aisearch";
    private static final String PROP_ES_ACT = "elasticsearch.server.aisearch.act";

    private static final String FLAG_KEY = "usableFlag";
    private static final String ERROR_MSG_KEY = "errorMsg";

    private static final Log log = LogFactory.getLog(AisEntityServiceImpl.class);

    @Override
    public String getNLPSearchGuide(String entityNumber) {
        try {
            // The hint appears only when search is enabled, the entity supports NLP search, and
            // both the NLP host and search-engine system properties are set. Otherwise the method
            // returns null, as it does when any exception is thrown, which is logged as a warning.
            if (!AisUtil.aisEnable() || !SearchEntityConfigCache.isSupportNLPSearch(entityNumber) ||
                    System.getProperty(PROP_HOST) == null || System.getProperty(PROP_ES) == null) {
                log.info("不支持nlp搜索");
                return null;
            }

            return ResManager.loadKDString("试试智能高级查询，输入如“上周提交审核的”","AisEntityServiceImpl_1","bos-ais-mservice");
        } catch (Exception e) {
            log.warn(e);
            return null;
        }
    }

    public String nlTofilter(String billFormId, String input) {
        // The response is returned unchanged; the behaviour report below never alters it.
        String resp = NLUInvoker.get().nl2sql4Filter(billFormId, input);

        if(ReportUserBehaviorService.isEnabled()){
            UserBehavior userBehavior =  UserBehavior.newDefault(RequestContext.get());
            userBehavior.setEvent_name("ai_input_behavior");

            UserBehavior.InputBehavior inputBehavior = new UserBehavior.InputBehavior();
            inputBehavior.setFrom_list_controller(true);
            inputBehavior.setKeyword(input);
            inputBehavior.setSearch_type(MetaDataUtil.getEntityName(billFormId));
            // This path produces only the semantic conversion, so the quick-search flag is always
            // reported as false.
            inputBehavior.setHasquick_searchresult(false);
            // The check matches substrings of the raw JSON. A response containing "errcode":0 and
            // "filter":[{ counts as a hit, while "filter":[] (no conditions) does not.
            boolean hasSemanticResult = resp.contains("\"errcode\":0") && resp.contains("\"filter\":[{");
            inputBehavior.setHassemantic_searchresult(hasSemanticResult);

            userBehavior.setVar(inputBehavior);

            ReportUserBehaviorService.report(userBehavior);
        }

        return resp;
    }

    @Override
    public String getESConfig() {
        return SerializationUtils.toJsonString(BillFormSearcher.get().getEsInfo());
    }

    public String validAisUsable() {
        // Passes true, so the database switch is part of the check, and the map is serialised to
        // JSON for the caller.
        return SerializationUtils.toJsonString(checkConfig(true));
    }

    @Override
    public Map<String, Object> checkConfigWithoutAisDBEnable() {
        return checkConfig(false);
    }

    /**
     * 判断智能搜索是否可用
     * @param validAisDBEnable true：需要判断数据库开关是否开启. false：不需要判断数据库开关
     * @return 是否可用标识及错误信息
     */
    private Map<String, Object> checkConfig(boolean validAisDBEnable) {
        // Both keys are always present. errorMsg is an empty string when the search is usable and
        // a localised message when it is not.
        Map<String, Object> resultMap = new HashMap<>();
        if (AisUtil.aisEnableWithSwitch(validAisDBEnable)) {
            log.info("智能搜索可用...");
            resultMap.put(FLAG_KEY, true);
            resultMap.put(ERROR_MSG_KEY, "");

        } else {
            log.info("智能搜索不可用...");
            resultMap.put(FLAG_KEY, false);
            resultMap.put(ERROR_MSG_KEY, ResManager.loadKDString("智能搜索不可用","AisEntityServiceImpl_010","bos-ais-mservice"));
        }
        return resultMap;
    }
}
