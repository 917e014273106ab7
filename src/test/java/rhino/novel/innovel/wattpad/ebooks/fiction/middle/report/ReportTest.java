/*
 * Drives the app's ReportService and AnalyticsTracker against a BackendServer and then reads back
 * what that server stored. bodies() keeps the stored reports that begin with "/report " and parses
 * the rest as JSON, and findEvent searches those parsed bodies for one event id. The retry test
 * briefly points the shared ApiUrls.dddBaseUrl at a server of its own and restores it in finally,
 * so later tests still post to the runner's server.
 */
package rhino.novel.innovel.wattpad.ebooks.fiction.middle.report;

import static novel.rhino.Screens.waitForValue;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.component.ComponentLocator;
import app.config.ApiUrls;
import app.novel.reader.ebook.fiction.common.middle.report.db.manager.ReportDataManager;
import app.report.model.ReportItem;
import app.tracker.AnalyticsTracker;
import novel.rhino.AppTestRunner;
import novel.rhino.service.report.ReportService;
import stubs.server.BackendServer;

/** Events reach the report host, failed ones are kept and retried, the tracker uploads batches. */
@RunWith(AppTestRunner.class)
public class ReportTest {

    @Test
    public void reportedEventReachesTheReportHostWithItsIdAndParams() throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("bookId", "b-report-1");
        ComponentLocator.getInstance().getComponent(ReportService.class).reportData("discover_search_click", params);

        JsonObject event = waitForValue(() -> findEvent(AppTestRunner.server, "discover_search_click"));
        // The params come back as a JSON string inside the event's position field, so that string
        // is parsed a second time to reach bookId.
        assertEquals("b-report-1", JsonParser.parseString(event.get("position").getAsString())
                .getAsJsonObject().get("bookId").getAsString());
    }

    @Test
    public void failedReportIsKeptAndSentOnceTheHostAnswersAgain() throws Exception {
        // Starting on port 0 takes a free port, and stopping it at once leaves that port closed,
        // so the first report cannot be delivered and must be kept locally.
        BackendServer host = new BackendServer();
        int port = host.start(0);
        host.stop();
        String saved = ApiUrls.dddBaseUrl;
        ApiUrls.dddBaseUrl = "http://127.0.0.1:" + port + "/report";
        try {
            ReportService service = ComponentLocator.getInstance().getComponent(ReportService.class);
            Map<String, Object> params = new HashMap<>();
            params.put("ad", "kept");
            service.reportData("43", params);
            List<ReportItem> kept = waitForValue(ReportDataManager::loadAllReports);
            // The kept item holds the event as JSON text, so a substring check is enough to find
            // its eventId.
            assertTrue(kept.get(0).getEventValue().contains("\"eventId\":\"615\""));

            // Restarting on the same port makes the saved URL reachable again, and the test relies
            // on a further report to get the kept one sent.
            host.start(port);
            service.reportEvent("discover_recommend_show");
            assertEquals("615", waitForValue(() -> findEvent(host, "615")).get("eventId").getAsString());
        } finally {
            ApiUrls.dddBaseUrl = saved;
            host.stop();
        }
    }

    @Test
    public void trackerUploadsABatchOnceTheCountThresholdIsReached() throws Exception {
        for (int i = 0; i < 20; i++) {
            AnalyticsTracker.newPageBuilder().setPage("store").setEvent("book_show").setTopic("rhino_store")
                    .setExtendInfo(new HashMap<>(Map.of("index", i))).send();
        }
        JsonArray batch = waitForValue(() -> {
            for (JsonElement body : bodies(AppTestRunner.server)) {
                // Tracker batches are told apart from report events by a non-empty array whose
                // first object has a page field, and null means no such batch has arrived yet.
                if (body.isJsonArray() && body.getAsJsonArray().size() > 0
                        && body.getAsJsonArray().get(0).getAsJsonObject().has("page")) {
                    return body.getAsJsonArray();
                }
            }
            return null;
        });
        // One batch holding all 20 events shows they were uploaded together rather than one by
        // one.
        assertEquals(20, batch.size());
        assertEquals("book_show", batch.get(0).getAsJsonObject().get("event").getAsString());
    }

    /**
     * Bodies that are not arrays are skipped. The first object whose eventId matches is returned,
     * or null when none has arrived yet.
     */
    private static JsonObject findEvent(BackendServer server, String eventId) {
        for (JsonElement body : bodies(server)) {
            if (!body.isJsonArray()) continue;
            for (JsonElement e : body.getAsJsonArray()) {
                if (e.isJsonObject() && e.getAsJsonObject().has("eventId")
                        && eventId.equals(e.getAsJsonObject().get("eventId").getAsString())) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static List<JsonElement> bodies(BackendServer server) {
        List<JsonElement> out = new ArrayList<>();
        for (String report : server.store().reports()) {
            // Only bodies posted to the report path are kept, and a body that is not valid JSON
            // would make parseString throw.
            if (report.startsWith("/report ")) {
                out.add(JsonParser.parseString(report.substring("/report ".length())));
            }
        }
        return out;
    }
}
