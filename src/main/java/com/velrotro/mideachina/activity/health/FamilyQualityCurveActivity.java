/*
 * Shows three swipeable pages in a ViewPager, each holding its own line chart controlled by a
 * TimeChangeChart, with a row of three indicator dots and three tab labels that highlight the
 * current page. initUI sets up the title bar, finds the pager, the dot container and the tab
 * labels, styles the first tab as selected and calls showAChart. showAChart builds the charts from
 * one random-data source and one label source, then wraps each in a page view. initData creates
 * the dots and calls showData, which adds them to the container and attaches the adapter and page
 * listener. Page index i maps to views[i], tcc(i+1), imageViews[i] and, in order, tv_temp, tv_humi
 * and tv_pm.
 */
package com.velrotro.mideachina.activity.health;

import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branoro.ac.iotappen.R;
import com.velrotro.mideachina.activity.SimpleActivity;
import com.velrotro.mideachina.chart.IGetData;
import com.velrotro.mideachina.chart.IGetXLable;
import com.velrotro.mideachina.chart.OnTouchHandler;
import com.velrotro.mideachina.chart.TimeChangeChart;
import com.velrotro.mideachina.util.MTextUtils;
import com.velrotro.xbox.util.PxUtil;

import java.util.Date;
import java.util.Random;

