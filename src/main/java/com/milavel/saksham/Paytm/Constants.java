/*
 * Fixed request values for Paytm payments: merchant id, channel id, industry type, website name
 * and callback address.
 */
package com.milavel.saksham.Paytm;

public class Constants {
    public static final String M_ID ="YOUR_MERCHANT_ID";
    public static final String CHANNEL_ID="WAP";
    public static final String INDUSTRY_TYPE_ID="Retail";
    public static final String WEBSITE="DEFAULT";

    public static final String CALLBACK_URL = "https://pguat.paytm.com/paytmchecksum/paytmCallback.jsp";
}
