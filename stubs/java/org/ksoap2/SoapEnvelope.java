package org.ksoap2;

/**
 * Stand-in for ksoap2's SoapEnvelope (ksoap2 is not served): the SOAP version and the bodies that
 * go out and come back.
 */
public class SoapEnvelope {

    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    public static final int VER11 = 110;

    public Object bodyIn;
    public Object bodyOut;
    public int version;

    public SoapEnvelope(int version) {
        this.version = version;
    }
}
