package org.ksoap2;

import java.io.IOException;

/** Stand-in for ksoap2's SoapFault: a fault the SOAP server answered (or an HTTP 500 without one). */
public class SoapFault extends IOException {

    public String faultcode;
    public String faultstring;

    public SoapFault(String faultcode, String faultstring) {
        super(faultcode + ": " + faultstring);
        this.faultcode = faultcode;
        this.faultstring = faultstring;
    }
}
