/*
 * Manages the sleep curves of the current air conditioner, stored locally and matched to the
 * cloud's entries by curve name only. Control runs in a loop: the list and chart show the local
 * curves, switch and delete taps send requests through the manager, and each reply or error
 * arrives in dataReceive or error, which reread the cloud list and refresh the adapter. applyChart
 * is the shared state that links the air conditioner's acceptance of a curve to the cloud start
 * that follows it.
 */
package com.velrotro.mideachina.activity;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.branoro.ac.iotappen.R;
import com.velrotro.mideachina.bean.CosySleepInfo;
import com.velrotro.mideachina.bean.MAir;
import com.velrotro.mideachina.bean.MError;
import com.velrotro.mideachina.bean.MLineChart;
import com.velrotro.mideachina.bean.MMessage;
import com.velrotro.mideachina.dao.ShushuiDao;
import com.velrotro.mideachina.util.DateUtil;
import com.velrotro.mideachina.util.MTextUtils;
import com.velrotro.mideachina.view.mGraphicalView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.achartengine.chart.LineChart;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * 舒睡曲线: the sleep temperature curves of the current air conditioner (MLineChart rows through
 * ShushuiDao, cooling or heating after the current mode). Applying a curve sends it to the air
 * conditioner (SleepLine, reply 5) and starts it in the cloud (startCosySleep, 70); the cloud's
 * curves (getCosySleep, 73) tell which one runs; closeCosySleep (71) stops it and delCosySleep (72)
 * deletes it with the curve.
 */
public class ShushuiActivity extends SimpleActivity {
	/** 推荐曲线, hourly from 22:00 (the air conditioner takes 10 points) */
	private static final double[] DEFAULT_TEM = { 26, 27, 28, 28, 28, 28, 28, 28, 28, 28 };
	/**
	 * Start of the recommended curve; its points lie one hour apart from here.
	 */
	private static final String DEFAULT_START = "22:00";
	private ListView listView;
	private LinearLayout chartLayout;
	private ShushuiAdapter adapter;
	private ShushuiDao shushuiDao;
	/** 0 制冷, 1 制热 */
	private int shushuiType;
	/**
	 * Local curves for the current device and type; the adapter reads it directly, and it is
	 * reloaded after every insert and delete.
	 */
	private List<MLineChart> charts = new ArrayList<MLineChart>();
	/**
	 * Last list from the cloud; empty until the first getCosySleep reply, so before that every
	 * switch shows off.
	 */
	private List<CosySleepInfo> cosySleeps = new ArrayList<CosySleepInfo>();
	/**
	 * Curve waiting for the air conditioner's reply; the action-5 handler starts this one in the
	 * cloud.
	 */
	private MLineChart applyChart;

