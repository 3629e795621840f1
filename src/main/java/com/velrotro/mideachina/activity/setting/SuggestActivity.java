/*
 * A feedback form with an optional list of picture attachments. The right image button trims the
 * text and checks its length, and sendRequest then sends an MSuggest through smartBoxManager
 * behind a loading dialog. The reply comes back through dataReceive or error with action 22. Both
 * stop the dialog, and only a success shows a toast and leaves the screen. Attachments are HashMap
 * entries in one list, shown by ExtraAdapter and capped at ImgAmount. A half-transparent overlay
 * and a choice panel are faded in and out around the picture choice.
 */
package com.velrotro.mideachina.activity.setting;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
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
import com.velrotro.mideachina.bean.MError;
import com.velrotro.mideachina.bean.MMessage;
import com.velrotro.mideachina.bean.MUser;
import com.velrotro.mideachina.bean.shouhou.MSuggest;
import com.velrotro.mideachina.util.ImageHandle;
import com.velrotro.mideachina.util.MTextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 设置模块二级页面
 */
public class SuggestActivity extends SimpleActivity {
	private EditText et_username;
	private EditText et_phone;
	private EditText et_email;
	private EditText et_suggset;
	private List<HashMap<String, Object>> list;
	private Button bt_extra;
	private Button bt_hui_bg;
	private Button bt_camera;
	private Button bt_cancle;
	private Button bt_galley;
	private LinearLayout llt_select_photo;
	private RelativeLayout rlt_add_select;
	private ListView llt_extra_list;
	/**
	 * Set to true once the first preview has been added, which hides the extra button.
	 */
	private boolean isGone = false;
	private Bitmap bitmap = null;

	/**
	 * Upper bound on attachments. checkImgAmount lets a new one be added only while the list holds
	 * fewer than this many entries.
	 */
	private static int ImgAmount = 5;

