/*
 * Single-field holder for the ncountOrderId string of an add-card result.
 */
package com.fr.hxim.bean;

public class AddCardBean {

    /**
     * ncountOrderId : 4000492020127APS87951454718MD5Hy30AERDqPOfravK5uWmYDlFcB8d5r0
     */

    public String ncountOrderId;
}
