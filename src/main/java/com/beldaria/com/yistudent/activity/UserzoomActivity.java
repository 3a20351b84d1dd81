/*
 * Shows another user's activity list in a RecyclerView by chaining two requests. The userid extra
 * drives GETAPIUSERACTIVITYORAFFICHETOALINFO. When that response carries code 1000, its
 * UserZoombean supplies the userid for GETAPIUSERACTIVITYORAFFICHELISTINFO. The list response is
 * appended to dataBeen, and the adapter is built once from dataBeen, that bean and a Handler; the
 * adapter can close this screen by sending message 8888 to the handler.
 */
package com.beldaria.com.yistudent.activity;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.adapter.UserZoomAdapter;
import com.beldaria.com.yistudent.bean.Tuijianbean;
import com.beldaria.com.yistudent.bean.UserZoombean;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.view.android.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class UserzoomActivity extends BaseActivity {
    private Button btn;
    private RecyclerView recycle;
    private  UserZoombean userZoombean;
    /**
     * Target user id from the launching intent; it is read when the layout is set and sent with
     * initView's first request.
     */
    private String userid="";
    private Tuijianbean tuijianbean;
    private UserZoomAdapter userZoomAdapter;
    /**
     * Page sent with the list request; nothing in this class moves it from 1.
     */
    private int page=1;
    private List<Tuijianbean.DataBean> dataBeen=new ArrayList<>();
    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_userzoom);
        userid= getIntent().getStringExtra("userid");
    }

    @Override
    public void initView() {
        btn= (Button) findViewById(R.id.user_zoom_btn);
        recycle=(RecyclerView) findViewById(R.id.user_zoom_recycle);
        // A divider decoration and a linear layout manager are attached before the first request
        // goes out.
        LinearLayoutManager layoutManager= new LinearLayoutManager(this);
        DividerItemDecoration itemDecoration= new DividerItemDecoration(this,1);
        recycle.addItemDecoration(itemDecoration);
        recycle.setLayoutManager(layoutManager);
        getApiUserActivityOrAfficheTotalInfo(userid);
    }

    @Override
    public void dealLogicAfterInitView() {

    }

    @Override
    public void OnViewClick(View v) {

    }

    @Override
    public void onResponseSuccess(ResponseData req) {
           if(req.getApi().equals(ApiType.GETAPIUSERACTIVITYORAFFICHETOALINFO)){
               // The list request is sent only after the header request succeeds, so userZoombean
               // is already set when the adapter is built.
               if(req.getData().getCode().equals("1000")){
                   userZoombean= (UserZoombean) req.getData();
                   getApiUserActivityOrAfficheListInfo(userZoombean.getData().getUserid()+"");
               }

           }else if(req.getApi().equals(ApiType.GETAPIUSERACTIVITYORAFFICHELISTINFO)){
               tuijianbean= (Tuijianbean) req.getData();
               List<Tuijianbean.DataBean> list=tuijianbean.getData();
               if(list!=null&& list.size()>0){
                   dataBeen.addAll(list);
                   // The adapter receives dataBeen itself, so what it shows is whatever has been
                   // appended to that list.
                   if(userZoomAdapter==null){
                       userZoomAdapter=new UserZoomAdapter(UserzoomActivity.this,dataBeen,userZoombean,handler);
                      recycle.setAdapter(userZoomAdapter);
                   }
               }
           }
    }

    private void getApiUserActivityOrAfficheTotalInfo(String touserid) {
        RequestParams params = new RequestParams().add("touserid", touserid);
        execApi(ApiType.GETAPIUSERACTIVITYORAFFICHETOALINFO, params);
    }

    private void getApiUserActivityOrAfficheListInfo(String userid) {
        RequestParams params = new RequestParams().add("userid", userid).add("page",page);
        execApi(ApiType.GETAPIUSERACTIVITYORAFFICHELISTINFO, params);
    }

    /**
     * A Handler created with the activity that receives messages from the adapter; what 8888
     * finishes the activity and any other value is ignored.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 8888:
                          finish();
                    break;
            }

        }
    };
}
