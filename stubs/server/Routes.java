// Backend stand-in (server package): the route table. Each request family's class registers the
// paths it answers (the paths of the app's RequestUrlBuilder and its retrofit services, whatever
// host the code names); a path nobody answers gets 404 and is noted once on stderr.
package server;

import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class Routes {

    interface Handler {
        /** A JsonElement (sent as JSON) or an Exchange.Reply. */
        Object handle(Exchange ex) throws Exception;
    }

    private final Map<String, Handler> exact = new HashMap<>();
    /** Paths with "{name}" segments (retrofit @Path): the segments as registered, and the handler. */
    private final Map<String[], Handler> templates = new java.util.LinkedHashMap<>();
    private final Set<String> unserved = ConcurrentHashMap.newKeySet();
    /** The data set's pictures (every URL on images.example) and the app's own sample avatars (i0.stockshare.example): one solid-colour placeholder image. */
    private final Handler picture;

    Routes(Store store) {
        picture = ex -> new Exchange.Reply(200, "image/png", java.nio.file.Files.readAllBytes(new java.io.File(store.dir, "placeholder.png").toPath()));
        new AppApi(store).register(this);
        new MarketApi(store).register(this);
        FundApi fundApi = new FundApi(store);
        fundApi.register(this);
        new ContentApi(store).register(this);
        new LiveApi(store).register(this);
        new CommunityApi(store).register(this);
        new TradeApi(store).register(this);
        new SimTradeApi(store).register(this);
        new BrokerApi(store).register(this);
        new HkusApi(store).register(this);
        new QuotesApi(store).register(this);
        new FundProductsApi(store).register(this);
        new DetailApi(store).register(this);
        new ShellApi(store).register(this);
        try {
            new AccountApi(store).register(this);
            new NewsFindApi(store).register(this);
            FundAccountApi fundAccountApi = new FundAccountApi(store, fundApi);
            fundAccountApi.register(this);
            new FundGroupApi(store, fundApi, fundAccountApi).register(this);
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** Registers a handler for one or more paths (matched without case). */
    void on(Handler handler, String... paths) {
        for (String path : paths) {
            if (path.contains("{")) {
                templates.put(path.toLowerCase(Locale.ROOT).split("/"), handler);
            } else {
                exact.put(path.toLowerCase(Locale.ROOT), handler);
            }
        }
    }

    /** The handler of the template that the path matches; its "{name}" segments go into the request's params. */
    private Handler template(String path, Exchange ex) {
        String[] given = path.split("/");
        String[] original = ex.path.substring(ex.path.length() - path.length()).split("/");
        for (Map.Entry<String[], Handler> t : templates.entrySet()) {
            String[] want = t.getKey();
            boolean match = want.length == given.length;
            for (int i = 0; match && i < want.length; i++) {
                match = want[i].startsWith("{") || want[i].equals(given[i]);
            }
            if (match) {
                for (int i = 0; i < want.length; i++) {
                    if (want[i].startsWith("{")) {
                        ex.params.put(want[i].substring(1, want[i].length() - 1), original[i]);
                    }
                }
                return t.getValue();
            }
        }
        return null;
    }

    Exchange.Reply handle(Exchange ex) {
        String path = ex.path.toLowerCase(Locale.ROOT);
        Handler h = exact.get(path);
        if ("images.example".equals(ex.host) || "i0.stockshare.example".equals(ex.host)) {
            h = picture;
        }
        if ("media.stockapp.example".equals(ex.host)) {
            // the data set's video URLs: it holds no video files
            return Exchange.Reply.text(404, "no such video: " + ex.path);
        }
        while (h == null && path.startsWith("//")) {
            path = path.substring(1);
            h = exact.get(path);
        }
        if (h == null) {
            h = template(path, ex);
        }
        if (h == null) {
            if (unserved.add(ex.host + ex.path)) {
                System.err.println("backend: not served: " + ex);
            }
            // 200 with a refusal, not 404: the app's POST path waits for a body and would spin on none
            return Exchange.Reply.json(Json.fail(404, "not served by the backend stand-in: " + ex.path));
        }
        try {
            Object answer = h.handle(ex);
            if (answer instanceof Exchange.Reply) {
                return (Exchange.Reply) answer;
            }
            return Exchange.Reply.json((JsonElement) answer);
        } catch (Exception | Error e) {
            System.err.println("backend: " + ex + ": " + e);
            return Exchange.Reply.text(500, String.valueOf(e));
        }
    }
}
