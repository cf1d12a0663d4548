/* Stand-in for CityPickerView (city_20170724, not served): the members this app calls, written from its callers. */
package com.lljjcoder.city_20170724;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.lljjcoder.city_20170724.bean.CityBean;
import com.lljjcoder.city_20170724.bean.DistrictBean;
import com.lljjcoder.city_20170724.bean.ProvinceBean;

import java.util.List;

/**
 * Picks a province, then one of its cities, then (unless only province and city are wanted) a district, from
 * single-choice AlertDialog lists, starting on the builder's province and city. The listener gets the three
 * (with an empty-named district when none is picked), or onCancel when a list is dismissed.
 * The builder's look settings (text size and colours, wheel cycling, item count and padding) have no
 * counterpart in a dialog list.
 */
public class CityPickerView {
    public interface OnCityItemClickListener {
        void onSelected(ProvinceBean province, CityBean city, DistrictBean district);

        void onCancel();
    }

    private final Builder builder;
    private OnCityItemClickListener listener;
    private AlertDialog showing;

    private CityPickerView(Builder builder) {
        this.builder = builder;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    /** Shows the province list; does nothing while this picker is already showing. */
    public void show() {
        if (showing != null && showing.isShowing()) return;
        final List<ProvinceBean> provinces = CityData.provinces();
        choose(builder.title, provinces, indexOf(provinces, builder.province), new Picked() {
            @Override
            public void on(int p) {
                final ProvinceBean province = provinces.get(p);
                final List<CityBean> cities = province.getCityList();
                choose(province.getName(), cities, indexOf(cities, builder.city), new Picked() {
                    @Override
                    public void on(int c) {
                        final CityBean city = cities.get(c);
                        if (builder.onlyShowProvinceAndCity) {
                            done(province, city, new DistrictBean(""));
                            return;
                        }
                        final List<DistrictBean> districts = city.getDistrictList();
                        choose(province.getName() + city.getName(), districts, -1, new Picked() {
                            @Override
                            public void on(int d) {
                                done(province, city, districts.get(d));
                            }
                        });
                    }
                });
            }
        });
    }

    private void done(ProvinceBean province, CityBean city, DistrictBean district) {
        showing = null;
        if (listener != null) listener.onSelected(province, city, district);
    }

    private interface Picked {
        void on(int index);
    }

    private void choose(String title, List<?> items, int checked, final Picked picked) {
        CharSequence[] labels = new CharSequence[items.size()];
        for (int i = 0; i < labels.length; i++) labels[i] = items.get(i).toString();
        final boolean[] chosen = {false};
        // The library shows the province, city and district wheels side by side in one bottom
        // PopupWindow and reports the choice when confirm is pressed. Here each level is a
        // separate modal dialog, shown one after another.
        showing = new AlertDialog.Builder(builder.context).setTitle(title)
                .setSingleChoiceItems(labels, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        chosen[0] = true;
                        dialog.dismiss();
                        picked.on(which);
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (chosen[0]) return;
                        showing = null;
                        if (listener != null) listener.onCancel();
                    }
                })
                .show();
    }

    private static int indexOf(List<?> items, String name) {
        for (int i = 0; name != null && i < items.size(); i++) {
            if (items.get(i).toString().startsWith(name)) return i;
        }
        return -1;
    }

    public static class Builder {
        private final Context context;
        private String title = "";
        private String province;
        private String city;
        private boolean onlyShowProvinceAndCity;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder province(String province) {
            this.province = province;
            return this;
        }

        public Builder city(String city) {
            this.city = city;
            return this;
        }

        public Builder onlyShowProvinceAndCity(boolean only) {
            this.onlyShowProvinceAndCity = only;
            return this;
        }

        public Builder textSize(int size) {
            return this;
        }

        public Builder textColor(int color) {
            return this;
        }

        public Builder confirTextColor(String color) {
            return this;
        }

        public Builder provinceCyclic(boolean cyclic) {
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            return this;
        }

        public Builder visibleItemsCount(int count) {
            return this;
        }

        public Builder itemPadding(int padding) {
            return this;
        }

        public CityPickerView build() {
            return new CityPickerView(this);
        }
    }
}
