/*
 * Hosts two CommonQuan2Fragment pages, built with ids 2 and 3, in a ViewPager with two tab buttons
 * above it and a search icon. Tapping a tab moves the pager, and the page listener then restyles
 * both tabs and records which search type is active. The search icon passes that type on to
 * SearchActivity. Views are bound in getLayout and released in onDestroyView, so processLogic and
 * the click handler depend on getLayout having run first.
 */
package com.fr.hxim.ui.main.circle;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.fr.hxim.base.BaseFragment;
import com.fr.hxim.ui.main.mine.photo.FragmentViewPagerAdapter;
import com.furao.taowoshop.R;

import java.util.ArrayList;
import java.util.List;

public class CircleCircleFragment extends BaseFragment {

    @BindView(com.fr.hxim.R.id.btn_business)
    TextView tvBusiness;
    @BindView(com.fr.hxim.R.id.btn_handy_service)
    TextView tvHandyService;
    @BindView(R.id.iv_to_search)
    ImageView ivToSearch;
    @BindView(com.fr.hxim.R.id.ll_top_view)
    LinearLayout llTopView;
    @BindView(R.id.fragment_pager)
    ViewPager fragmentPager;
    /**
     * Holds the ButterKnife binding created in getLayout; onDestroyView releases it.
     */
    Unbinder unbinder;

    /**
     * Sent to SearchActivity as the "type" extra. Selecting page 0 sets it to "1", page 1 to "2".
     */
    private String type = "1";

    private CommonQuan2Fragment businessFragment;
    private CommonQuan2Fragment easyPepoleFragment;

    private FragmentViewPagerAdapter viewPagerAdapter;
    /**
     * Pages in pager order: index 0 is businessFragment and index 1 is easyPepoleFragment,
     * matching the tab indexes used in onViewClicked and onPageSelected.
     */
    private final List<Fragment> fragmentList = new ArrayList<>();

    public CircleCircleFragment() {
        // Required empty public constructor
    }


    @Override
    public View getLayout(LayoutInflater inflater) {
        View view = inflater.inflate(com.fr.hxim.R.layout.fragment_circle_circle, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void processLogic() {
        // Each page passes its id to its presenter's getClassicList, so the ids 2 and 3 choose
        // which class list each page loads.
        businessFragment = CommonQuan2Fragment.newInstance(2);
        easyPepoleFragment = CommonQuan2Fragment.newInstance(3);

        //将Fragment添加到list
        fragmentList.add(businessFragment);
        fragmentList.add(easyPepoleFragment);

        // A limit of 3 is more than the two pages, so both pages stay alive once created and
        // neither is rebuilt when the user swipes back.
        fragmentPager.setOffscreenPageLimit(3);//预加载
        viewPagerAdapter = new FragmentViewPagerAdapter(getChildFragmentManager(), getContext(), fragmentList);
        fragmentPager.setAdapter(viewPagerAdapter);
        fragmentPager.setCurrentItem(0);
        fragmentPager.setOnPageChangeListener(new MyOnPageChangeListener());
        fragmentPager.setCurrentItem(0, false);//去掉滑动动画效果
    }

    @OnClick({com.fr.hxim.R.id.btn_business, com.fr.hxim.R.id.btn_handy_service, R.id.iv_to_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.fr.hxim.R.id.btn_business:
                fragmentPager.setCurrentItem(0);
                break;
            case com.fr.hxim.R.id.btn_handy_service:
                fragmentPager.setCurrentItem(1);
                break;
            // Sends whatever type the last onPageSelected set, which is "1" before any page
            // change.
            case R.id.iv_to_search:
                Intent intent = new Intent(getContext(), SearchActivity.class);
                intent.putExtra("type", type);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views; they must not be touched after this until getLayout binds them
        // again.
        unbinder.unbind();
    }

    /**
     * Only onPageSelected does any work; the two scroll callbacks are left empty.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        public void onPageScrollStateChanged(int arg0) {
        }

        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        /**
         * Each index also sets the search type ("1" or "2") as well as restyling the tabs.
         */
        public void onPageSelected(int index) {
            fragmentPager.setCurrentItem(index);
            // Index 0 marks the business tab selected and sets type "1"; index 1 swaps the two
            // styles and sets type "2". Any other index changes neither the tabs nor the type.
            switch (index) {
                case 0:
                    type = "1";
                    tvBusiness.setTextColor(getResources().getColor(com.fr.hxim.R.color.top_tab_Selected_color));
                    tvBusiness.setBackgroundResource(com.fr.hxim.R.drawable.bg_top_navigation_selected);

                    tvHandyService.setTextColor(getResources().getColor(com.fr.hxim.R.color.top_tab_unSelected_color));
                    tvHandyService.setBackgroundResource(com.fr.hxim.R.drawable.bg_top_navigation_unselected);
                    break;
                case 1:
                    type = "2";
                    tvBusiness.setTextColor(getResources().getColor(com.fr.hxim.R.color.top_tab_unSelected_color));
                    tvBusiness.setBackgroundResource(com.fr.hxim.R.drawable.bg_top_navigation_unselected);

                    tvHandyService.setTextColor(getResources().getColor(com.fr.hxim.R.color.top_tab_Selected_color));
                    tvHandyService.setBackgroundResource(com.fr.hxim.R.drawable.bg_top_navigation_selected);
                    break;
            }
        }
    }
}
