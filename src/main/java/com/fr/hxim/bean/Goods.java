/*
 * Product record with id, order_id, imname, name, price, description and an image list.
 */
package com.fr.hxim.bean;

import java.util.List;

public class Goods {

    /**
     * id : 2
     * images : [{"id":7,"path":"http://files.example/20181010_152336_1096.jpg"}]
     * imname : IM1000800008
     * name : 测试商品
     * price : 12
     * descript : 12345
     */

    public String id;
    public String order_id;
    public String imname;
    public String name;
    public String price;
    public String descript;
    public List<ImagesBean> images;

    /**
     * GoodsAdapter and GoodsOrderAdapter read only images.get(0).path. id is an Integer and stays
     * null when its key is absent.
     */
    public static class ImagesBean {
        /**
         * id : 7
         * path : http://files.example/20181010_152336_1096.jpg
         */

        public Integer id;
        public String path;
    }
}
