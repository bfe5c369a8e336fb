// Stand-in for the BookService SOAP endpoint (its server can't be reached from here): see StubServer.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * The BookService's SOAP 1.1 endpoint: reads the method and its parameters from the request body
 * and answers with the method's result text, as the WCF service does. Each method is a static
 * {@code String Name(Map<String, String> params)} of one of the METHOD_CLASSES.
 */
public class SoapService implements HttpHandler {

    private static final String[] METHOD_CLASSES = {"stubserver.WordBooks", "stubserver.Reading"};

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String name = "";
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Document doc = factory.newDocumentBuilder().parse(new ByteArrayInputStream(StubServer.body(exchange).getBytes(StandardCharsets.UTF_8)));
            Element call = firstElement(firstElement(doc.getDocumentElement()));
            name = call.getLocalName();
            Map<String, String> params = new LinkedHashMap<>();
            for (Node n = call.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element) {
                    params.put(n.getLocalName(), n.getTextContent());
                }
            }
            Method method = find(name);
            if (method == null) {
                fault(exchange, "unknown method " + name);
                return;
            }
            String result = (String) method.invoke(null, params);
            // a method without a result (null) answers a response with no Result element
            StubServer.send(exchange, 200, "text/xml", "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body>"
                    + "<" + name + "Response xmlns=\"http://tempuri.org/\">" + (result == null ? "" : "<" + name + "Result>" + escape(result) + "</" + name + "Result>")
                    + "</" + name + "Response></s:Body></s:Envelope>");
        } catch (Exception e) {
            fault(exchange, name + ": " + e);
        }
    }

    private static Method find(String name) {
        for (String cls : METHOD_CLASSES) {
            try {
                return Class.forName(cls).getMethod(name, Map.class);
            } catch (ReflectiveOperationException ignored) {
            }
        }
        return null;
    }

    private static Element firstElement(Element parent) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                return (Element) n;
            }
        }
        throw new IllegalArgumentException("no element in " + parent.getNodeName());
    }

    private static void fault(HttpExchange exchange, String message) throws IOException {
        StubServer.send(exchange, 500, "text/xml", "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body><s:Fault>"
                + "<faultcode>s:Server</faultcode><faultstring>" + escape(message) + "</faultstring></s:Fault></s:Body></s:Envelope>");
    }

    static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
