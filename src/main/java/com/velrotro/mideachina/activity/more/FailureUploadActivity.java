/*
 * Builds a failure-report form with username, phone, email and suggestion fields plus a list of
 * image attachments. Tapping the attachment button reveals the add area and a photo-source panel
 * over a dimmed overlay that fades in; the camera, gallery and cancel buttons each just fade the
 * overlay out and hide the panel. Tapping the add area reopens the panel only while fewer than
 * ImgAmount images are attached. setPicToView decodes downsampled images from a path and appends
 * them to list, which ExtraAdapter shares, so its delete icons shrink that same list. The right
 * title button reads the four fields and prints the bitmap field.
 */
package com.velrotro.mideachina.activity.more;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.branoro.ac.iotappen.R;
import com.velrotro.mideachina.activity.SimpleActivity;
import com.velrotro.mideachina.util.ImageHandle;
import com.velrotro.mideachina.util.MTextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FailureUploadActivity extends SimpleActivity {
	
	private Button bt_extra;
	private ListView llt_extra_list;
	private RelativeLayout rlt_add_select;
	private Button bt_hui_bg;
	private LinearLayout llt_select_photo;
	
	private Button bt_camera;
	private Button bt_galley;
	private Button bt_cancle;
	
	private List<HashMap<String, Object>> list;
	private EditText et_username;
	private EditText et_phone;
	private EditText et_email;
	private EditText et_suggset;
	
	/**
	 * Printed by the right button. setPicToView declares a local bitmap of the same name, which
	 * shadows this field.
	 */
	private Bitmap bitmap = null;
	private boolean isGone = false;
	/**
	 * Limit checked by checkImgAmount: with 4 attachments the panel opens, with 5 a toast appears
	 * instead.
	 */
	private static int ImgAmount = 5;


 

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initUI() {
		super.initUI();
		setTopTitle(MTextUtils.getFirstUpperText(getString(R.string.failureReport)));
		initLeftBtn(null, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		initRightBtn(null, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String username = et_username.getText().toString();
				String phone = et_phone.getText().toString();
				String email = et_email.getText().toString();
				String suggsest = et_suggset.getText().toString();
				
				System.out.println("bitmap----"+bitmap);
			}
		});
		rightBtn.setBackgroundResource(R.drawable.xiazai_bt);
		
		setCenterViewLayout(R.layout.layout_failureupload);
		
		et_username = (EditText) findViewById(R.id.username_et);
		et_phone = (EditText) findViewById(R.id.phone_et);
		et_email = (EditText) findViewById(R.id.email_et);
		et_suggset = (EditText) findViewById(R.id.suggest_et);
		
		bt_extra = (Button) findViewById(R.id.extra_bt);
		
		bt_hui_bg = (Button) findViewById(R.id.hui_bg);
		llt_select_photo = (LinearLayout) findViewById(R.id.select_photo_llt);
		bt_camera = (Button) findViewById(R.id.camera_bt);
		bt_galley = (Button) findViewById(R.id.galley_bt);
		bt_cancle = (Button) findViewById(R.id.cancle_bt);
		rlt_add_select = (RelativeLayout) findViewById(R.id.add_select_rlt);
		llt_extra_list = (ListView) findViewById(R.id.extra_list_llt);
		// Each entry is a map with keys tv (label), img (the thumbnail that is shown) and
		// originalImg (a larger decode).
		list = new ArrayList<HashMap<String,Object>>();
	}
	
	

	@Override
	protected void initListener() {
		super.initListener();
		bt_extra.setOnClickListener(this);
		bt_camera.setOnClickListener(this);
		bt_cancle.setOnClickListener(this);
		bt_galley.setOnClickListener(this);
		rlt_add_select.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.extra_bt:
			// Hides the attachment button and shows the add area before the panel opens.
			showOtherUI();//此方法要放前面。
			showSelectButton();
			break;
		case R.id.add_select_rlt:
			 checkImgAmount();
			break;
		// Camera, gallery and cancel each only close the panel here.
		case R.id.camera_bt:
			dimissSelectButton();
			break;
		case R.id.galley_bt:
			dimissSelectButton();
			break;
		case R.id.cancle_bt:
			dimissSelectButton();
			break;
		default:
			break;
		}
	}
	
	private void checkImgAmount(){
		if(list.size() < ImgAmount ){
			showSelectButton();
		}else{
			Toast.makeText(getApplicationContext(), R.string.amount_hint, Toast.LENGTH_LONG).show();
		}
	}

	private void showOtherUI(){
		bt_extra.setVisibility(View.GONE);
		rlt_add_select.setVisibility(View.VISIBLE);
		
	}
	private void showSelectButton(){
		
		// Fades the overlay from transparent to half-opaque over 500 ms; setFillAfter keeps it at
		// 0.5 once the animation ends.
		AlphaAnimation alphaAnimation = new AlphaAnimation(0, 0.5f);
		alphaAnimation.setDuration(500);
		alphaAnimation.setFillAfter(true);
		bt_hui_bg.setAnimation(alphaAnimation);
		
		bt_hui_bg.setVisibility(View.VISIBLE);
		llt_select_photo.setVisibility(View.VISIBLE);
	}
	private void dimissSelectButton(){
		
		// Reverse fade without fill-after. The overlay becomes GONE, while the photo panel goes
		// INVISIBLE and keeps its layout space.
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.5f, 0);
		alphaAnimation.setDuration(500);
		bt_hui_bg.setAnimation(alphaAnimation);
		
		
		bt_hui_bg.setVisibility(View.GONE);
		llt_select_photo.setVisibility(View.INVISIBLE);
	}

	public  static String getImageUrl(Context context,Uri uriImage){

		ContentResolver mResolver = context.getContentResolver();
		// Returns the _data column of the first row the query gives for this URI.
		Cursor cursor =mResolver.query(uriImage, null,null,null,null);
		//获得图片路径列的索引值
		int column_index = cursor.getColumnIndex("_data");
		//将光标移至开头 ，这个很重要，不小心很容易引起越界
		cursor.moveToFirst();
		//最后根据索引值获取图片路径
		return cursor.getString(column_index);
	}
	/**
	 * 得到本地图片
	 * @param url
	 * @param dstWidth
	 * @param dstHeight
	 * @return
	 */
	public static Bitmap  getLoacalBitmap(String url, int dstWidth, int dstHeight) {
		// Decodes twice: a bounds-only pass fills opts with the image size,
		// ImageHandle.calculateInSampleSize derives a sample size from it and the target size, and
		// then a real decode applies it. Returns null when the file cannot be decoded.
		BitmapFactory.Options opts=new BitmapFactory.Options(); 
		opts.inJustDecodeBounds = true;
		//只读取图片尺寸
		BitmapFactory.decodeFile(url,opts);
		
		//拿到压缩率
		int ratio = ImageHandle.calculateInSampleSize(opts, dstWidth,dstHeight);
		// Must be reset; otherwise the second decode would again return only bounds and no bitmap.
		opts.inJustDecodeBounds = false;
		//设置压缩率
		opts.inSampleSize = ratio;
		return BitmapFactory.decodeFile(url,opts);
	}
	
	/**
	 * 得到本地图片
	 * @param url
	 * @return
	 */
	private  Bitmap getLoacalThumbnailBitmap(String url) {
		// Decodes at full size with no sampling, as getOriginalBitmap also does, so large photos
		// give large bitmaps.
		return BitmapFactory.decodeFile(url);
	}
	
	/**
	 * 得到原始大小的图片
	 * @param url
	 * @return
	 */
	public Bitmap getOriginalBitmap(String url) {
		return BitmapFactory.decodeFile(url);
	}

	/**
	 * 把图片旋转固定的角度
	 * @param angle
	 * @param bitmap
	 * @return
	 */
	public static Bitmap rotaingImageView(int angle , Bitmap bitmap) {
		//旋转图片 动作 
		Matrix matrix = new Matrix();
		// Rotates about the origin. createBitmap with filtering builds a new bitmap sized to the
		// rotated bounds, so 90 degrees turns 200x100 into 100x200, and the input bitmap is left
		// as it was.
		matrix.postRotate(angle);
		// 创建新的图片
		Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
				bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		return resizedBitmap;
	}


	
	 private void setPicToView(String androidUrl,boolean isLocal) {
		 // Decodes the same file twice: once targeting 50x40 for display and once targeting
		 // 100x100, stored as originalImg. Nothing is added when the small decode fails.
		 Bitmap bitmap = getLoacalBitmap(androidUrl, 50, 40);
		 Bitmap originalBitmap = getLoacalBitmap(androidUrl, 100, 100);
		 if(bitmap != null){
			 isGone = true;
			 if(isGone){
				 bt_extra.setVisibility(View.GONE);
			 }
			 
			 HashMap<String, Object> map = new HashMap<String, Object>();
			 map.put("tv", "附件");
			 map.put("originalImg", originalBitmap);
			 // For local images only the displayed thumbnail is turned 90 degrees; originalImg
			 // keeps its orientation.
			 if(isLocal){
				 map.put("img", rotaingImageView(90, bitmap));
			 }else{
				 map.put("img", bitmap);
			 }
			 
			 list.add(map);
			 // Every addition sets a new adapter, rebuilding all rows.
			 llt_extra_list.setAdapter(new ExtraAdapter(this, list));
		 }
			
	 }
	
     /**
      * 自制适配器
      *
      */
     static class ExtraAdapter extends BaseAdapter{

    	 private Context mContext;
    	 /**
    	  * The same list object the activity holds, so removals here also lower the count that
    	  * checkImgAmount sees.
    	  */
    	 List<HashMap<String, Object>> list;
    	 
 		public ExtraAdapter(Context context,List<HashMap<String, Object>> list){
 			this.mContext = context;
 			this.list = list;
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

 		@Override
 		public View getView(final int position, View convertView, ViewGroup parent) {
 			ViewHolder viewHolder;
 			HashMap<String, Object> map = list.get(position);
 			
 			// Row views are inflated once and then reused through the ViewHolder stored as the
 			// view's tag.
 			if(convertView == null){
 				convertView = LayoutInflater.from(mContext).inflate(R.layout.extra_item, null);
 				viewHolder = new ViewHolder();
 				viewHolder.img = (ImageView) convertView.findViewById(R.id.img_iv);
 				viewHolder.tv = (TextView) convertView.findViewById(R.id.name_tv);
 				viewHolder.cancle = (ImageView) convertView.findViewById(R.id.cancel);
 				convertView.setTag(viewHolder);
 			}else{
 				viewHolder = (ViewHolder) convertView.getTag();
 			}
 			viewHolder.img.setImageBitmap((Bitmap) map.get("img"));
 			viewHolder.tv.setText((CharSequence) map.get("tv"));
 			viewHolder.cancle.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					 // Removes by the position bound to this row. notifyDataSetChanged rebinds the
					 // rows, so the remaining rows get fresh positions.
					 list.remove(position);
					 notifyDataSetChanged();
				}
			});
 			return convertView;
 		}
    	 
     }
     
     /**
      * Caches a row's image, label and delete icon so that reused rows skip findViewById.
      */
     static class ViewHolder{
  		ImageView img;
  		TextView tv;
  		ImageView cancle;
  	} 

	
}
