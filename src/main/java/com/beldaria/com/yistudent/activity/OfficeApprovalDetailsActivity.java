/*
 * Lays out an approval detail screen with a title, a back button and two lists. The type list is
 * filled from the fixed OfficeApprovalTypeUtils.LIST_CD data. No request is sent here, so
 * onResponseSuccess has nothing to handle.
 */
package com.beldaria.com.yistudent.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.adapter.OfficeApprovalDetailsTypeAdapter;
import com.beldaria.com.yistudent.adapter.OfficeApprovalPeopleAdapter;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.utils.OfficeApprovalTypeUtils;

public class OfficeApprovalDetailsActivity extends BaseActivity {


    private ListView lv_list_type;
    private ListView lv_list_people;
    private OfficeApprovalPeopleAdapter officeApprovalPeopleAdapter;
    private OfficeApprovalDetailsTypeAdapter officeApprovalDetailsTypeAdapter;
    private TextView title_content;
    private ImageView title_left_back;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_office_approval_details);
    }

    @Override
    public void initView() {
        title_left_back = (ImageView) findViewById(R.id.title_left_image);
        title_content = (TextView) findViewById(R.id.title_content_text);
        title_content.setText("审批详情");
        lv_list_type = (ListView) findViewById(R.id.lv_list_type);
        lv_list_people = (ListView) findViewById(R.id.lv_list_people);


    }

    @Override
    public void dealLogicAfterInitView() {
        title_left_back.setOnClickListener(this);

        // The type rows come from a static constant, so this list is the same on every opening and
        // needs no server reply.
        officeApprovalDetailsTypeAdapter = new OfficeApprovalDetailsTypeAdapter(this, OfficeApprovalTypeUtils.LIST_CD);
        lv_list_type.setAdapter(officeApprovalDetailsTypeAdapter);

        lv_list_people.setAdapter(officeApprovalPeopleAdapter);
    }

    @Override
    public void OnViewClick(View v) {
        // Only the back arrow is registered for clicks, so it is the only case handled.
        switch (v.getId()) {
            case R.id.title_left_image:
                finish();
                break;
        }
    }

    @Override
    public void onResponseSuccess(ResponseData req) {

    }
}
