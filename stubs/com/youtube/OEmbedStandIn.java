/*
 * Stand-in for YouTube's oEmbed endpoint (http://www.youtube.com/oembed?url=<watch address>&format=json),
 * which cannot be reached here: a local HTTP server that answers {"title": …} for the videos it is
 * given and 404 for any other request. Used as the JVM's HTTP proxy (http.proxyHost/http.proxyPort
 * = 127.0.0.1/port()), it sees the app's absolute request addresses, so no request leaves the machine.
 */
package com.youtube;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OEmbedStandIn {
    private static final Pattern VIDEO = Pattern.compile("^/oembed\\?url=.*[?&]v=([^&#]+)");

    private final HttpServer server;
    private final Map<String, String> titles;

    /** Starts serving on a free port of 127.0.0.1; titles maps video ids to their titles. */
    public OEmbedStandIn(Map<String, String> titles) throws IOException {
        this.titles = titles;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath() + "?" + exchange.getRequestURI().getRawQuery();
        Matcher video = VIDEO.matcher(URLDecoder.decode(path, StandardCharsets.UTF_8.name()));
        String title = video.find() ? titles.get(video.group(1)) : null;
        byte[] body;
        if (title == null) {
            body = "Not Found".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(404, body.length);
        } else {
            JsonObject json = new JsonObject();
            json.addProperty("title", title);
            json.addProperty("type", "video");
            body = new Gson().toJson(json).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
        }
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
