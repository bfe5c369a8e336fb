/*
 * Calls methods of a .NET SOAP service through ksoap2 and returns the reply as a string. Both
 * methods take the same steps: they put named arguments into a SoapObject, wrap it in a SOAP 1.1
 * envelope flagged for .NET, post it with HttpTransportSE, and read the envelope's response. The
 * call blocks the calling thread until a reply arrives or the 10-second timeout passes.
 * IOException, XmlPullParserException and SoapFault are caught and printed rather than rethrown,
 * and null is returned when no response object is obtained.
 */
package com.ralvavia.tran.daydayenglish.utils;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/*
 * WCF服务工具类
 */
public class WebServiceUtils {

    /**
     * WCF获取数据方法
     *
     * @param top   最大返回条数
     * @param strWhere 查询条件
     * @param nameSpace  命名空间
     * @param methodName 服务器端方法名称
     * @param actionInterface 接口地址
     * @param urlService 服务器地址，包含端口号
     * @return 返回字符窜（JSON)
     */
    public static String getWcfData(int top, String strWhere,
                                    final String nameSpace, final String methodName, final String actionInterface, final String urlService) {
        // Remains null unless the envelope yields a response object.
        String str = null;
        // 创建物理连接-创建一个soapobject对象，指定webservice的命名空间，和豁饺的方法
        SoapObject so = new SoapObject(nameSpace, methodName);
        // 第一个参数是名称，第二个参数是值
        so.addProperty("top", top);
        so.addProperty("strWhere", strWhere);
        // 实例化SoapSerializationEnvelope，传入WebService的SOAP协议的版本号
        SoapSerializationEnvelope ssee = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        ssee.bodyOut = so;
        // 设置是否调用的是.Net 开发的WebService
        ssee.dotNet = true;
        // 给SoapSerializationEnvelope传入的SoapObject对象
        ssee.setOutputSoapObject(so);
        // 建立HttpTransportSE的时候给它传WEbService的服务器上面端口号（注意）
        HttpTransportSE hts = new HttpTransportSE(urlService, 10000);
        // 使用call方法请求WEbservice方法
        try {
            // The first argument is sent as the SOAP action; a failure here is only logged, and
            // the code still goes on to read the response.
            hts.call(actionInterface, ssee);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        // 获取返回的数据
        Object response = null;
        try {
            // getResponse throws SoapFault when the server answered with a fault; that case is
            // logged and leaves response null.
            response = ssee.getResponse();
        } catch (SoapFault e) {
            e.printStackTrace();
        }
        // 有返回数据时转成字符串
        if (response != null) {
            str = response.toString();
            // The raw reply is also echoed to standard output.
            System.out.println("&&&&&&**************&&&：" + str);
        }
        return str;
    }

    /**
     * WCF获取数据方法(存储过程)
     *
     * @param currentPage 当前页
     * @param pageSize    每页条数
     * @param condition   查询条件
     * @param nameSpace  命名空间
     * @param methodName 服务器端方法名称
     * @param actionInterface 接口地址
     * @param urlService 服务器地址，包含端口号
     * @return 返回字符窜（JSON)
     */
    public static String getWcfDataByPro(int currentPage, int pageSize, String condition,
                                    final String nameSpace, final String methodName, final String actionInterface, final String urlService) {
        // Same flow as getWcfData; only the arguments differ, here paging values and a condition
        // string.
        String str = null;
        // 创建物理连接-创建一个soapobject对象，指定webservice的命名空间，和豁饺的方法
        SoapObject so = new SoapObject(nameSpace, methodName);
        // 第一个参数是名称，第二个参数是值
        so.addProperty("currentPage", currentPage);
        so.addProperty("pageSize", pageSize);
        so.addProperty("condition", condition);
        // 实例化SoapSerializationEnvelope，传入WebService的SOAP协议的版本号
        SoapSerializationEnvelope ssee = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        ssee.bodyOut = so;
        // 设置是否调用的是.Net 开发的WebService
        ssee.dotNet = true;
        // 给SoapSerializationEnvelope传入的SoapObject对象
        ssee.setOutputSoapObject(so);
        // 建立HttpTransportSE的时候给它传WEbService的服务器上面端口号（注意）
        HttpTransportSE hts = new HttpTransportSE(urlService, 10000);
        // 使用call方法请求WEbservice方法
        try {
            hts.call(actionInterface, ssee);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        // 获取返回的数据
        Object response = null;
        try {
            // As above, a SoapFault leaves response null, and the method then returns null.
            response = ssee.getResponse();
        } catch (SoapFault e) {
            e.printStackTrace();
        }
        // 有返回数据时转成字符串
        if (response != null) {
            str = response.toString();
            System.out.println("&&&&&&**************&&&：" + str);
        }
        return str;
    }
}
