/*
 * Lets the user pick a category from a list fetched on every resume and returns it to the calling
 * screen. onResume shows a loading dialog and calls smartBoxManager.getFanYingLeiBei with a new
 * MFenLeiInfo. The reply arrives through dataReceive under action 30; it is kept in fanYingData
 * and copied into the adapter, so list positions and fanYingData indexes match. Tapping a row puts
 * that entry's name and requestCode into a result intent with result code 2 and closes the screen.
 */
package com.velrotro.mideachina.activity.setting.help;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.branoro.ac.iotappen.R;
import com.velrotro.mideachina.activity.SimpleActivity;
import com.velrotro.mideachina.bean.MError;
import com.velrotro.mideachina.bean.MMessage;
import com.velrotro.mideachina.bean.shouhou.MFenLeiInfo;
import com.velrotro.mideachina.util.MTextUtils;

import java.util.ArrayList;
import java.util.List;

public class FanYingLieBieActivity extends SimpleActivity {

    private ListView listView;
    private ContentShowAdapter contentShowAdapter;
    /**
     * Stays null until the first reply arrives; the list shows no rows before then, so the click
     * handler cannot run on it early.
     */
    private List<MFenLeiInfo> fanYingData;
    
    @Override
    public void dataReceive(MMessage data) {
        super.dataReceive(data);

        switch (data.getAction()) {
            case 30:
            	stopTimerAndLoadingDialog();
            	 // The same list is kept here and copied into the adapter, so a tapped position
            	 // indexes both alike.
            	 fanYingData = (List<MFenLeiInfo>) data.getArg1();
                 contentShowAdapter.setData(fanYingData);
                 contentShowAdapter.notifyDataSetChanged();
            	break;
            default:
                break;
        }
    }

    @Override
    public void error(MError data) {
        super.error(data);

        switch (data.getAction()) {
            case 30:
                stopTimerAndLoadingDialog();
                break;

            default:
                break;
        }
    }
    
    @Override
    protected void initData() 
    {
        super.initData();
        contentShowAdapter = new ContentShowAdapter();
        listView.setAdapter(contentShowAdapter);
        
    }

    @Override
    protected void initListener() {
        super.initListener();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
            {
            	parent.getItemAtPosition(position).toString();
            	
                // Reads from fanYingData instead of the adapter; this works because setData copied
                // the same list in the same order.
                MFenLeiInfo fenleiInfo = fanYingData.get(position);
                Intent intent=new Intent();
                intent.putExtra("decive_leiBie", fenleiInfo.name);
                intent.putExtra("leibei_request_code", fenleiInfo.requestCode);
                // The caller receives result code 2 with the extras "decive_leiBie" and
                // "leibei_request_code"; finish follows so the result is delivered straight away.
                setResult(2, intent);
                finish();
            }
        });
    }

    @Override
    protected void initUI() {
        super.initUI();

        setTopTitle(MTextUtils.getFirstUpperText(getString(R.string.fanyingliebie)));
        initLeftBtn(null, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	FanYingLieBieActivity.this.onBackPressed();
            }
        });
        setViewGone(rightBtn);
        setCenterViewLayout(R.layout.popuwindow);
        
        listView=(ListView) findViewById(R.id.listView);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs on every resume, so returning to this screen fetches the categories again, each time
     * with a fresh empty MFenLeiInfo.
     */
    @Override
    protected void onResume() {
        super.onResume();
        
        showLoadingDialog(this, R.string.dialog_do_action);
        MFenLeiInfo info=new MFenLeiInfo();
        smartBoxManager.getFanYingLeiBei(info);
    }
    
    public class ContentShowAdapter extends BaseAdapter{

    	private List<MFenLeiInfo> data=new ArrayList<MFenLeiInfo>();
    	
		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView==null)
			{
				convertView=getLayoutInflater().inflate(R.layout.list_content_layout, null);
			}
			
			TextView textView=(TextView) convertView.findViewById(R.id.content_tv);
			
			textView.setText(data.get(position).name);
			return convertView;
		}
		
		public List<MFenLeiInfo> getData() {
			return data;
		}
		
		/**
		 * Replaces the contents without notifying; dataReceive calls notifyDataSetChanged right
		 * after to redraw.
		 */
		public void setData(List<MFenLeiInfo> list) {
			data.clear();
			data.addAll(list);
		}
		
    }
    
}
