package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;

/**
 * Stand-in for ksoap2's SoapSerializationEnvelope: writes bodyOut as a SOAP 1.1 request (the
 * properties as child elements in the method's namespace) and reads the reply's body: the
 * response element's children (e.g. GetWordsResult) or a Fault.
 */
public class SoapSerializationEnvelope extends SoapEnvelope {

    /**
     * Never read in this stub, unlike ksoap2, where it changes how the request is written for .NET
     * services.
     */
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /** The first value of the response element; null when nothing came back. */
    public Object getResponse() throws SoapFault {
        if (bodyIn instanceof SoapFault) {
            throw (SoapFault) bodyIn;
        }
        SoapObject response = (SoapObject) bodyIn;
        // Only the first value comes back here, even when the response holds several, unlike
        // ksoap2, which returns them all in a Vector.
        return response == null || response.getPropertyCount() == 0 ? null : response.getProperty(0);
    }

    public void write(XmlSerializer xml) throws IOException {
        SoapObject body = (SoapObject) bodyOut;
        xml.startDocument("UTF-8", null);
        xml.setPrefix("v", ENV);
        xml.startTag(ENV, "Envelope").startTag(ENV, "Body");
        xml.setPrefix("", body.getNamespace());
        xml.startTag(body.getNamespace(), body.getName());
        for (int i = 0; i < body.getPropertyCount(); i++) {
            Object value = body.getProperty(i);
            xml.startTag(body.getNamespace(), body.getPropertyName(i));
            if (value != null) {
                xml.text(value.toString());
            }
            xml.endTag(body.getNamespace(), body.getPropertyName(i));
        }
        xml.endTag(body.getNamespace(), body.getName());
        xml.endTag(ENV, "Body").endTag(ENV, "Envelope");
        xml.endDocument();
    }

    /** Sets bodyIn from a reply; leaves it as it is when the reply has no body element. */
    public void parse(XmlPullParser xml) throws IOException, XmlPullParserException {
        while (xml.next() != XmlPullParser.END_DOCUMENT) {
            if (xml.getEventType() == XmlPullParser.START_TAG && "Body".equals(xml.getName())) {
                if (xml.nextTag() != XmlPullParser.START_TAG) {
                    return;
                }
                if ("Fault".equals(xml.getName())) {
                    String code = null;
                    String string = null;
                    while (xml.nextTag() == XmlPullParser.START_TAG) {
                        String name = xml.getName();
                        String text = xml.nextText();
                        if ("faultcode".equals(name)) {
                            code = text;
                        } else if ("faultstring".equals(name)) {
                            string = text;
                        }
                    }
                    bodyIn = new SoapFault(code, string);
                } else {
                    SoapObject response = new SoapObject(xml.getNamespace(), xml.getName());
                    while (xml.nextTag() == XmlPullParser.START_TAG) {
                        // Values are kept as plain Strings and nested elements are not read into
                        // objects, unlike ksoap2, which gives SoapPrimitive and SoapObject values.
                        response.addProperty(xml.getName(), xml.nextText());
                    }
                    bodyIn = response;
                }
                return;
            }
        }
    }
}