	@Override
	protected void initUI() {
		super.initUI();
		setTopTitle(MTextUtils.getFirstUpperText(getString(R.string.shushui_title)));
		initLeftBtn(null, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		setViewGone(rightBtn);
		setCenterViewLayout(R.layout.layout_shushui);
		chartLayout = (LinearLayout) findViewById(R.id.chart_layout);
		listView = (ListView) findViewById(R.id.shushui_list);
	}

	@Override
	protected void initData() {
		super.initData();
		// Mode 4 selects the heating curves and every other mode the cooling ones; this class sets
		// the type only here.
		shushuiType = application.getCurrMAir().getMode() == 4 ? 1 : 0;
		shushuiDao = new ShushuiDao();
		loadCharts();
		// 第一次使用时生成推荐曲线
		if (charts.isEmpty()) {
			MLineChart chart = new MLineChart();
			chart.setName(getString(R.string.shushui_default_name));
			chart.setDeviceSubCode(application.getCurrDevice().getDeviceSubCode());
			chart.setShushuiType(shushuiType);
			chart.setStartTime(DEFAULT_START);
			String[] time = new String[DEFAULT_TEM.length];
			Date start = DateUtil.getDatewithFormat(DEFAULT_START, "HH:mm");
			// Ten hourly labels from 22:00 wrap past midnight in HH:mm: 22:00, 23:00, 00:00 and so
			// on up to 07:00.
			for (int i = 0; i < time.length; i++) {
				time[i] = DateUtil.getTargetDateStr(new Date(start.getTime() + i * 3600000L), "HH:mm");
			}
			chart.setTime(time);
			chart.setTem(DEFAULT_TEM);
			chart.insert();
			// Reloaded so charts holds the stored row and the charts.get(0) below does not fail on
			// an empty list.
			loadCharts();
		}
		adapter = new ShushuiAdapter();
		listView.setAdapter(adapter);
		showChart(charts.get(0));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The cloud list is fetched on every resume, so the running states follow changes made
		// while the screen was away.
		readData();
	}

	private void loadCharts() {
		String sn = application.getCurrDevice().getDeviceSubCode();
		charts = shushuiType == 0 ? shushuiDao.findCoolByDeviceSubCode(sn) : shushuiDao.findHotByDeviceSubCode(sn);
	}

	public void readData() {
		// The timer and loading dialog are stopped by the action-73 reply or by error.
		startOverTimer();
		showLoadingDialog(this, R.string.dialog_do_action);
		smartBoxManager.getCosySleep(application.getCurrDevice().getDeviceSubCode(),
				application.getCurrSmartBox().getBoxSN());
	}

	/** The cloud's curve of the same name, the running one first; null when there is none. */
	private CosySleepInfo getCosySleep(String name) {
		CosySleepInfo found = null;
		for (CosySleepInfo info : cosySleeps) {
			// Among several cloud entries with one name a running entry wins, otherwise the first
			// match stays; e.g. [A stopped, A running] gives the running one, [A stopped, A
			// stopped] the first.
			if (name.equals(info.getName()) && (found == null || info.getStartFlag() == CosySleepInfo.Start_Flag)) {
				found = info;
			}
		}
		return found;
	}

	private boolean isRunning(CosySleepInfo info) {
		return info != null && info.getStartFlag() == CosySleepInfo.Start_Flag;
	}

	/** The curve's points; getTem always gives 24 values. */
	private double[] getTem(MLineChart chart) {
		// Cuts the stored values down to getLineSize points, so the chart and the curve sent have
		// the curve's own length.
		return Arrays.copyOf(chart.getTem(), chart.getLineSize());
	}

	private void applyChart(MLineChart chart) {
		// Only one curve may run at a time: when a curve of another name is running the request
		// stops, and redrawing sets this row's switch back to off.
		for (CosySleepInfo info : cosySleeps) {
			if (isRunning(info) && !info.getName().equals(chart.getName())) {
				showTip(getString(R.string.please_close_cozysleep));
				adapter.notifyDataSetChanged();
				return;
			}
		}
		// Kept so the action-5 reply knows which curve to start in the cloud.
		applyChart = chart;
		startOverTimer();
		showLoadingDialog(this, R.string.dialog_do_action);
		// Only the first step; the cloud start is sent from dataReceive once the air conditioner
		// has accepted the curve.
		smartBoxManager.SleepLine(CosySleepInfo.Line_Type_User, getTem(chart), application.getCurrDevice());
	}

	private void startCosySleep(MLineChart chart) {
		double[] tem = getTem(chart);
		StringBuilder sleepInfo = new StringBuilder();
		DecimalFormat df = new DecimalFormat("#.#");
		for (int i = 0; i < tem.length; i++) {
			// Points are joined with commas and at most one decimal, so 26.0 becomes "26" and 26.5
			// stays "26.5".
			sleepInfo.append(i == 0 ? "" : ",").append(df.format(tem[i]));
		}
		Date start = DateUtil.getDatewithFormat(chart.getStartTime(), "HH:mm");
		CosySleepInfo old = getCosySleep(chart.getName());
		CosySleepInfo info = new CosySleepInfo();
		// An existing cloud entry with this name passes its sid; a new curve sends an empty sid.
		info.setSid(old == null ? "" : old.getSid());
		info.setName(chart.getName());
		info.setSubSN(application.getCurrDevice().getDeviceSubCode());
		info.setBoxSn(application.getCurrSmartBox().getBoxSN());
		info.setStartTime(chart.getStartTime());
		// The end is start plus points times timeSlot minutes, e.g. 10 points at a 60-minute slot
		// from 22:00 end at 08:00.
		info.setEndTime(DateUtil.getTargetDateStr(new Date(start.getTime() + tem.length * info.getTimeSlot() * 60000L), "HH:mm"));
		info.setCurveType(CosySleepInfo.Line_Type_User);
		// Mode and wind are read from the air conditioner state stored by the action-5 reply just
		// before this call.
		info.setMode(application.getCurrMAir().getMode());
		info.setWindSpeed(application.getCurrMAir().getWindValue());
		info.setSleepInfo(sleepInfo.toString());
		info.setStartFlag(CosySleepInfo.Start_Flag);
		// No timer is started here: the loading dialog from applyChart is still showing and stays
		// up until the cloud list is reread.
		smartBoxManager.startCosySleep(info);
	}

	private void closeCosySleep(CosySleepInfo info) {
		startOverTimer();
		showLoadingDialog(this, R.string.closing_cozysleep);
		smartBoxManager.closeCosySleep(info.getSid());
	}

	private void deleteChart(MLineChart chart) {
		CosySleepInfo info = getCosySleep(chart.getName());
		// A running curve cannot be deleted; the user must switch it off first.
		if (isRunning(info)) {
			showTip(getString(R.string.please_close_cozysleep));
			return;
		}
		// The local row is deleted first; the cloud entry, if there is one, follows, and its reply
		// rereads the list.
		chart.delete();
		loadCharts();
		adapter.notifyDataSetChanged();
		// The chart on show may be the deleted one, so the chart area is cleared.
		chartLayout.removeAllViews();
		if (info != null) {
			startOverTimer();
			showLoadingDialog(this, R.string.dialog_do_action);
			smartBoxManager.delCosySleep(info.getSid());
		}
	}

	/** 曲线图 */
	private void showChart(MLineChart chart) {
		double[] tem = getTem(chart);
		String[] time = chart.getTime();
		XYSeries series = new XYSeries(chart.getName());
		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
		for (int i = 0; i < tem.length; i++) {
			series.add(i, tem[i]);
			// Each point's x is its index, labelled with the time of the same index, so time needs
			// at least as many entries as tem.
			renderer.addXTextLabel(i, time[i]);
		}
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		dataset.addSeries(series);
		XYSeriesRenderer seriesRenderer = new XYSeriesRenderer();
		seriesRenderer.setColor(getResources().getColor(R.color.ac_blue));
		seriesRenderer.setPointStyle(PointStyle.CIRCLE);
		seriesRenderer.setFillPoints(true);
		seriesRenderer.setLineWidth(3);
		renderer.addSeriesRenderer(seriesRenderer);
		renderer.setXLabels(0);
		renderer.setXAxisMin(-0.5);
		// Half a step of margin at each end keeps the end points off the edges, e.g. 10 points
		// span -0.5 to 9.5.
		renderer.setXAxisMax(tem.length - 0.5);
		// The y range is fixed at 16 to 32 whatever the curve holds.
		renderer.setYAxisMin(16);
		renderer.setYAxisMax(32);
		renderer.setPanEnabled(false, false);
		renderer.setShowGridX(true);
		renderer.setLabelsTextSize(20);
		renderer.setMargins(new int[] { 20, 50, 50, 20 });
		renderer.setMarginsColor(Color.WHITE);
		// Replaces the previous chart instead of stacking a second one.
		chartLayout.removeAllViews();
		chartLayout.addView(new mGraphicalView(this, new LineChart(dataset, renderer)),
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void dataReceive(MMessage msg) {
		super.dataReceive(msg);
		switch (msg.getAction()) {
		case 5:
			// 空调已接受曲线, 再在云端启动
			application.setCurrMAir((MAir) msg.getArg1());
			startCosySleep(applyChart);
			break;
		case 70:
			showTip(getString(R.string.toast_aciton_success));
			// Rereads the cloud list so the switches show the new running state.
			readData();
			break;
		case 71:
		case 72:
			readData();
			break;
		case 73:
			stopTimerAndLoadingDialog();
			// The reply list replaces cosySleeps; the unchecked cast relies on action 73 carrying
			// a list of CosySleepInfo.
			cosySleeps = (List<CosySleepInfo>) msg.getArg1();
			adapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}

	@Override
	public void error(MError error) {
		// The base class shows the error and handles the shared cases before these actions stop
		// the dialog.
		super.error(error);
		switch (error.getAction()) {
		case 5:
		case 70:
		case 71:
		case 72:
		case 73:
			stopTimerAndLoadingDialog();
			// Redrawing puts every switch back to the last known cloud state, undoing the toggle
			// that failed.
			adapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}

	public class ShushuiAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return charts.size();
		}

		@Override
		public Object getItem(int position) {
			return charts.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id, so ids change whenever the list is reloaded.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Rows are recycled, so every view below is set again for each position.
				convertView = getLayoutInflater().inflate(R.layout.list_item_shushui, null);
			}
			final MLineChart chart = charts.get(position);
			final CosySleepInfo info = getCosySleep(chart.getName());
			TextView nameTv = (TextView) convertView.findViewById(R.id.shushui_item_name_tv);
			TextView timeTv = (TextView) convertView.findViewById(R.id.shushui_item_time_tv);
			ToggleButton openSwitch = (ToggleButton) convertView.findViewById(R.id.shushui_item_switch);
			Button deleteBtn = (Button) convertView.findViewById(R.id.shushui_item_delete_btn);
			nameTv.setText(chart.getName());
			String[] time = chart.getTime();
			// The first and last time labels show the span of the curve.
			timeTv.setText(DateUtil.showTime(time[0]) + " - " + DateUtil.showTime(time[time.length - 1]));
			// The listener is cleared first, so showing the state sends nothing.
			openSwitch.setOnCheckedChangeListener(null);
			openSwitch.setChecked(isRunning(info));
			openSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						applyChart(chart);
					} else {
						// info was looked up when the row was drawn, so it is the entry shown as
						// running at that time.
						closeCosySleep(info);
					}
				}
			});
			deleteBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					deleteChart(chart);
				}
			});
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					showChart(chart);
				}
			});
			return convertView;
		}
	}
}
