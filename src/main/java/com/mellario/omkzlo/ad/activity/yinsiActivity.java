/*
 * Shows one of two agreement texts under a titled toolbar with a back button. The caller passes
 * the title in the "title" extra and selects the text with the "flg" extra.
 */
package com.mellario.omkzlo.ad.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mellario.omkzlo.R;

public class yinsiActivity extends AppCompatActivity {


    ImageView toolBarOnBack;
    @BindView(R.id.tv_yinsi)
    TextView mTvYinsi;
    @BindView(R.id.tv_yonghu)
    TextView mTvYonghu;


    TextView toolBarTitle;//标题
    private String mTitle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yinsi);
        ButterKnife.bind(this);


        // The toolbar views are looked up directly rather than bound, so yinsiActivity_ViewBinding
        // does not clear them.
        toolBarOnBack = findViewById(R.id.tool_back);
        toolBarTitle = findViewById(R.id.tool_title);


        mTitle = getIntent().getStringExtra("title");

        toolBarOnBack.setImageResource(R.drawable.icon_back_white);
        toolBarTitle.setText(mTitle);
        toolBarOnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // A missing flg reads as 0, so only an explicit 1 shows the privacy text; any other value
        // shows the user agreement.
        if (getIntent().getIntExtra("flg", 0) == 1) {

            //弹出隐私协议
            mTvYinsi.setVisibility(View.VISIBLE);
            mTvYonghu.setVisibility(View.GONE);
        } else {

            //弹出用户协议
            mTvYonghu.setVisibility(View.VISIBLE);
            mTvYinsi.setVisibility(View.GONE);

        }


    }
}
