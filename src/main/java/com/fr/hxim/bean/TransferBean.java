/*
 * Transfer reference xs_id, held as slash-separated text, with its amount string.
 */
package com.fr.hxim.bean;

public class TransferBean {

    /**
     * xs_id : 35/JL1806365/1530925774
     * amount : 20
     */

    public String xs_id;
    public String amount;
}
