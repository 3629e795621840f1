/*
 * Collects contact, address and product form values as public strings and turns them into a UTF-8
 * XML request body. Both builders write the same shell, funName createInstallReport with channel
 * 1, a productInfo of type 172 and a personInfo element. getBaoXiuData also writes buyDate, mall
 * and category, while getBaoZhuangData leaves them out. Every value passes through escapeXml
 * before it goes into a double-quoted attribute, and the finished text is logged before it is
 * encoded.
 */
package com.velrotro.mideachina.bean.shouhou;

import android.util.Log;

import java.io.UnsupportedEncodingException;

public class MShouHouForm {

    public String name = "", phone = "", mobile = "", mail = "";
    public String province = "", city = "", district = "", street = "",
            address = "";
    private String type = "AC";
    public String SN1 = "", SN2 = "", model = "", des = "", appoitDate = "",
            time = "";
    public String buyDate = "", mall = "", category = "";

    public MShouHouForm() {
        super();
    }

    // Escapes a value for use inside an XML attribute.
    private static String escapeXml(String value) {
        // A null value is written as the four letters null, not as an empty attribute.
        if (value == null) {
            return "null";
        }
        // The ampersand is replaced first; if it came later, the &lt; and similar entities made
        // here would turn into &amp;lt;. Example: a<b&c becomes a&lt;b&amp;c.
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }

    public byte[] getBaoXiuData() {
        byte[] dataArr = null;
        StringBuilder builder = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\" ?>");
        builder.append("<request funName=\"createInstallReport\">");
        builder.append("<params channel=\"1\">");
        // model carries the value entered in the form.
        builder.append("<productInfo type=\"172\" SN1=\"" + escapeXml(SN1)
                + "\" SN2=\"" + escapeXml(SN2) + "\" model=\"" + escapeXml(model));
        builder.append("\" buyDate=\"" + escapeXml(buyDate) + "\" mall= \"" + escapeXml(mall)
                + "\" category=\"" + escapeXml(category) + "\" ");
        builder.append(" des=\"" + escapeXml(des) + "\" appoitDate=\"" + escapeXml(appoitDate)
                + "\" time=\"" + escapeXml(time) + "\" />");
        // The mobile attribute takes the phone field and the phone attribute takes the mobile
        // field.
        builder.append("<personInfo name=\"" + escapeXml(name) + "\" mobile=\"" + escapeXml(phone)
                + "\" phone=\"" + escapeXml(mobile) + "\" ");
        builder.append("mail=\"" + escapeXml(mail) + "\" province=\"" + escapeXml(province)
                + "\" city=\"" + escapeXml(city) + "\" ");
        builder.append("district=\"" + escapeXml(district) + "\" street=\"" + escapeXml(street)
                + "\" address=\"" + escapeXml(address) + "\" />");
        builder.append("</params></request>");
        Log.i("FormInfo", "BaoXiu: " + builder.toString());
        try {
            // Every Java platform supports UTF-8, so the catch does not run in practice and the
            // method returns the encoded bytes rather than null.
            dataArr = builder.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return dataArr;
    }

    public byte[] getBaoZhuangData() {
        byte[] dataArr = null;
        StringBuilder builder = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\" ?>");
        builder.append("<request funName=\"createInstallReport\">");
        builder.append("<params channel=\"1\">");
        builder.append("<productInfo type=\"172\" SN1=\"" + escapeXml(SN1)
                + "\" SN2=\"" + escapeXml(SN2) + "\" model=\"" + escapeXml(model));
        // Unlike getBaoXiuData, des follows model directly, with no buyDate, mall or category
        // attributes.
        builder.append("\" des=\"" + escapeXml(des) + "\" appoitDate=\"" + escapeXml(appoitDate)
                + "\" time=\"" + escapeXml(time) + "\" />");
        builder.append("<personInfo name=\"" + escapeXml(name) + "\" mobile=\"" + escapeXml(phone)
                + "\" phone=\"" + escapeXml(mobile) + "\" ");
        builder.append("mail=\"" + escapeXml(mail) + "\" province=\"" + escapeXml(province)
                + "\" city=\"" + escapeXml(city) + "\" ");
        builder.append("district=\"" + escapeXml(district) + "\" street=\"" + escapeXml(street)
                + "\" address=\"" + escapeXml(address) + "\" />");
        builder.append("</params></request>");
        Log.i("FormInfo", "BaoZhuang: " + builder.toString());
        try {
            dataArr = builder.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return dataArr;
    }

}
