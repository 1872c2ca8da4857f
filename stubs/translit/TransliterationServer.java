// Stand-in for Google Input Tools' transliteration service (GET ?ime=transliteration_en_ar&text=...): a local
// HTTP server answering ["SUCCESS",[["<input>",["c1","c2",...]]]] with Arabic candidates computed from the
// Latin input by a letter mapping with alternatives. Start: new TransliterationServer(0).start() -> base URL.
package translit;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class TransliterationServer {
    // Latin letter (or pair) -> Arabic alternatives, most likely first; "" = not written.
    private static final String[][] MAP = {{"sh", "ش"}, {"th", "ث", "ذ"}, {"kh", "خ"}, {"gh", "غ"}, {"dh", "ذ", "ض"},
            {"ch", "تش", "ش"}, {"a", "ا", "", "ع"}, {"b", "ب"}, {"c", "ك", "س"}, {"d", "د", "ض"}, {"e", "ي", ""},
            {"f", "ف"}, {"g", "ج", "غ"}, {"h", "ه", "ح"}, {"i", "ي", ""}, {"j", "ج"}, {"k", "ك", "ق"}, {"l", "ل"},
            {"m", "م"}, {"n", "ن"}, {"o", "و", ""}, {"p", "ب"}, {"q", "ق", "ك"}, {"r", "ر"}, {"s", "س", "ص"},
            {"t", "ت", "ط"}, {"u", "و", ""}, {"v", "ف"}, {"w", "و"}, {"x", "كس"}, {"y", "ي"}, {"z", "ز", "ظ"},
            {"2", "ء"}, {"3", "ع"}, {"5", "خ"}, {"7", "ح"}, {"9", "ق"}};
    // Vowels at the start and an "a" at the end of a word.
    private static final String[][] FIRST = {{"a", "ا", "أ", "ع"}, {"e", "ا", "إ"}, {"i", "ا", "إ"}, {"o", "أو", "ا", "ع"},
            {"u", "أو", "ا", "ع"}};
    private static final String[] LAST_A = {"a", "ا", "ة", "ى"};

    private final HttpServer server;

    public TransliterationServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    // Returns the base URL to put in the transliteration.url setting.
    public String start() {
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/inputtools/request";
    }

    public void stop() { server.stop(0); }

    private void handle(HttpExchange exchange) throws IOException {
        String text = "", query = exchange.getRequestURI().getRawQuery();
        // Only the text parameter is read, so ime and every other query parameter are ignored,
        // including the candidate count the real service uses to size its list.
        for (String param : query == null ? new String[0] : query.split("&"))
            if (param.startsWith("text=")) text = URLDecoder.decode(param.substring(5), StandardCharsets.UTF_8);
        StringBuilder json = new StringBuilder("[\"SUCCESS\",[[").append(quote(text)).append(",[");
        List<String> list = candidates(text, 10);
        for (int i = 0; i < list.size(); i++) json.append(i > 0 ? "," : "").append(quote(list.get(i)));
        byte[] body = json.append("]]]]").toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    // Up to max distinct spellings, fewest departures from the first alternatives first.
    private static List<String> candidates(String latin, int max) {
        String word = latin.trim().toLowerCase();
        List<String[]> slots = new ArrayList<>();
        for (int i = 0; i < word.length(); ) {
            String[] alt = i == 0 ? find(FIRST, word, i) : null;
            if (alt == null && i > 0 && i == word.length() - 1 && word.charAt(i) == 'a') alt = LAST_A;
            if (alt == null) alt = find(MAP, word, i);
            if (alt == null) alt = new String[]{word.substring(i, i + 1), word.substring(i, i + 1)};
            slots.add(alt);
            i += alt[0].length();
        }
        Set<String> out = new LinkedHashSet<>();
        int[] pick = new int[slots.size()];
        for (int cost = 0; out.size() < max && cost <= 3 * slots.size(); cost++) fill(slots, pick, 0, cost, out, max);
        return new ArrayList<>(out);
    }

    private static String[] find(String[][] table, String word, int at) {
        for (String[] m : table) if (word.startsWith(m[0], at)) return m;
        return null;
    }

    private static void fill(List<String[]> slots, int[] pick, int at, int cost, Set<String> out, int max) {
        if (out.size() >= max) return;
        if (at == slots.size()) {
            if (cost != 0) return;
            StringBuilder s = new StringBuilder();
            for (int i = 0; i < at; i++) s.append(slots.get(i)[pick[i] + 1]);
            if (s.length() > 0) out.add(s.toString());
            return;
        }
        for (int k = 0; k <= cost && k < slots.get(at).length - 1; k++) {
            pick[at] = k;
            fill(slots, pick, at + 1, cost - k, out, max);
        }
    }

    // JSON string with every non-ASCII character escaped.
    private static String quote(String s) {
        StringBuilder q = new StringBuilder("\"");
        for (char ch : s.toCharArray()) {
            if (ch == '"' || ch == '\\') q.append('\\').append(ch);
            else if (ch < 0x20 || ch > 0x7e) q.append(String.format("\\u%04x", (int) ch));
            else q.append(ch);
        }
        return q.append('"').toString();
    }
}
