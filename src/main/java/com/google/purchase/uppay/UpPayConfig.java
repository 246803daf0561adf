/*
 * Holds D, V and the request URL as shared static strings; setConfig fills D and V from
 * "d=...;v=..." and getOrderInfo joins them as "d=...&v=...".
 */
package com.google.purchase.uppay;

public class UpPayConfig {
    public static String D = "";
    public static String REQUEST_URL = "http://pay.example:9092/plugins/porkListenRoomInfo/cmitpara";
    public static String V = "";

    //从参数里解析合作者ID和price
    public static int setConfig(String paras)
    {
        String strValue;

        int indexB = paras.indexOf("d=");
        int indexE = paras.indexOf(";v=");

        // "d=AB;v=12" gives D "AB"; ";v=" must come after "d=" or substring throws.
        strValue = paras.substring(indexB+"d=".length(),indexE);
        D = strValue;

        indexB = paras.indexOf("v=");
        indexE = paras.length();

        strValue = paras.substring(indexB+"v=".length(),indexE);
        V = strValue;

        return 0;
    }

    public static String getOrderInfo() {

        String strOrderInfo = "d=" + D;

        strOrderInfo += "&v=" + V;

        return strOrderInfo;
    }
}
