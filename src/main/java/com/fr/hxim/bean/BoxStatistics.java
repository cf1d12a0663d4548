/*
 * Three counts (all, boy and girl), kept as strings rather than numbers.
 */
package com.fr.hxim.bean;

public class BoxStatistics {

    /**
     * all : 0
     * boy : 0
     * girl : 0
     */

    public String all;
    public String boy;
    public String girl;

}
