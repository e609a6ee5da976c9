// Stand-in for the EBG receipt host: its connection to the bank front server.
package kd.ebg.egf.common.framework.communication;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;

import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;

import lombok.Setter;

public class ConnectionFactory {
    /** The host setting that holds the bank front address, such as http://host:port. */
    public static final String FRONT_ADDRESS = "ebg.bank.front.address";
    private static final HttpClient CLIENT = HttpClient.newHttpClient();

    @Setter
    private String uri;
    private final Map<String, String> httpHeaders = new LinkedHashMap<>();

    public void setHttpHeader(String name, String value) {
        httpHeaders.put(name, value);
    }

    /** Posts the message to the bank front address plus the URI, in the context charset, and returns the reply. */
    public String send(String message) {
        Charset charset = Charset.forName(RequestContextUtils.getCharset());
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(System.getProperty(FRONT_ADDRESS) + uri))
                .POST(HttpRequest.BodyPublishers.ofString(message, charset));
        httpHeaders.forEach(request::header);
        try {
            HttpResponse<String> response = CLIENT.send(request.build(), HttpResponse.BodyHandlers.ofString(charset));
            if (response.statusCode() != 200) {
                throw new IOException("bank front answered HTTP " + response.statusCode() + " to " + uri);
            }
            return response.body();
        } catch (IOException | InterruptedException e) {
            throw EBExceiptionUtil.serviceException(e);
        }
    }
}
