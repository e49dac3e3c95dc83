// A reported user action.
package kd.bos.ais.model;

import kd.bos.context.RequestContext;

/**
 * Holds one reported user action: newDefault stamps the user id and current time, callers then set
 * event_name and the nested InputBehavior, and ReportUserBehaviorService turns the object into a
 * JSON log line, where the test finds keys such as search_type spelled exactly as these fields
 * are.
 */
public class UserBehavior {
    private String user_id;
    /**
     * Milliseconds since the epoch, taken when newDefault runs.
     */
    private long time;
    private String event_name;
    /**
     * Stays null until setVar is called.
     */
    private InputBehavior var;

    public static UserBehavior newDefault(RequestContext context) {
        UserBehavior behavior = new UserBehavior();
        behavior.user_id = context.getUserId();
        behavior.time = System.currentTimeMillis();
        return behavior;
    }

    public void setEvent_name(String event_name) {
        this.event_name = event_name;
    }

    public void setVar(InputBehavior var) {
        this.var = var;
    }

    /**
     * Details of one search input: keyword, search type, whether it came from a list controller,
     * and whether quick and semantic search found results; the test's log shows search_type
     * carrying the entity's display name.
     */
    public static class InputBehavior {
        private boolean from_list_controller;
        private String keyword;
        private String search_type;
        private boolean hasquick_searchresult;
        private boolean hassemantic_searchresult;

        public void setFrom_list_controller(boolean from_list_controller) {
            this.from_list_controller = from_list_controller;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public void setSearch_type(String search_type) {
            this.search_type = search_type;
        }

        public void setHasquick_searchresult(boolean hasquick_searchresult) {
            this.hasquick_searchresult = hasquick_searchresult;
        }

        public void setHassemantic_searchresult(boolean hassemantic_searchresult) {
            this.hassemantic_searchresult = hassemantic_searchresult;
        }
    }
}
