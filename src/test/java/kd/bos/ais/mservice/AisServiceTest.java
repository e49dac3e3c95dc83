// Tests of the jobs.
package kd.bos.ais.mservice;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import host.NlpServer;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;

/**
 * Exercises AisEntityService and the upgrade step against a local NLP host and an in-memory
 * database. startHosts runs once to set up the host, the properties and the seed entities, and
 * reset runs before each test to clear config rows and restore the version and engine properties.
 * The upgrade helper runs the upgrade and then counts config rows.
 */
public class AisServiceTest {
    private static final DBRoute SYS = DBRoute.of("sys");
    private final AisEntityService service = new AisEntityServiceImpl();

    @BeforeClass
    public static void startHosts() throws Exception {
        // Binding to port 0 gets a free port from the system; the socket is closed so NlpServer
        // can bind the same port next.
        ServerSocket socket = new ServerSocket(0);
        socket.close();
        NlpServer.main(new String[] {"" + socket.getLocalPort()});
        System.setProperty("portal.search.nlp.host", "http://127.0.0.1:" + socket.getLocalPort());
        System.setProperty("elasticsearch.server.aisearch.act", "act");
        // DB_CLOSE_DELAY=-1 keeps the in-memory H2 database alive after each connection closes,
        // which matters because DB opens a fresh connection for every statement.
        System.setProperty("db.url.sys", "jdbc:h2:mem:ais;DB_CLOSE_DELAY=-1");
        DB.execute(SYS, "RUNSCRIPT FROM 'classpath:/ais.sql'");
        // Only nlp_bill is flagged "1", which the guide test relies on through the NLP search
        // cache.
        DB.execute(SYS, "INSERT INTO T_AIS_SEARCH_ENTITY VALUES (?, ?, ?), (?, ?, ?)",
                new Object[] {"nlp_bill", "物料", "1", "plain_bill", "单据", "0"});
    }

    @Before
    public void reset() {
        DB.execute(SYS, "DELETE FROM T_AIS_SEARCH_CONFIG");
        // Version 8 meets the upgrade's threshold, so it seeds a config row; test cases may lower
        // this or clear the engine property.
        System.setProperty("tenant.initial.version", "8");
        System.setProperty("elasticsearch.server.aisearch", "es");
    }

    private static int upgrade() {
        new AisCloseDefaultService().afterExecuteSqlWithResult("8.0", "1", "sys", "ais.sql");
        return DB.query(SYS, "SELECT COUNT(*) FROM T_AIS_SEARCH_CONFIG", new Object[0], rs -> rs.next() ? rs.getInt(1) : 0);
    }

    @Test
    public void upgradeSeedsOneRowForNewTenantsOnly() {
        assertEquals(1, upgrade());
        // Running the upgrade a second time keeps the count at 1, so it adds no duplicate row.
        assertEquals(1, upgrade());
        // Calling reset clears the seeded row and sets version 8, which the next line then lowers
        // to 7 so no row is seeded.
        reset();
        System.setProperty("tenant.initial.version", "7");
        assertEquals(0, upgrade());
    }

    @Test
    public void guideOnlyForEntitiesWithNlpSearch() {
        assertNotNull(service.getNLPSearchGuide("nlp_bill"));
        assertNull(service.getNLPSearchGuide("plain_bill"));
    }

    @Test
    public void nlTofilterPassesTheAnswerOnAndReportsIt() {
        System.setProperty("ais.report.enable", "true");
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Captures System.err, where the reported log lines are expected to appear.
        System.setErr(new PrintStream(log, true, StandardCharsets.UTF_8));
        // The local host turns "a=1" into a single condition with field a and value 1.
        assertEquals("{\"errcode\":0,\"filter\":[{\"field\":\"a\",\"value\":\"1\"}]}", service.nlTofilter("nlp_bill", "a=1"));
        service.nlTofilter("nlp_bill", "上周");
        // (?s) lets . span lines; the pattern expects the first report to carry the keyword a=1
        // with the entity name and end with true, and the second, whose input yields no condition,
        // to end with false.
        assertTrue(log.toString(StandardCharsets.UTF_8).matches("(?s).*\"a=1\",\"search_type\":\"物料\".*true}}.*\"上周\".*false}}.*"));
    }

    @Test
    public void esConfigHoldsBothSettings() {
        // The values come from the act property set in startHosts and the server property set in
        // reset.
        assertEquals("{\"server\":\"es\",\"act\":\"act\"}", service.getESConfig());
    }

    @Test
    public void validAisUsableFollowsTheDatabaseSwitch() {
        assertEquals("{\"usableFlag\":true,\"errorMsg\":\"\"}", service.validAisUsable());
        upgrade();
        // The row seeded by upgrade() turns the database switch off, so usability flips to false
        // with its message.
        assertEquals("{\"usableFlag\":false,\"errorMsg\":\"智能搜索不可用\"}", service.validAisUsable());
    }

    @Test
    public void checkConfigWithoutAisDBEnableNeedsOnlyTheSearchEngine() {
        // The seeded row would disable search, yet this check ignores the database and looks only
        // at the engine property.
        upgrade();
        assertEquals(true, service.checkConfigWithoutAisDBEnable().get("usableFlag"));
        // reset sets the property again before the next test.
        System.clearProperty("elasticsearch.server.aisearch");
        assertEquals(false, service.checkConfigWithoutAisDBEnable().get("usableFlag"));
    }
}
