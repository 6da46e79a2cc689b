// Backend stand-in (server package): the HK/US market pages of com.hz.hkus (and the app's MarketApi):
// the HK ETF lists of the hot-ETF screen, one list per list type, sorted by the request's sorttype
// (0 change down, 1 change up, 2 price down, 3 price up) and paged by page/pagesize.
// Data: data/hkus.json (list titles and ETF rows).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class HkusApi {

    private final JsonObject data;

    HkusApi(Store store) {
        try {
            data = Store.read(store.dir, "hkus.json");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    void register(Routes r) {
        r.on(this::etfList, "/hkquote/quotedata/etflist.ashx");
    }

    private static double change(JsonObject e) {
        return (Json.num(e, "nowp") - Json.num(e, "preclose")) / Json.num(e, "preclose") * 100;
    }

    /** type 0: the first list; sorttype orders the rows; page (from 0) of pagesize rows. */
    private JsonElement etfList(Exchange ex) {
        JsonArray titles = data.getAsJsonArray("etfTitles");
        int type = ex.intParam(0, "type");
        if (type == 0) {
            type = (int) Json.num(titles.get(0).getAsJsonObject(), "listtype");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("etfs")) {
            if (Json.num(e.getAsJsonObject(), "listtype") == type) {
                rows.add(e.getAsJsonObject());
            }
        }
        int sort = ex.intParam(0, "sorttype");
        Comparator<JsonObject> by = sort < 2 ? Comparator.comparingDouble(HkusApi::change)
                : Comparator.comparingDouble(e -> Json.num(e, "nowp"));
        rows.sort(sort % 2 == 0 ? by.reversed() : by);
        int size = Math.max(1, ex.intParam(20, "pagesize"));
        int from = Math.min(rows.size(), ex.intParam(0, "page") * size);
        JsonArray lists = new JsonArray();
        for (JsonObject e : rows.subList(from, Math.min(rows.size(), from + size))) {
            lists.add(Json.obj("innercode", Json.str(e, "innercode"), "stockcode", Json.str(e, "stockcode"),
                    "stockname", Json.str(e, "stockname"), "nowp", Json.fmt(Json.num(e, "nowp")),
                    "leverrate", Json.str(e, "leverrate"), "reservedvalue", Json.fmt(change(e)) + "%", "detailmarket", "5"));
        }
        return Json.obj("reservedtitle", "涨跌幅", "titlelist", titles, "lists", lists);
    }
}
