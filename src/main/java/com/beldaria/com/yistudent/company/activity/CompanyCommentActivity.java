/*
 * Collects a company review made of five star ratings and free text capped at 200 characters, with
 * each rating shown beside its bar as a whole number and a live character counter. initView wires
 * the widgets, and dealLogicAfterInitView reads the company id from the launching intent. The
 * submit button posts all five ratings, the id and the text under ApiType.COMPANYSENDCOMMENT. A
 * response with code "1000" shows a success toast and closes the screen, and any other code shows
 * the server's message and keeps the form open for another try.
 */
package com.beldaria.com.yistudent.company.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.callback.TextNumLimitWatcher;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;

public class CompanyCommentActivity extends BaseActivity implements RatingBar.OnRatingBarChangeListener {


    private EditText etComment;
    private RatingBar rbGzfw;
    private RatingBar rbJskj;
    private RatingBar rbFldy;
    private RatingBar rbXybz;
    private RatingBar rbBghj;
    private TextView  tvGzfw;
    private TextView  tvJskj;
    private TextView  tvFldy;
    private TextView  tvXybz;
    private TextView  tvBghj;
    /**
     * Company being reviewed, read from the "id" extra; it is 0 when the extra is absent.
     */
    private int       companyId;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_company_comment);
    }

    @Override
    public void initView() {
        setTitle("评价");
        setLeftTitleClickFinishActivity();

        rbGzfw = (RatingBar) findView(R.id.rb_company_comment_gzfw);
        rbJskj = (RatingBar) findView(R.id.rb_company_comment_jskj);
        rbFldy = (RatingBar) findView(R.id.rb_company_comment_fldy);
        rbXybz = (RatingBar) findView(R.id.rb_company_comment_xybz);
        rbBghj = (RatingBar) findView(R.id.rb_company_comment_bghj);

        tvGzfw = (TextView) findView(R.id.tv_gzfw);
        tvJskj = (TextView) findView(R.id.tv_jskj);
        tvFldy = (TextView) findView(R.id.tv_fldy);
        tvXybz = (TextView) findView(R.id.tv_xybz);
        tvBghj = (TextView) findView(R.id.tv_bghj);

        rbGzfw.setOnRatingBarChangeListener(this);
        rbJskj.setOnRatingBarChangeListener(this);
        rbFldy.setOnRatingBarChangeListener(this);
        rbXybz.setOnRatingBarChangeListener(this);
        rbBghj.setOnRatingBarChangeListener(this);

        etComment = (EditText) findView(R.id.et_comment);
        // Two watchers sit on the same field: the first applies the 200 limit and the second only
        // updates the counter label.
        etComment.addTextChangedListener(new TextNumLimitWatcher(etComment, 200, null, true, null));
        etComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.toString().length();
                TextView tvCount = (TextView) findView(R.id.tv_content_count);
                // The shown count is clamped to the cap, so 37 characters reads "37/200" while 205
                // would read "200/200".
                tvCount.setText(String.format("%d/%d", length > 200 ? 200 : length, 200));
            }
        });

        // The activity itself is the click listener, so the tap arrives in OnViewClick.
        findView(R.id.btn_company_comment).setOnClickListener(this);
    }

    @Override
    public void dealLogicAfterInitView() {
        companyId = getIntent().getIntExtra("id", 0);
    }


    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_company_comment:
                sendComment();
                break;
        }
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        switch (ratingBar.getId()) {
            case R.id.rb_company_comment_gzfw:
                tvGzfw.setText((int) rbGzfw.getRating() + "分");
                break;
            case R.id.rb_company_comment_jskj:
                tvJskj.setText((int) rbJskj.getRating() + "分");
                break;
            case R.id.rb_company_comment_fldy:
                tvFldy.setText((int) rbFldy.getRating() + "分");
                break;
            case R.id.rb_company_comment_xybz:
                tvXybz.setText((int) rbXybz.getRating() + "分");
                break;
            case R.id.rb_company_comment_bghj:
                tvBghj.setText((int) rbBghj.getRating() + "分");
                break;
        }
    }

    private void sendComment() {
        RequestParams params = new RequestParams();
        // Ratings go out as raw floats, not the truncated label values. Each bar is paired with a
        // server field name here, so renaming or swapping a bar means changing this mapping too.
        params.add("comment_office", rbBghj.getRating());
        params.add("comment_working", rbGzfw.getRating());
        params.add("comment_space", rbJskj.getRating());
        params.add("comment_social", rbFldy.getRating());
        params.add("comment_credit", rbXybz.getRating());
        params.add("companyid", companyId);
        // The text is looked up again by view id rather than through etComment; both resolve to
        // the same view.
        params.add("comment_content", ((EditText)findView(R.id.et_comment)).getText().toString());
        execApi(ApiType.COMPANYSENDCOMMENT, params);
    }

    @Override
    public void onResponseSuccess(ResponseData req) {
        // Only the submit API is handled here; responses for other APIs are ignored.
        if (req.getApi().equals(ApiType.COMPANYSENDCOMMENT)) {
            if (req.getData().getCode().equals("1000")) {
                ShowToast("评价成功");
                finish();
            }else {
                ShowToast(req.getData().getMessage());
            }
        }
    }
}
