/*
 * Menu of smart-control entries whose visibility and click handling depend on the application's
 * control model. When the model is 2, initUI shows the reservation manager entry. Any other model
 * hides the manager and command entries and shows the plain reservation entry. When the model is
 * 4, click handlers ignore the plain reservation and air-condition entries. The gexing entry only
 * shows a toast and never opens a screen.
 */
package com.velrotro.mideachina.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.branoro.ac.iotappen.R;
import com.velrotro.mideachina.activity.more.KongtiaotijianActivity;
import com.velrotro.mideachina.activity.more.YuYueManagerActivity;
import com.velrotro.mideachina.activity.more.YuyuekongzhiActivity;
import com.velrotro.mideachina.activity.more.ZhiLingManagerActivity;
import com.velrotro.mideachina.util.MTextUtils;

public class ZhinengActivity extends SimpleActivity {
    RelativeLayout yuyue;
    RelativeLayout kongtiao;
    RelativeLayout gexing;
    private RelativeLayout yuYueKongZhiLayout;
    private RelativeLayout zhiLingJi;

    @Override
    protected void initListener() {
        // Uses views assigned in initUI; if this ran before them, these calls would throw
        // NullPointerException.
        yuYueKongZhiLayout.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                nextAcitivty(YuYueManagerActivity.class);
            }
        });
        zhiLingJi.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                nextAcitivty(ZhiLingManagerActivity.class);
            }
        });
        yuyue.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // When the control model is 4, the tap is silently ignored.
                if(application.getControlModel() != 4){
                    Intent intent = new Intent();
                    intent.setClass(ZhinengActivity.this, YuyuekongzhiActivity.class);
                    startActivity(intent);
                }
            }
        });

        kongtiao.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(application.getControlModel() != 4){
                    Intent intent = new Intent();
                    intent.setClass(ZhinengActivity.this, KongtiaotijianActivity.class);
                    startActivity(intent);
                }
            }
        });

        gexing.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Toasts only when the model is not 4 and the current unit's status is not 1. For
                // example, status 0 under model 2 toasts, while status 1 does nothing.
                if(application.getControlModel() != 4 && application.getCurrMAir().getStatus()!=1){
                    Toast.makeText(getApplicationContext(), R.string.error_no_user_in_close, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void initUI() {
        super.initUI();

        setCenterViewLayout(R.layout.layout_zhineng);
        yuYueKongZhiLayout = (RelativeLayout) findViewById(R.id.yuyue_layout);
        yuyue = (RelativeLayout) findViewById(R.id.yuyue);
        kongtiao = (RelativeLayout) findViewById(R.id.kongtiao);
        gexing = (RelativeLayout) findViewById(R.id.gexing);
        zhiLingJi = (RelativeLayout) findViewById(R.id.zhilingji_layout);
        setViewGone(rightBtn);
        setTopTitle(MTextUtils.getFirstUpperText(getString(R.string.zhineng)));
        initLeftBtn(null, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Finishes this screen directly instead of going through onBackPressed.
                finish();
            }
        });
        // Control model 2 uses the reservation manager and command pages instead of the plain reservation entry
        if(application.getControlModel() != 2){
            setViewGone(yuYueKongZhiLayout);
            setViewGone(zhiLingJi);
            setViewVisable(yuyue);
        }else {
            setViewVisable(yuYueKongZhiLayout);
            setViewGone(yuyue);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

}
