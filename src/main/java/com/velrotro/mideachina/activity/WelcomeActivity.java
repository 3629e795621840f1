/*
 * Splash screen that routes the user once it has been shown for a fixed delay. onCreate reads the
 * first-launch and first-register flags before init(), since the setup methods branch on
 * firstLanuch. On first launch a pager of guide images is built, and its last page shows a start
 * button. In every other case the delayed runnable posted in onResume goes straight to register or
 * login. onPause cancels that runnable, and onDestroy releases the guide bitmaps.
 */
package com.velrotro.mideachina.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.branoro.ac.iotappen.R;
import com.velrotro.mideachina.activity.user.LoginActivity;
import com.velrotro.mideachina.activity.user.RegisterActivity;
import com.velrotro.mideachina.util.ImageUtil;

import java.util.ArrayList;

public class WelcomeActivity extends BaseActivity {
    /**
     * Delay in milliseconds passed to postDelayed; each onResume restarts the full wait.
     */
    private static final int Welcome_Show_Time = 1500;
    private ViewPager viewPage;
    private Button startBtn;
    private boolean firstLanuch, firstRegister;
    private HelpInfoAdapter helpInfoAdapter;
    /**
     * The length also decides which page is last: with four images, page index 3 shows the start
     * button.
     */
    int imgRes[] = {R.drawable.wizard_bg1,
                    R.drawable.wizard_bg2, R.drawable.wizard_bg3, R.drawable.wizard_bg4};
    private RelativeLayout helpGallaryLayout;
    private ImageView welcomeImg;
    /**
     * The Handler is built during field setup on the main thread, so the posted runnable runs
     * there and may touch views.
     */
    private final Handler welcomeHandler = new Handler();
    /**
     * Keeps the last posted runnable so onPause and onResume can cancel exactly that one.
     */
    private Runnable welcomeRunnable;

    private void initHelpInfo() {
        if(firstLanuch){
            // The adapter decodes every guide bitmap up front in its constructor.
            helpInfoAdapter = new HelpInfoAdapter(imgRes);
            viewPage.setAdapter(helpInfoAdapter);
        }
    }

    private void nextStepToLogin(){
        nextAcitivty(LoginActivity.class);
        finish();
    }

    private void nextStepToRegister(){
        nextAcitivty(RegisterActivity.class);
        finish();
    }

    @Override
    protected void initData() {
        super.initData();
        if(firstLanuch)initHelpInfo();
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Listeners are set only on first launch; otherwise the pager never becomes visible.
        if(firstLanuch){
            viewPage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrollStateChanged(int state) {
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // The start button only shows on the last guide page
                    if (position == imgRes.length - 1) {
                        startBtn.setVisibility(View.VISIBLE);
                    } else {
                        startBtn.setVisibility(View.GONE);
                    }
                }
            });

            startBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Records the launch in preferences before leaving, so a later start can skip
                    // the guide.
                    mSharePreferences.setLanuch();

                    // Goes to registration regardless of firstRegister, and closes this screen.
                    nextStepToRegister();

                }
            });
        }
    }

    @Override
    protected void initUI() {
        super.initUI();
        helpGallaryLayout = (RelativeLayout) findViewById(R.id.first_help_image_layout);
        viewPage = (ViewPager) findViewById(R.id.welcome_guidePages);
        startBtn = (Button) findViewById(R.id.welcome_btn);
        welcomeImg = (ImageView) findViewById(R.id.welcome_img);
        // The return value is ignored here; the DPI is saved from the call in onCreate.
        showDisplay();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome_layout);
        firstLanuch = mSharePreferences.isFirstLanuch();
        firstRegister = mSharePreferences.isFirstRegister();
        int dpi = showDisplay();
        // Stores the int from showDisplay as the density DPI in preferences.
        mSharePreferences.setDensityDPI(dpi);
        init();
    }

    /**
     * Builds one ImageView per resource eagerly and keeps it in a list. instantiateItem adds that
     * same view and returns it, so the identity check in isViewFromObject matches it.
     */
    private class HelpInfoAdapter extends PagerAdapter {

        private ArrayList<ImageView> viewList;

        public HelpInfoAdapter(int resourceIds[]) {
            viewList = new ArrayList<ImageView>();
            for (int i = 0; i < resourceIds.length; i++) {
                ImageView image = new ImageView(getApplicationContext());
                // Bitmaps come through ImageUtil, which onDestroy later asks to remove by the same
                // resource ids.
                Bitmap bitmap = ImageUtil.getInstance(getApplicationContext()).getBitmap(getApplicationContext(), resourceIds[i]);
                BitmapDrawable bd = new BitmapDrawable(bitmap);
                image.setImageDrawable(bd);
                viewList.add(image);
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view stays in the list, so a page scrolled back into range is added again rather
            // than rebuilt.
            container.removeView(viewList.get(position));
        }

        @Override
        public int getCount() {
            return viewList.size();
        }

        @SuppressWarnings("deprecation")
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(viewList.get(position));
            return viewList.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
            super.restoreState(state, loader);
        }

        @Override
        public Parcelable saveState() {
            return super.saveState();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any exception during release is printed and dropped, so destruction continues.
        try {
            viewPage.removeAllViews();
            viewPage = null;
            // Runs for every id even when the adapter was never built, which happens when it is
            // not the first launch.
            for (int resourceId : imgRes) {
                ImageUtil.getInstance(getApplicationContext()).removeResource(resourceId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops a pending route so a backgrounded splash does not start another screen.
        if (welcomeRunnable != null) {
            welcomeHandler.removeCallbacks(welcomeRunnable);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cancels any earlier post first so at most one route is pending.
        if (welcomeRunnable != null) {
            welcomeHandler.removeCallbacks(welcomeRunnable);
        }
        welcomeHandler.postDelayed(welcomeRunnable = new Runnable() {
            
            @Override
            public void run() {
                // First launch swaps the splash image for the guide. Otherwise firstRegister true
                // goes to registration and false goes to login.
                if(firstLanuch){
                    welcomeImg.setVisibility(View.GONE);
                    helpGallaryLayout.setVisibility(View.VISIBLE);
                }else if(firstRegister){
                    nextStepToRegister();
                }else{
                    nextStepToLogin();
                }
            }
        }, Welcome_Show_Time);

    }

}
