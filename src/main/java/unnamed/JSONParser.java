package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.json.JSONObject;

/** Fetches a document over HTTP and parses it as JSON. */
public class JSONParser {

    /** The body parsed as a JSONObject, or null when the request or the parse fails. */
    public JSONObject makeHttpRequest(String url, String method, List params) {
        try {
            return new JSONObject(read(url, method));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The body of the response to a request of the given method; an error status throws. */
    static String read(String url, String method) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method);
        StringBuilder body = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"))) {
            for (String line; (line = reader.readLine()) != null; ) {
                body.append(line).append('\n');
            }
        } finally {
            connection.disconnect();
        }
        return body.toString();
    }
}
