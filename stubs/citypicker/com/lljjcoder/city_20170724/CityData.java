/* Stand-in for CityPickerView (city_20170724, not served): the members this app calls, written from its callers. */
package com.lljjcoder.city_20170724;

import com.lljjcoder.city_20170724.bean.CityBean;
import com.lljjcoder.city_20170724.bean.DistrictBean;
import com.lljjcoder.city_20170724.bean.ProvinceBean;

import java.util.ArrayList;
import java.util.List;

/** The picker's places: one province a line, "province|city:district,district|city:...". */
final class CityData {
    /**
     * Holds only ten provinces, each with a few cities and districts. The library ships the full
     * list of China's provinces, cities and districts, so any place not listed here cannot be
     * picked.
     */
    private static final String DATA = ""
            + "北京|北京:东城区,西城区,朝阳区,海淀区,丰台区,石景山区\n"
            + "上海|上海:黄浦区,徐汇区,长宁区,静安区,普陀区,浦东新区\n"
            + "天津|天津:和平区,河东区,河西区,南开区,河北区,滨海新区\n"
            + "山东|济南:历下区,市中区,槐荫区,天桥区,历城区|青岛:市南区,市北区,黄岛区,崂山区,李沧区,城阳区"
            + "|临沂:兰山区,罗庄区,河东区,沂南县,郯城县,沂水县|烟台:芝罘区,福山区,牟平区,莱山区|潍坊:潍城区,寒亭区,坊子区,奎文区\n"
            + "江苏|南京:玄武区,秦淮区,建邺区,鼓楼区,栖霞区|苏州:姑苏区,虎丘区,吴中区,相城区,吴江区|无锡:梁溪区,锡山区,惠山区,滨湖区,新吴区\n"
            + "浙江|杭州:上城区,拱墅区,西湖区,滨江区,萧山区,余杭区|宁波:海曙区,江北区,北仑区,镇海区,鄞州区|温州:鹿城区,龙湾区,瓯海区,洞头区\n"
            + "广东|广州:越秀区,海珠区,荔湾区,天河区,白云区,番禺区|深圳:罗湖区,福田区,南山区,宝安区,龙岗区|佛山:禅城区,南海区,顺德区,三水区,高明区"
            + "|珠海:香洲区,斗门区,金湾区\n"
            + "河南|郑州:中原区,二七区,管城回族区,金水区,惠济区|洛阳:老城区,西工区,瀍河回族区,涧西区,洛龙区\n"
            + "湖北|武汉:江岸区,江汉区,硚口区,汉阳区,武昌区,洪山区|宜昌:西陵区,伍家岗区,点军区,猇亭区\n"
            + "四川|成都:锦江区,青羊区,金牛区,武侯区,成华区|绵阳:涪城区,游仙区,安州区\n";

    private static List<ProvinceBean> provinces;

    private CityData() {
    }

    static synchronized List<ProvinceBean> provinces() {
        if (provinces != null) return provinces;
        List<ProvinceBean> list = new ArrayList<>();
        for (String line : DATA.split("\n")) {
            String[] parts = line.split("\\|");
            ProvinceBean province = new ProvinceBean(parts[0]);
            for (int i = 1; i < parts.length; i++) {
                String[] cityAndDistricts = parts[i].split(":");
                CityBean city = new CityBean(cityAndDistricts[0]);
                for (String d : cityAndDistricts[1].split(",")) city.getDistrictList().add(new DistrictBean(d));
                province.getCityList().add(city);
            }
            list.add(province);
        }
        provinces = list;
        return list;
    }
}
