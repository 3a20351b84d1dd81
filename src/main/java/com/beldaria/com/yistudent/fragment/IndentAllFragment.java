/*
 * Shows an order list built entirely in memory, with no network request. initView gives the
 * RecyclerView a vertical LinearLayoutManager, then calls initdata to fill alllist with three
 * hard-coded orders. That list is then passed to IndentAllAdapter. The remaining lifecycle hooks,
 * onClick and onResponseSuccess are empty, so nothing changes the list after the view is built.
 */
package com.beldaria.com.yistudent.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.adapter.IndentAllAdapter;
import com.beldaria.com.yistudent.bean.AllIndentbean;
import com.beldaria.com.yistudent.bean.MenuListbean;
import com.beldaria.com.yistudent.protocol.ResponseData;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单界面 全部
 *
 */
public class IndentAllFragment extends BaseFragment {

    private RecyclerView all_recyclerview;
    private IndentAllAdapter indentAllAdapter;
    /**
     * Orders shown by the adapter. initdata fills this list before the adapter is constructed.
     */
    private List<AllIndentbean> alllist = new ArrayList<>();

    @Override
    public int setContentLayout() {
        return R.layout.fragment_indent_all;
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView(View view) {

        all_recyclerview = (RecyclerView) view.findViewById(R.id.all_recyclerview);
        all_recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));

        // initdata has to run before the adapter is created, because nothing calls
        // notifyDataSetChanged afterwards. If the order were reversed, the filled list would reach
        // an adapter that was never told it changed.
        initdata();
        indentAllAdapter = new IndentAllAdapter(getActivity(),alllist);
        all_recyclerview.setAdapter(indentAllAdapter);

    }

    @Override
    public void dealLogicAfterInitView() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onResponseSuccess(ResponseData req) {

    }

    /**
     * Builds three orders whose menu lists hold one, two and three items. Every item uses the same
     * quantity and price strings, and every order uses the same count and total strings. They
     * differ only in name and place.
     */
    private void initdata() {

        List<MenuListbean> menuList1 = new ArrayList<>();
        List<MenuListbean> menuList2 = new ArrayList<>();
        List<MenuListbean> menuList3 = new ArrayList<>();

        MenuListbean menuListbean1 = new MenuListbean("意式炒饭","2","120");
        menuList1.add(menuListbean1);

        MenuListbean menuListbean2 = new MenuListbean("日式料理","2","120");
        MenuListbean menuListbean3 = new MenuListbean("意式炒饭","2","120");
        menuList2.add(menuListbean2);
        menuList2.add(menuListbean3);

        MenuListbean menuListbean4 = new MenuListbean("日式料理","2","120");
        MenuListbean menuListbean5 = new MenuListbean("日式料理","2","120");
        MenuListbean menuListbean6 = new MenuListbean("日式料理","2","120");
        menuList3.add(menuListbean4);
        menuList3.add(menuListbean5);
        menuList3.add(menuListbean6);

        AllIndentbean allIndentbean1 = new AllIndentbean("一食堂一层(盖饭窗口)","2","1270",menuList1);
        AllIndentbean allIndentbean2 = new AllIndentbean("一食堂二层","2","1270",menuList2);
        AllIndentbean allIndentbean3 = new AllIndentbean("一食堂三层","2","1270",menuList3);

        alllist.add(allIndentbean1);
        alllist.add(allIndentbean2);
        alllist.add(allIndentbean3);

    }
}
