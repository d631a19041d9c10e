/*
 * Stand-in for the phonebook's web server, which can't be had here; it is not part of the app.
 * It serves the two paths that UpdateDatabase calls, on 127.0.0.1, from a JSON data file:
 * {"records": [{"id": .., "familyno": .., "name": .., "address": .., "areas": .., "pin": ..,
 * "phone": .., "relation": .., "mobile": .., "dob": .., "relationNo": ..}, ...], "retired": [ids]}
 */
package patriserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;

public class PhonebookServer {

    private final HttpServer server;
    private final JSONArray records;
    private final JSONArray retired;

    public PhonebookServer(String dataFile) throws IOException, JSONException {
        JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile)), "UTF-8"));
        records = data.getJSONArray("records");
        retired = data.getJSONArray("retired");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The records whose id is greater than the POSTed lastRecordID.
        server.createContext("/patrivillage/get_updated_records.php", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                int lastRecordID = Integer.parseInt(formValue(exchange, "lastRecordID", "0"));
                JSONArray answer = new JSONArray();
                for (int i = 0; i < records.length(); i++) {
                    if (records.optJSONObject(i).optInt("id") > lastRecordID) {
                        answer.put(records.optJSONObject(i));
                    }
                }
                send(exchange, answer);
            }
        });
        // The ids that the server has retired, for the app to delete.
        server.createContext("/patrivillage/get_old_id_for_delete.php", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                JSONArray answer = new JSONArray();
                try {
                    for (int i = 0; i < retired.length(); i++) {
                        answer.put(new JSONObject().put("oldID", retired.getInt(i)));
                    }
                } catch (JSONException e) {
                    throw new IOException(e);
                }
                send(exchange, answer);
            }
        });
        server.start();
    }

    /** host:port, the value for the app's patri.server setting. */
    public String address() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static String formValue(HttpExchange exchange, String key, String missing) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            body.write(buffer, 0, n);
        }
        for (String pair : body.toString("UTF-8").split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2 && URLDecoder.decode(kv[0], "UTF-8").equals(key)) {
                return URLDecoder.decode(kv[1], "UTF-8");
            }
        }
        return missing;
    }

    private static void send(HttpExchange exchange, JSONArray answer) throws IOException {
        byte[] bytes = answer.toString().getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