import org.achartengine.GraphicalView;
import org.achartengine.chart.LineChart;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class FamilyQualityCurveActivity extends SimpleActivity {
	private LayoutInflater inflater;// 布局加载器  
	private ViewGroup group;// 容器  
    private ViewPager viewPager;// 页卡内容  
    private TextView tv_temp,tv_humi,tv_pm;
    /**
     * Filled by showAChart with one inflated page per chart. The adapter serves these same
     * instances, so index i must hold the page whose chart is tcc(i+1).
     */
    private View[] views=new View[3];
    /**
     * Indicator dots, created in initData and added to group by showData. The page listener swaps
     * their backgrounds on each selection.
     */
    private ImageView[] imageViews = new ImageView[3];// 指示点集合
    
    /**
     * Held as fields so the adapter's instantiateItem and each view's touch handler can reach
     * their chart after showAChart returns.
     */
    private TimeChangeChart tcc1;
    private TimeChangeChart tcc2;
    private TimeChangeChart tcc3;

	/**
	 * Styles the tabs for page 0 by hand, using the same colours onPageSelected applies for
	 * position 0, so the first page shows as selected before any swipe.
	 */
	@Override
	protected void initUI() {
		super.initUI();

		setTopTitle(MTextUtils.getFirstUpperText(getString(R.string.family_quality)));
		// The left button only goes back. The right button is hidden with INVISIBLE, not GONE, so
		// it still keeps its space in the title bar.
		initLeftBtn(null, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FamilyQualityCurveActivity.this.onBackPressed();
			}
		});
		rightBtn.setVisibility(View.INVISIBLE);

		// The lookups below expect the ids of this center layout, so it is set before them.
		setCenterViewLayout(R.layout.family_quality_curve);
		group=(ViewGroup)findViewById(R.id.viewGroup);
		viewPager = (ViewPager) findViewById(R.id.viewPager);  
		
		
		tv_temp = (TextView)findViewById(R.id.temp_tv);
		tv_humi = (TextView)findViewById(R.id.humi_tv);
		tv_pm = (TextView)findViewById(R.id.PM_tv);
		
		// Selected tab: white background with blue text. The other two tabs get the reverse.
		tv_temp.setBackgroundColor(Color.parseColor("#ffffff"));
		tv_humi.setBackgroundColor(Color.parseColor("#4388bc"));
		tv_pm.setBackgroundColor(Color.parseColor("#4388bc"));
		tv_temp.setTextColor(Color.parseColor("#4388bc"));
		tv_humi.setTextColor(Color.parseColor("#ffffff"));
		tv_pm.setTextColor(Color.parseColor("#ffffff"));
		
		// Fills views and tcc1 to tcc3. showData later hands views to the adapter, so showData
		// needs this call to have run first.
		showAChart();
	}
	

    /** 
     * 页卡适配器  
     *  
     */
    public class MyAdapter extends PagerAdapter {
    	/**
    	 * Pages indexed by pager position. The adapter never builds new views; it only adds these
    	 * instances to the pager and removes them again.
    	 */
    	View allViews[];

    	public MyAdapter(View[] allViews){
    		this.allViews=allViews;
    	}
        /** 
         * 移去一个给定位置的页面。 
         *  
         * container 页面的容器 
         * position 位置 
         * object 页面 
         */  
		@Override
        public void destroyItem(View container, int position, Object object) {
			// Removes the same instance instantiateItem added. The view stays in allViews and is
			// added again if the pager rebuilds that page.
			Log.e("destory", position+"");
            ((ViewPager) container).removeView(allViews[position]);
        }  
  
        /** 
         * container 请求显示的视图的容器 
         * position 创建视图的位置 
         */  
        @Override
        public Object instantiateItem(View container, int position) {
          // Each page's chart is reset when the pager builds that page. Each page has its own
          // underlying chart.
          if(position==0){
        	 // The reset runs every time the pager rebuilds a page. A page that was destroyed and
        	 // comes back is therefore reset to type 2 with the current date.
        	 tcc1.resetType(2, new Date());
        	 System.out.println(":11111111111111");
          }else if(position==1){
        	 tcc2.resetType(2, new Date());
        	 System.out.println(":222222222222222");
          }else{
        	  tcc3.resetType(2, new Date());
        	  System.out.println(":3333333333333333333");
          }
        	((ViewPager) container).addView(allViews[position]);
        	
            // The page view itself serves as the page key, which isViewFromObject then compares
            // against.
            return allViews[position];
        }  
          
  
        @Override
        public boolean isViewFromObject(View view, Object object) {  
            // An identity check is enough because instantiateItem returns the page view as its own
            // key.
            return view==object;  
        }  
          
        @Override  
        public int getCount() {  
            // Three pages, one for each entry in views.
            return allViews.length;  
        }  
          
          
    } 
  
    /** 
     * 引导页面切换事件监听器  
     *  
     */  
    class GuidePageChangeListener implements ViewPager.OnPageChangeListener {  
          
    	/**
    	 * Dots in page order: allTips[i] marks page i.
    	 */
    	ImageView allTips[];
    	public GuidePageChangeListener(ImageView allTips[] ){
    		this.allTips=allTips;
    	}
        @Override  
        public void onPageScrollStateChanged(int state) {  
              
        }  
  
        @Override  
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {  
              
        }  
  
        @Override  
        public void onPageSelected(int position) {
        	System.out.println("number====="+position);
        	// Marks the selected dot and resets every other one. For example, position 2 leaves
        	// dots 0 and 1 on dian1 and dot 2 on dian2.
        	for (int i = 0; i < allTips.length; i++) {
        		allTips[position].setBackgroundResource(R.drawable.setting_zhiliang_icon_dian2);
        		if (position != i) {
        			allTips[i].setBackgroundResource(R.drawable.setting_zhiliang_icon_dian1);
        		}
        	}
        	// Tabs follow the dots: the selected tab gets a white background and blue text, the
        	// other two a blue background and white text. Any position other than 0 or 1 selects
        	// the third tab.
        	if(position==0){
        		tv_temp.setBackgroundColor(Color.parseColor("#ffffff"));
        		tv_humi.setBackgroundColor(Color.parseColor("#4388bc"));
        		tv_pm.setBackgroundColor(Color.parseColor("#4388bc"));
        		tv_temp.setTextColor(Color.parseColor("#4388bc"));
        		tv_humi.setTextColor(Color.parseColor("#ffffff"));
        		tv_pm.setTextColor(Color.parseColor("#ffffff"));
        	}else if(position==1){
        		tv_humi.setBackgroundColor(Color.parseColor("#ffffff"));
        		tv_temp.setBackgroundColor(Color.parseColor("#4388bc"));
        		tv_pm.setBackgroundColor(Color.parseColor("#4388bc"));
        		tv_humi.setTextColor(Color.parseColor("#4388bc"));
        		tv_temp.setTextColor(Color.parseColor("#ffffff"));
        		tv_pm.setTextColor(Color.parseColor("#ffffff"));
        	}else{
        		tv_pm.setBackgroundColor(Color.parseColor("#ffffff"));
        		tv_temp.setBackgroundColor(Color.parseColor("#4388bc"));
        		tv_humi.setBackgroundColor(Color.parseColor("#4388bc"));
        		tv_pm.setTextColor(Color.parseColor("#4388bc"));
        		tv_temp.setTextColor(Color.parseColor("#ffffff"));
        		tv_humi.setTextColor(Color.parseColor("#ffffff"));
        	}
        }  
    }
    
	@Override
	protected void initListener() {
		super.initListener();
	}

	/**
	 * Creates three dots with 10 by 10 pixel layout params. Only the first starts selected,
	 * matching the page the pager opens on.
	 */
	@Override
	protected void initData() {
		super.initData();
        for (int i = 0; i < imageViews.length; i++) {  
            ImageView imageView = new ImageView(this);  
            imageView.setLayoutParams(new ViewGroup.LayoutParams(10, 10));  
            imageView.setRight(5);  
            imageViews[i] = imageView;  
            if (i == 0) {  
                //第一页默认选中  
                imageViews[i].setBackgroundResource(R.drawable.setting_zhiliang_icon_dian2);
            } else {  
                imageViews[i].setBackgroundResource(R.drawable.setting_zhiliang_icon_dian1);  
            }  
        }  
        // Must follow the dot loop, because showData adds imageViews to group and passes them to
        // the page listener.
        showData();
	}
	


	@Override
	public void onClick(View v) {
		super.onClick(v);
	}
	
	 private LineChart xychart;
	 /**
	  * Default axis ranges: X from 1 to 7, Y from 0 to 50. newLineChart applies these after its
	  * own 1 to 12 X range, so these values are the ones that stay.
	  */
	 private double default_MAX_X = 7;// 初始的x轴最大值
	 private double default_MAX_Y = 50;// 初始的y轴最大值
	 
	 private double default_MIN_X = 1;// 初始的x轴最小值
	 private double default_MIN_Y = 0;// 初始的y轴最小值
	 
	 /**
	  * Axis ranges as {min, max} pairs: dataY is {0, 50}, dataX is {1, 7}.
	  */
	 double[] dataY = new double[] { default_MIN_Y, default_MAX_Y };
	 double[] dataX = new double[] { default_MIN_X, default_MAX_X };
	
	 /**
	  * Corner points as {x, y}: the minimum is (1, 0), the maximum (7, 50).
	  */
	 double[] reference_point_min = new double[] { default_MIN_X, default_MIN_Y };
	 double[] reference_point_max = new double[] { default_MAX_X, default_MAX_Y };
	
	 // 设置线的颜色
	 int[] colors = new int[] {Color.parseColor("#0099cc") };
	 // 设置点的样式
	 PointStyle[] styles = new PointStyle[] { PointStyle.POINT};
	 /**
	  * Holds a colour resource id, not a colour value. newLineChart resolves it through
	  * getResources().getColor.
	  */
	 int[] color = new int[] { R.color.deep_blue };
	 /**
	  * Builds a LineChart with one untitled series that starts with no points. Each call creates
	  * its own dataset and renderer, so the three charts built from it share no chart state.
	  */
	 private LineChart newLineChart() {
	     /** 
	      * 获取一个数据集用来装载XY线的点信息，是AChartEngine画图的的关键类之一 
	      */  
	     XYMultipleSeriesDataset dataset1 = new XYMultipleSeriesDataset();  
	     //将点的集合装入数据集容器中  
	     for (int i = 0; i < 1; i++) {  
	         // One series per chart, matching the single line that getLineCount reports.
	         XYSeries xySeries = new XYSeries("");
	         dataset1.addSeries(xySeries);  
	     }  
	   
	     /** 
	      * 获取XYMultipleSeriesRenderer图渲染器的实例。 
	      */  
	     XYMultipleSeriesRenderer renderer1 = new XYMultipleSeriesRenderer();  
	     for (int i = 0; i < 1; i++) {  
	         XYSeriesRenderer xyRenderer1 = new XYSeriesRenderer();  
	         // 设置线的颜色  
	    	 xyRenderer1.setColor(getResources().getColor(color[i]));
	    	 xyRenderer1.setShowLegendItem(false);
	         
	    	 // Points are drawn as unfilled circles with stroke width 6, on lines of width 8.
	    	 xyRenderer1.setPointStrokeWidth(6);    
	    	 xyRenderer1.setFillPoints(false);
	         xyRenderer1.setPointStyle(PointStyle.CIRCLE);
	         xyRenderer1.setChartValuesTextSize(40);  
	         xyRenderer1.setLineWidth(8);
	         renderer1.addSeriesRenderer(xyRenderer1);  
	     }
	     // These bounds are replaced a few lines down by default_MIN_X and default_MAX_X, leaving
	     // an X range of 1 to 7.
	     renderer1.setXAxisMax(12);
		 renderer1.setXAxisMin(1);
	     // Clicks count when they land within a buffer of 50 around a point.
	     renderer1.setClickEnabled(true);
	     renderer1.setSelectableBuffer(50);
	     
	     renderer1.setGridColor(getResources().getColor(R.color.deep_blue));
	     //设置是否显示网格
		 renderer1.setShowGridX(true);
	     //设置X轴最小值
	     renderer1.setXAxisMin(default_MIN_X);
	     //设置X轴最大值
	     renderer1.setXAxisMax(default_MAX_X);
	     
	     //设置Y轴最小值
	     renderer1.setYAxisMin(default_MIN_Y);
	     //设置Y轴最大值
	     renderer1.setYAxisMax(default_MAX_Y);
	     
	     //是否可以拖动
	     renderer1.setPanEnabled(true, false);
	     
	     //设置Y轴标签的内边距
	     renderer1.setYLabelsPadding(PxUtil.dip2px(this, 20));
	     //设置字体大小
	     renderer1.setLabelsTextSize(PxUtil.dip2px(this, 13));
	     //设置点的大小
	     renderer1.setPointSize(PxUtil.dip2px(this, 3));
	     //标签字体颜色
	     renderer1.setXLabelsColor(getResources().getColor(R.color.achart_axis_grey));
	     renderer1.setYLabelsColor(0, getResources().getColor(R.color.achart_axis_grey));
	     // Requests five Y labels across the default 0 to 50 range.
	     renderer1.setYLabels(5);
	     renderer1.setYLabelsVerticalPadding(10.0f);
	   //设置边距(第一个参数是上边距，第二个参数是左边距，第三个参数是底边距，第四个参数是右边距。)
	     renderer1.setMargins(new int[]{50, PxUtil.dip2px(this, 60) , 0 ,10});
	     // Together with setShowLegendItem(false) on the series, a legend text size of 0 means no
	     // legend text is drawn.
	     renderer1.setLegendTextSize(0);
	     renderer1.setMarginsColor(getResources().getColor(R.color.achart_margins_grey));
   
	     /** 
	      * 生成图表 
	      */  
	     return new LineChart(dataset1, renderer1);
	 }

	 /**
	  * Builds three charts, their TimeChangeChart controllers, their touch-aware views and the
	  * page views holding them, filling tcc1 to tcc3 and views. The adapter and the touch handlers
	  * rely on all of these being set.
	  */
	 private void showAChart() {
	     xychart = newLineChart();
	     LineChart xychart2 = newLineChart();
	     LineChart xychart3 = newLineChart();
        
	     // Supplies random values, not readings. For lineIndex 0 to 2, a day gives 24 values in
	     // [0, 10), a month 30 in [0, 10), a week 7 in [0, 30) and a year 12 in [0, 5). Any other
	     // lineIndex returns an all-zero array of the same length.
	     IGetData dataGetter = new IGetData() {

			@Override
			public double[] getDayData(Date date, int lineIndex) {
				double[] result = new double[24];
				switch (lineIndex) {
				case 0:
					for(int i = 0; i < 24; i ++){
						result[i] = new Random().nextDouble()*10;
					}
					break;
				case 1:
					for(int i = 0; i < 24; i ++){
						result[i] = new Random().nextDouble()*10;
					}
					break;
				case 2:
					for(int i = 0; i < 24; i ++){
						result[i] = new Random().nextDouble()*10;
					}
					break;
				}
				return result;
			}

			@Override
			public int getLineCount() {
				// Reports a single line, matching the one series each chart was built with.
				return 1;
			}

			@Override
			public double[] getMonthData(Date date, int lineIndex) {
				double[] result = new double[30];
				switch (lineIndex) {
				case 0:
					for(int i = 0; i < 30; i ++){
						result[i] = new Random().nextDouble()*10;
					}
					break;
				case 1:
					for(int i = 0; i < 30; i ++){
						result[i] = new Random().nextDouble()*10;
					}
					break;
				case 2:
					for(int i = 0; i < 30; i ++){
						result[i] = new Random().nextDouble()*10;
					}
					break;
				}
				return result;
			}

			@Override
			public double[] getWeekData(Date date, int lineIndex) {
				double[] result = new double[7];
				switch (lineIndex) {
				case 0:
					for(int i = 0; i < 7; i ++){
						result[i] = new Random().nextDouble()*30;
					}
					break;
				case 1:
					for(int i = 0; i < 7; i ++){
						result[i] = new Random().nextDouble()*30;
					}
					break;
				case 2:
					for(int i = 0; i < 7; i ++){
						result[i] = new Random().nextDouble()*30;
					}
					break;
				}
				return result;
			}

			@Override
			public double[] getYearData(Date date, int lineIndex) {
				double[] result = new double[12];
				switch (lineIndex) {
				case 0:
					for(int i = 0; i < 12; i ++){
						result[i] = new Random().nextDouble()*5;
					}
					break;
				case 1:
					for(int i = 0; i < 12; i ++){
						result[i] = new Random().nextDouble()*5;
					}
					break;
				case 2:
					for(int i = 0; i < 12; i ++){
						result[i] = new Random().nextDouble()*5;
					}
					break;
				}
				return result;
			}
	    	 
	     };
	     
	     // Maps an x index to its axis label. For example, day 9 gives "9:00", week 0 gives the
	     // Sunday label and 1 to 6 give numbered weekdays, and year 0 to 11 give month
	     // abbreviations. Any other week or year index gives an empty string.
	     IGetXLable xLabelGetter = new IGetXLable() {

			@Override
			public String getDayLable(int x) {
				return x + ":00";
			}

			@Override
			public String getMonthLable(int x) {
				// Turns the zero-based index into a one-based day number: 0 gives "1", 29 gives
				// "30".
				return (x+1) + "";
			}

			@Override
			public String getWeekLable(int x) {
				String week = "";
				switch (x) {
				case 0:
					week = "周日";
					break;
				case 1:
					week = "周1";
					break;
				case 2:
					week = "周2";
					break;
				case 3:
					week = "周3";
					break;
				case 4:
					week = "周4";
					break;
				case 5:
					week = "周5";
					break;
				case 6:
					week = "周6";
					break;
				}
				return week;
			}

			@Override
			public String getYearLable(int x) {
				String month = "";
				switch (x) {
				case 0: 
					month = "Jan.";
					break;
				case 1: 
					month = "Feb.";
					break;
				case 2: 
					month = "Mar.";
					break;
				case 3: 
					month = "Apr.";
					break;
				case 4: 
					month = "May.";
					break;
				case 5: 
					month = "Jun.";
					break;
				case 6: 
					month = "Jul.";
					break;
				case 7: 
					month = "Aug.";
					break;
				case 8: 
					month = "Sep.";
					break;
				case 9: 
					month = "Oct.";
					break;
				case 10: 
					month = "Nov.";
					break;
				case 11: 
					month = "Dec.";
					break;
				}
				return month;
			}
	    	 
	     };
	     
	     // Each TimeChangeChart is made with the same data and label sources, each on its own
	     // chart.
	     tcc1 = new TimeChangeChart(xychart, 2, dataGetter, xLabelGetter, new Date());
	     tcc2 = new TimeChangeChart(xychart2, 2, dataGetter, xLabelGetter, new Date());
	     tcc3 = new TimeChangeChart(xychart3, 2, dataGetter, xLabelGetter, new Date());
	     
	     // Each controller gets a type range of 3 and 1, then a reset to type 2 with the current
	     // date, before any page is shown. instantiateItem repeats the same reset whenever it
	     // builds a page.
	     tcc1.setTypeRange(3, 1);
	     tcc1.resetType(2, new Date());
	     
	     tcc2.setTypeRange(3, 1);
	     tcc2.resetType(2, new Date());
	     
	     tcc3.setTypeRange(3, 1);
	     tcc3.resetType(2, new Date());
	     
	     // Each GraphicalView and TimeChangeChart pair wraps its own chart, so resetting one
	     // page does not change what the other pages draw.
	     GraphicalView chartView1 = new GraphicalView(this, xychart) {
	    	 // Created on the first touch and reused for later events, bound to this view and
	    	 // tcc1.
	    	 private OnTouchHandler touchHandler;
			@Override
	 		public boolean onTouchEvent(MotionEvent event) {
	 		   // The chart view's own handling runs first, then the handler sees the event.
	 		   // Returning true claims every event, so the rest of the gesture keeps reaching this
	 		   // view.
	 		   super.onTouchEvent(event);
	 		   
	 		   if(touchHandler == null) {
	 			  touchHandler = new OnTouchHandler(this, tcc1);
	 		   }
	 		   touchHandler.handleTouchEvent(event);
	 		   return true;
	 		}
	     };
	     // Created between the other two views, but tied to xychart3 and tcc3. Page order comes
	     // from where each view is placed in views, not from the order of creation.
	     GraphicalView chartView3 = new GraphicalView(this, xychart3) {
	    	 private OnTouchHandler touchHandler;
			@Override
	 		public boolean onTouchEvent(MotionEvent event) {
	 		   super.onTouchEvent(event);
	 		   
	 		   if(touchHandler == null) {
	 			  touchHandler = new OnTouchHandler(this, tcc3);
	 		   }
	 		   touchHandler.handleTouchEvent(event);
	 		   return true;
	 		}
	     };
	     GraphicalView chartView2 = new GraphicalView(this, xychart2) {
	    	 private OnTouchHandler touchHandler;
			@Override
	 		public boolean onTouchEvent(MotionEvent event) {
	 		   super.onTouchEvent(event);
	 		   
	 		   if(touchHandler == null) {
	 			  touchHandler = new OnTouchHandler(this, tcc2);
	 		   }
	 		   touchHandler.handleTouchEvent(event);
	 		   return true;
	 		}
	     };
	     	     
	     // Each page inflates the same page1 layout with no parent and places its chart view in
	     // that page's own quxian container, sized to wrap its content.
	     inflater = getLayoutInflater();  
	     View v1 = inflater.inflate(R.layout.page1, null);
	     LinearLayout ln1=(LinearLayout)v1.findViewById(R.id.quxian);
	     ln1.addView(chartView1, new ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));  
	     views[0]=v1;  
	     
	     
	     inflater = getLayoutInflater();  
	     View v2 = inflater.inflate(R.layout.page1, null);  
	     LinearLayout ln2=(LinearLayout)v2.findViewById(R.id.quxian);
	     ln2.addView(chartView2, new ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	     views[1] = v2;
	     
	     inflater = getLayoutInflater();  
	     View v3 = inflater.inflate(R.layout.page1, null);  
	     LinearLayout ln3=(LinearLayout)v3.findViewById(R.id.quxian);
	     ln3.addView(chartView3, new ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	     views[2] = v3;
	}
	
	
	/** 
     * 显示引导页面 
     */  
    public void showData() {  
            
        // Adds the dots in page order, so dot i sits at child position i in group. Each dot can be
        // added only once, since a view that already has a parent cannot be added again.
        for (int i = 0; i < imageViews.length; i++) {  
            group.addView(imageViews[i]);  
        }  
          
        //初始化Adapter  
        MyAdapter adapter = new MyAdapter(views);  
        //绑定Adapter  
        viewPager.setAdapter(adapter);  
        //设置监听，主要是设置点点的背景  
        viewPager.setOnPageChangeListener(new GuidePageChangeListener(imageViews));  
    }  
 
}