	/**
	 * With 4 entries the choice panel opens. With 5 entries only the amount_hint toast is shown.
	 */
	private void checkImgAmount() {
		if (list.size() < ImgAmount) {
			showSelectButton();
		} else {
			Toast.makeText(getApplicationContext(), R.string.amount_hint,
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Fades the overlay from 0.5 to 0 alpha over 500 ms before hiding it. The panel becomes
	 * INVISIBLE rather than GONE, so it keeps its layout space.
	 */
	private void dimissSelectButton() {
		AlphaAnimation anim = new AlphaAnimation(0.5f, 0);
		anim.setDuration(500);
		bt_hui_bg.setAnimation(anim);
		bt_hui_bg.setVisibility(View.GONE);
		llt_select_photo.setVisibility(View.INVISIBLE);
	}

	/**
	 * Queries the content resolver for the given Uri and returns the MediaStore DATA column from
	 * the first row of the result.
	 */
	public static String getImageUrl(Context context, Uri photoUrl) {
		ContentResolver cr = context.getContentResolver();
		Cursor cursor = cr.query(photoUrl, null, null, null, null);
		int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
		cursor.moveToFirst();
		return cursor.getString(index);
	}

	/** 从路径中获取图片，并按指定的宽度、高度解析图片 */
	public static Bitmap getLoacalBitmap(String url, int needWidth,
			int needHeight) {
		// First pass with inJustDecodeBounds only fills outWidth and outHeight and allocates no
		// pixels. calculateInSampleSize uses those values and the requested size to pick the
		// sample size. For example, a sample size of 4 makes the second pass decode a 4000x3000
		// file at about 1000x750.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(url, options);
		int simpleSize = ImageHandle.calculateInSampleSize(options, needWidth,
				needHeight);
		options.inJustDecodeBounds = false;
		options.inSampleSize = simpleSize;
		return BitmapFactory.decodeFile(url, options);
	}

	/** 获取原图 */
	public Bitmap getOriginalBitmap(String filePath) {
		return BitmapFactory.decodeFile(filePath);
	}

	/** 从路径中获取图片缩略图 */
	private Bitmap getLoacalThumbnailBitmap(String filePath) {
		return BitmapFactory.decodeFile(filePath);
	}

	/**
	 * 旋转图片
	 * 
	 * @param angle
	 * @param bitmap
	 * @return Bitmap
	 */
	public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
		/** 旋转图片 动作 */
		Matrix matrix = new Matrix();
		// Rotation about the origin. createBitmap with this matrix produces a new bitmap that fits
		// the rotated bounds, so 90 degrees turns a 50x40 image into 40x50. The filter flag
		// smooths the result.
		matrix.postRotate(angle);
		/** 创建新的图片 */
		Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
				bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		return resizedBitmap;
	}

	private void sendRequest() {
		String username = et_username.getText().toString();
		String phone = et_phone.getText().toString();
		String email = et_email.getText().toString();
		String content = et_suggset.getText().toString();
		// The name and phone sent come from the current user, and only the content comes from the
		// form. The loading dialog stays up until action 22 arrives in dataReceive or error.
		MUser user = application.getCurrUser();
		MSuggest suggest = new MSuggest();
		suggest.name = user.getName();
		suggest.phone = user.getMobile();
		suggest.content = content;
		showLoadingDialog(this, R.string.info_dialog_updateDeviceName_addDevice);
		smartBoxManager.sendSuggest(suggest);
	}

	private void setPicToView(String filePath, boolean isLandscape) {
		// Decodes the file twice: once near 50x40 for the list icon and once near 100x100 kept
		// under "originalImg". Only the small decode is checked, and an entry is added only when
		// it succeeded.
		Bitmap smallBitmap = getLoacalBitmap(filePath, 50, 40);
		Bitmap originalPic = getLoacalBitmap(filePath, 100, 100);
		/**
		 * 先获取一张小尺寸的预览图和一张较大的图片
		 */
		if (smallBitmap != null) {
			isGone = true;
			if (isGone) {
				bt_extra.setVisibility(View.GONE);
			}
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("tv", "附件");
			map.put("originalImg", originalPic);
			// In landscape, only the small preview is rotated by 90 degrees. The larger image is
			// stored as decoded.
			if (isLandscape) {
				map.put("img", rotaingImageView(90, smallBitmap));
			} else {
				map.put("img", smallBitmap);
			}
			list.add(map);
			// A new adapter is set each time over the same list, so the ListView shows every entry
			// added so far.
			llt_extra_list.setAdapter(new ExtraAdapter(this, list));
		}
	}

	private void showOtherUI() {
		bt_extra.setVisibility(View.GONE);
		rlt_add_select.setVisibility(View.VISIBLE);
	}

	private void showSelectButton() {
		// Fades the overlay in to 0.5 alpha. setFillAfter keeps that alpha after the 500 ms
		// animation ends instead of snapping back.
		AlphaAnimation anim = new AlphaAnimation(0f, 0.5f);
		anim.setDuration(500);
		anim.setFillAfter(true);
		bt_hui_bg.setAnimation(anim);
		bt_hui_bg.setVisibility(View.VISIBLE);
		llt_select_photo.setVisibility(View.VISIBLE);
	}

	@Override
	public void dataReceive(MMessage msg) {
		super.dataReceive(msg);
		switch (msg.getAction()) {
		// Success: stop the dialog, confirm with a toast and leave the screen. error() handles the
		// same action by only stopping the dialog, so the form stays filled in.
		case 22:
			stopTimerAndLoadingDialog();
			Toast.makeText(getApplicationContext(), R.string.info_dialog_suggest_ok, Toast.LENGTH_SHORT).show();
			onBackPressed();
			break;
		}
	}

	@Override
	public void error(MError e) {
		super.error(e);
		switch (e.getAction()) {
		case 22:
			stopTimerAndLoadingDialog();
			break;
		}
	}
	
	@Override
	protected void initListener() {
		super.initListener();
		bt_extra.setOnClickListener(this);
		// 相机
		bt_camera.setOnClickListener(this);
		// 取消
		bt_cancle.setOnClickListener(this);
		// 相册
		bt_galley.setOnClickListener(this);
		rlt_add_select.setOnClickListener(this);
	}

	@Override
	protected void initUI() {
		super.initUI();
		setTopTitle(MTextUtils.getFirstUpperText(getString(R.string.myadvice)));
		initLeftBtn(null, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		rightBtn.setVisibility(View.GONE);
		rightImgBtn.setVisibility(View.VISIBLE);
		rightImgBtn.setBackgroundDrawable(null);
		rightImgBtn.setImageResource(R.drawable.xiazai_bt);
		rightImgBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The text is trimmed before checking. An empty string or more than 300 characters
				// shows a toast and sends nothing. For example, 300 characters pass and 301 are
				// rejected.
				String suggest = et_suggset.getText().toString().trim();
				if (TextUtils.isEmpty(suggest)){
					Toast.makeText(getApplicationContext(), R.string.info_dialog_suggest, Toast.LENGTH_SHORT).show();
				}else if (suggest.length()>300 ){
					Toast.makeText(getApplicationContext(), R.string.info_dialog_suggest_max, Toast.LENGTH_SHORT).show();
				}else{
					sendRequest();
				}
			}
		});
		setCenterViewLayout(R.layout.mysuggest);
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
		// The same list object is passed to every ExtraAdapter. Removals made through the adapter
		// therefore shrink the list that checkImgAmount counts.
		list = new ArrayList<HashMap<String, Object>>();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// The first tap hides the extra button, shows the add area and opens the panel at once.
		// Later taps go through the add area, which enforces the attachment cap.
		case R.id.extra_bt:
			showOtherUI();
			showSelectButton();
			break;
		case R.id.add_select_rlt:
			checkImgAmount();
			break;
		case R.id.camera_bt:
			dimissSelectButton();
			break;
		case R.id.galley_bt:
			dimissSelectButton();
			break;
		case R.id.cancle_bt:
			// 取消本次操作
			dimissSelectButton();
			break;

		default:
			break;
		}
	}

	static class ViewHolder {
		ImageView img;
		TextView tv;
		ImageView cancle;
	}

	/**
	 * Displays the attachment entries, reading the "img" bitmap and the "tv" label from each map.
	 */
	static class ExtraAdapter extends BaseAdapter {
		private Context mContext;
		List<HashMap<String, Object>> list;

		public ExtraAdapter(Context context,
				List<HashMap<String, Object>> listData) {
			this.mContext = context;
			this.list = listData;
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			HashMap<String, Object> map = list.get(position);
			ViewHolder holder;
			// View-holder pattern: a view is inflated and its children are looked up only when no
			// recycled view is given. Recycled views get their holder back from the tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.extra_item, null);
				holder = new ViewHolder();
				holder.img = (ImageView) convertView.findViewById(R.id.img_iv);
				holder.tv = (TextView) convertView.findViewById(R.id.name_tv);
				holder.cancle = (ImageView) convertView
						.findViewById(R.id.cancel);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.img.setImageBitmap((Bitmap) map.get("img"));
			holder.tv.setText((CharSequence) map.get("tv"));
			// The listener is set again on every bind, so it uses this row's position. It removes
			// the entry from the shared list and refreshes the ListView.
			holder.cancle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					list.remove(position);
					notifyDataSetChanged();
				}
			});
			return convertView;
		}
	}

}
