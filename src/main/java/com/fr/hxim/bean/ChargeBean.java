/*
 * Models a payment request payload: a url, an HTTP method and a signed data envelope. The nesting
 * runs from ChargeBean.data (Bean) to Bean.data (Bean1) to body and head, so the order code is
 * read as data.data.body.orderCode. No field carries an annotation, so each name must equal its
 * key for the mapping to fill it.
 */
package com.fr.hxim.bean;

public class ChargeBean {

    /**
     * data : {"charset":"utf-8","data":{"body":{"orderTime":"2019-08-28 10:44:36","subject":"测试支付","currencyCode":"CNY","orderCode":"20180510134644","totalAmount":"1.00","frontUrl":"XXX","body":"XXX","userId":"1234","notifyUrl":"XXX","extend":{"logid":"XXX"}},"head":{"reqTime":"20180614084120","productId":"01000122","version":"2.0","channelType":"07","signMethod":"MD5","method":"prePayCreate","accessType":"0","mid":"<MERCHANT_ID>","plMid":"<PL_MERCHANT_ID>","extend":{}}},"sign":"<SIGN>","signType":"SHA-256"}
     * url : https://apiagent.lepaynet.com/apiagent/payment/web
     * method : post
     */

    public Bean data;
    /**
     * url and method give the target address and HTTP verb, e.g. "post".
     */
    public String url;
    public String method;

    /**
     * Envelope: charset names the text encoding and data holds the business content, while sign
     * and signType carry a signature and its algorithm name.
     */
    public static class Bean {
        /**
         * charset : utf-8
         * data : {"body":{"orderTime":"2019-08-28 10:44:36","subject":"测试支付","currencyCode":"CNY","orderCode":"20180510134644","totalAmount":"1.00","frontUrl":"XXX","body":"XXX","userId":"1234","notifyUrl":"XXX","extend":{"logid":"XXX"}},"head":{"reqTime":"20180614084120","productId":"01000122","version":"2.0","channelType":"07","signMethod":"MD5","method":"prePayCreate","accessType":"0","mid":"<MERCHANT_ID>","plMid":"<PL_MERCHANT_ID>","extend":{}}}
         * sign : <SIGN>
         * signType : SHA-256
         */

        public String charset;
        public Bean1 data;
        public String sign;
        public String signType;

        /**
         * Bean1 splits the content into body, which holds the order details, and head, which holds
         * request metadata such as method and channelType.
         */
        public static class Bean1 {
            /**
             * body : {"orderTime":"2019-08-28 10:44:36","subject":"测试支付","currencyCode":"CNY","orderCode":"20180510134644","totalAmount":"1.00","frontUrl":"XXX","body":"XXX","userId":"1234","notifyUrl":"XXX","extend":{"logid":"XXX"}}
             * head : {"reqTime":"20180614084120","productId":"01000122","version":"2.0","channelType":"07","signMethod":"MD5","method":"prePayCreate","accessType":"0","mid":"<MERCHANT_ID>","plMid":"<PL_MERCHANT_ID>","extend":{}}
             */

            public BodyBean body;
            public HeadBean head;

            /**
             * Only BodyBean.extend uses this type, which carries a logid.
             */
            public static class ExtendBean {
                /**
                 * logid : XXX
                 */

                public String logid;
            }

            /**
             * Amounts stay strings like "1.00", so their decimals pass through unchanged, with no
             * floating-point rounding.
             */
            public static class BodyBean {
                /**
                 * orderTime : 2019-08-28 10:44:36
                 * subject : 测试支付
                 * currencyCode : CNY
                 * orderCode : 20180510134644
                 * totalAmount : 1.00
                 * frontUrl : XXX
                 * body : XXX
                 * userId : 1234
                 * notifyUrl : XXX
                 * extend : {"logid":"XXX"}
                 */

                public String orderTime;
                public String subject;
                public String currencyCode;
                public String orderCode;
                public String totalAmount;
                public String frontUrl;
                public String body;
                public String userId;
                public String notifyUrl;
                public ExtendBean extend;
            }

            /**
             * reqTime is a compact digits-only timestamp, unlike the dashed form of
             * BodyBean.orderTime, so the two need different parse patterns.
             */
            public static class HeadBean {
                /**
                 * reqTime : 20180614084120
                 * productId : 01000122
                 * version : 2.0
                 * channelType : 07
                 * signMethod : MD5
                 * method : prePayCreate
                 * accessType : 0
                 * mid : <MERCHANT_ID>
                 * plMid : <PL_MERCHANT_ID>
                 * extend : {}
                 */

                public String reqTime;
                public String productId;
                public String version;
                public String channelType;
                public String method;
                public String accessType;
                /**
                 * mid and plMid hold merchant identifiers as opaque strings.
                 */
                public String mid;
                public String plMid;
            }
        }
    }
}
