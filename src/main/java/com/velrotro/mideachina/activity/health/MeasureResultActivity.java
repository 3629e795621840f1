/*
 * Shows the comfort test result, with a temperature and a hint text. While building the UI it
 * reads the clothing and exercise values from the launching intent and passes them to calculate.
 * setInfoText writes the two result labels.
 */
package com.velrotro.mideachina.activity.health;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.branoro.ac.iotappen.R;
import com.velrotro.mideachina.activity.SimpleActivity;
import com.velrotro.mideachina.util.MTextUtils;

public class MeasureResultActivity extends SimpleActivity {

    private TextView tv_temp;
    private TextView tv_hint;
    private Button bt_adopt;

    private int clothContent;
    private int exerciseContent;

    @Override
    protected void initUI() {
        super.initUI();
        this.setTopTitle(MTextUtils.getFirstUpperText(getString(R.string.comform_test)));
        this.initLeftBtn(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // INVISIBLE rather than GONE keeps the right button's space in the title bar.
        this.rightBtn.setVisibility(View.INVISIBLE);
        this.setCenterViewLayout(R.layout.measure_result);
        tv_temp = (TextView) findViewById(R.id.temp_tv);
        tv_hint = (TextView) findViewById(R.id.hint_tv);
        bt_adopt = (Button) findViewById(R.id.adopt);

        Intent intent = getIntent();
        // Both values are -1 when the launching intent does not carry them.
        clothContent = intent.getIntExtra("clothContent", -1);
        exerciseContent = intent.getIntExtra("exerciseContent", -1);
        calculate(clothContent, exerciseContent);

    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initListener() {
        super.initListener();
        bt_adopt.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            default:
                break;
        }
    }

    private void calculate(int clothing, int exercise) {
    }

    /**
     * The first argument goes to the hint label and the second to the temperature label, the
     * reverse of their parameter order.
     */
    private void setInfoText(String s, String temp) {
        tv_temp.setText(temp);
        tv_hint.setText(s);
    }


}
