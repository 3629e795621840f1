/*
 * Shows a searchable list of question-and-answer entries in which at most one entry at a time is
 * expanded to show its answer. Pressing the search button sends the trimmed keyword through
 * smartBoxManager.getChangJianWenTi behind a loading dialog. The reply comes back through
 * dataReceive under action 24 and replaces the adapter's contents; an error under the same action
 * only closes the dialog. The first onStart after initUI clicks the button itself, so the list
 * loads without user input. Row taps change the adapter's currIndex, which getView reads to expand
 * or collapse each row.
 */
package com.velrotro.mideachina.activity.setting.help;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.branoro.ac.iotappen.R;
import com.velrotro.mideachina.activity.SimpleActivity;
import com.velrotro.mideachina.bean.MError;
import com.velrotro.mideachina.bean.MMessage;
import com.velrotro.mideachina.bean.shouhou.MContent;
import com.velrotro.mideachina.util.MTextUtils;

import java.util.ArrayList;
import java.util.List;

public class FAQActivity extends SimpleActivity {
    private TextView tv_skill_liexing;
    private EditText keyEdt;
    private Button checkBtn;
    private Drawable searchIcon;
    private ListView list_skill;
    private RelativeLayout rlt_skill_liexing;
    private SkillListAdapter skillAdapter;

    /**
     * Set true by initUI and cleared by onResume, so onStart sees true only when it runs between
     * those two calls; a later onStart after returning from the background does not repeat the
     * query.
     */
    private boolean isOnCreate;

    private void getSkillData(String key) {
    }

    /**
     * Handles the reply to the query sent by sendData; other actions pass through to the
     * superclass only.
     */
    @Override
    public void dataReceive(MMessage data) {
        super.dataReceive(data);

        switch (data.getAction()) {
            case 24:
                stopTimerAndLoadingDialog();
                List<MContent> contents = (List<MContent>) data.getArg1();
                // An empty result shows a toast but still goes on to setList, so the old rows are
                // cleared rather than left on screen.
                if (contents.size() == 0)
                    Toast.makeText(getApplicationContext(), R.string.info_dialog_nodata, Toast.LENGTH_SHORT).show();

                skillAdapter.setList(contents);
                skillAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    /**
     * A failed query under action 24 only dismisses the loading dialog; the list keeps whatever it
     * showed before.
     */
    @Override
    public void error(MError data) {
        super.error(data);

        switch (data.getAction()) {
            case 24:
                stopTimerAndLoadingDialog();
                break;

            default:
                break;
        }
    }

    /**
     * Uses keyEdt and list_skill, which are looked up in initUI, so initUI must have run before
     * this.
     */
    @Override
    protected void initData() {
        super.initData();

        searchIcon = getResources().getDrawable(R.drawable.search);
        keyEdt.setCompoundDrawablesWithIntrinsicBounds(searchIcon, null, null, null);

        skillAdapter = new SkillListAdapter();
        list_skill.setAdapter(skillAdapter);
    }

    @Override
    protected void initListener() {
        super.initListener();

        // The search button is also clicked programmatically from onStart, so both paths go
        // through sendData.
        checkBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sendData();
            }
        });

        rlt_skill_liexing.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        list_skill.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicking the expanded item collapses it again
                if (skillAdapter.getCurrIndex() == position)
                    skillAdapter.setCurrIndex(-1);
                else
                    skillAdapter.setCurrIndex(position);
                // currIndex alone does not redraw anything; notifying makes the list call getView
                // again so the arrows and answer panels match the new index.
                skillAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void initUI() {
        super.initUI();

        setTopTitle(MTextUtils.getFirstUpperText(getString(R.string.changjianwenti)));
        initLeftBtn(null, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	FAQActivity.this.onBackPressed();
            }
        });
        setViewGone(rightBtn);
        // The findViewById lookups below search the layout installed here, so they must come after
        // this call.
        setCenterViewLayout(R.layout.shiyong_skill);

        rlt_skill_liexing = (RelativeLayout) findViewById(R.id.skill_liexing_rlt);
        tv_skill_liexing = (TextView) findViewById(R.id.skill_liexing);
        keyEdt = (EditText) findViewById(R.id.shiyongjiqiao_key_edt);
        checkBtn = (Button) findViewById(R.id.check_btn);
        list_skill = (ListView) findViewById(R.id.skill_list);

        list_skill = (ListView) findViewById(R.id.skill_list);

        isOnCreate = true;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    protected void onResume() {
        super.onResume();

        isOnCreate = false;
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Run the initial query only on the first start
        if (isOnCreate) {
            checkBtn.performClick();
        }
    }

    /**
     * An empty box gives an empty keyword after trim, which is what the automatic first query
     * sends unless text is already present.
     */
    protected void sendData() {
        String key = keyEdt.getText().toString().trim();
        showLoadingDialog(FAQActivity.this, R.string.info_dialog_query);
        smartBoxManager.getChangJianWenTi(172, key);
    }

    /**
     * Holds a private copy of the result rows and the single expanded position; the activity
     * changes both and then asks for a redraw.
     */
    public class SkillListAdapter extends BaseAdapter {
        /**
         * -1 means no row is expanded. For example, tapping row 2 sets 2, tapping row 2 again sets
         * -1, and tapping row 3 while 2 is open sets 3, closing 2. The index is not reset by
         * setList, so after a new search the row at the same position stays open.
         */
        private int currIndex = -1;

        public int getCurrIndex() {
            return currIndex;
        }

        public void setCurrIndex(int currIndex) {
            this.currIndex = currIndex;
        }

        private List<MContent> list = new ArrayList<MContent>();

        public List<MContent> getList() {
            return list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses the holder stored in the view's tag when a recycled view is passed in, so the
         * child lookups happen only once per inflated row.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FQContentViewHolder holder = null;
            if (convertView == null) {
                convertView = View.inflate(FAQActivity.this.getApplicationContext(), R.layout.content_item_layout, null);
                holder = new FQContentViewHolder();
                holder.titleLayout = (RelativeLayout) convertView.findViewById(R.id.content_title_layout);
                holder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.content_content_layout);
                holder.jianTou = (ImageView) convertView.findViewById(R.id.jiantou_iv);
                holder.titleTv = (TextView) convertView.findViewById(R.id.content_title_tv);
                holder.contentTv = (TextView) convertView.findViewById(R.id.content_content_tv);
                convertView.setTag(holder);
            } else {
                holder = (FQContentViewHolder) convertView.getTag();
            }

            MContent content = list.get(position);
            holder.titleTv.setText(content.title);
            holder.contentTv.setText(content.content);
            holder.titleLayout.setVisibility(View.VISIBLE);
            // Both branches set the visibility and the arrow, so a recycled row that was expanded
            // for another position is reset and does not stay open.
            if (position == currIndex) {
                holder.contentLayout.setVisibility(View.VISIBLE);
                holder.jianTou.setImageResource(R.drawable.down_arrow_2);
            } else {
                holder.contentLayout.setVisibility(View.GONE);
                holder.jianTou.setImageResource(R.drawable.right_arrow_2);
            }

            return convertView;
        }

        /**
         * Copies the entries into the adapter's own list, so later changes to the caller's list do
         * not affect the rows shown.
         */
        public void setList(List<MContent> list) {
            this.list.clear();
            this.list.addAll(list);
            this.notifyDataSetChanged();
        }

        public class FQContentViewHolder {
            public RelativeLayout titleLayout;
            public RelativeLayout contentLayout;
            public ImageView jianTou;
            public TextView titleTv;
            public TextView contentTv;
            public boolean isShowContent;
        }
    }
}
