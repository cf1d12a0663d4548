/*
 * Maps a response whose keys start with capitals onto lower-camel fields through Gson's
 * SerializedName. The certify id sits one level down, in resultObject.
 */
package com.fr.hxim.bean;

import com.google.gson.annotations.SerializedName;

public class CertifyIDBean {

    /**
     * RequestId : 95375851-b7ea-4e4f-a613-c38ebe1a2b53
     * ResultObject : {"CertifyId":"dc8b9aefaff741caad1482c793bd0ec1"}
     * Code : 200
     * Message : Success
     */

    @SerializedName("RequestId")
    public String requestId;
    @SerializedName("ResultObject")
    public ResultObjectBean resultObject;
    /**
     * Code stays a string, so compare it with "200" as text.
     */
    @SerializedName("Code")
    public String code;
    @SerializedName("Message")
    public String message;

    public static class ResultObjectBean {
        /**
         * CertifyId : dc8b9aefaff741caad1482c793bd0ec1
         */

        @SerializedName("CertifyId")
        public String certifyId;
    }
}
