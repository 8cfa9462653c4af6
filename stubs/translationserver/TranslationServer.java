/*
 * Serves translation requests on a localhost port through the JDK HttpServer: a request to any
 * path with any method is read for q, source and target, and the source-target pair picks one of
 * two word maps built from WORDS before translate rewrites each run of letters. Unlike the real
 * service, it asks for no key and ignores every other parameter.
 */
package translationserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the outside translation service, which can't be had here: a small HTTP server on
 * localhost. A GET with q, source and target is answered as data.translations[].translatedText,
 * translated word by word from a small Indonesian-English word list, both ways. A word it doesn't
 * know stays as it is; punctuation and a leading capital are kept. A pair it doesn't know or an
 * empty q is answered with status 400.
 */
public class TranslationServer {

    private static final String[][] WORDS = {
            {"halo", "hello"}, {"dunia", "world"}, {"selamat", "good"}, {"pagi", "morning"},
            {"malam", "night"}, {"terima", "thank"}, {"kasih", "you"}, {"buku", "book"},
            {"air", "water"}, {"makan", "eat"}, {"minum", "drink"}, {"rumah", "house"},
            {"kucing", "cat"}, {"anjing", "dog"}, {"besar", "big"}, {"kecil", "small"},
            {"teman", "friend"}, {"saya", "i"}, {"suka", "like"}, {"apa", "what"}};
    private static final Pattern WORD = Pattern.compile("\\p{L}+");

    private final Map<String, Map<String, String>> mDictionaries = new HashMap<>();
    private final HttpServer mServer;

    public static TranslationServer start(int port) throws IOException {
        return new TranslationServer(port);
    }

    private TranslationServer(int port) throws IOException {
        Map<String, String> idToEn = new HashMap<>();
        Map<String, String> enToId = new HashMap<>();
        for (String[] pair : WORDS) {
            idToEn.put(pair[0], pair[1]);
            enToId.put(pair[1], pair[0]);
        }
        mDictionaries.put("id-en", idToEn);
        mDictionaries.put("en-id", enToId);

        mServer = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        mServer.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        mServer.start();
    }

    public void stop() {
        mServer.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String parameter : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] nameValue = parameter.split("=", 2);
            query.put(nameValue[0], nameValue.length > 1 ? URLDecoder.decode(nameValue[1], "UTF-8") : "");
        }
        String text = query.get("q");
        Map<String, String> dictionary = mDictionaries.get(query.get("source") + "-" + query.get("target"));

        Object body;
        int status;
        if (text == null || text.isEmpty() || dictionary == null) {
            status = 400;
            body = Collections.singletonMap("error", Collections.singletonMap("message", "Invalid value"));
        } else {
            status = 200;
            Map<String, Object> translation = Collections.<String, Object>singletonMap("translatedText", translate(text, dictionary));
            body = Collections.singletonMap("data", Collections.singletonMap("translations", Collections.singletonList(translation)));
        }
        byte[] bytes = new Gson().toJson(body).getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    static String translate(String text, Map<String, String> dictionary) {
        Matcher matcher = WORD.matcher(text);
        StringBuffer translated = new StringBuffer();
        while (matcher.find()) {
            String word = matcher.group();
            String found = dictionary.get(word.toLowerCase(Locale.ROOT));
            if (found == null) {
                found = word;
            } else if (Character.isUpperCase(word.charAt(0))) {
                found = Character.toUpperCase(found.charAt(0)) + found.substring(1);
            }
            matcher.appendReplacement(translated, Matcher.quoteReplacement(found));
        }
        matcher.appendTail(translated);
        return translated.toString();
    }
}
