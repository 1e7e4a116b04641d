/*
 * Shows a single-column list of app entries below one native ad slot. onCreate binds rvAds through
 * ButterKnife and picks which ad container to show from the two status strings on the app detail.
 * It then calls setads to fill the list from the shared common applist. Pressing back opens
 * MainActivity instead of taking the default back action.
 */
package com.obvera.birthdayvideomaker.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalrera.videomaker.Activity.ActivityTheme;
import com.obvera.birthdayvideomaker.Adapter.AdsRecyclerAdapter;
import com.zalrera.videomaker.FBloadads;
import com.obvera.birthdayvideomaker.MainActivity;
import com.obvera.birthdayvideomaker.MyApplication;
import com.obvera.birthdayvideomaker.R;
import com.zalrera.videomaker.Activity.AppDetail;
import com.obvera.birthdayvideomaker.common;
import com.zalrera.videomaker.loadintertialads;

public class ActivityAds extends AppCompatActivity
{
	/**
	 * Null until ButterKnife.bind runs in onCreate, so it must not be touched before that call.
	 */
	@BindView(R.id.rvAds)
	RecyclerView rvAds;

	AppDetail appDetail;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ads);
		ButterKnife.bind(this);

		// Both status getters on this object are dereferenced with no null check, so each must
		// return a non-null string.
		appDetail = MyApplication.getInstance().getAppDetail();
		LinearLayout linearLayout =  findViewById(R.id.native_ad_container);
		FrameLayout frameLayout =  findViewById(R.id.framelayout);
		// Each status is compared with "2", ignoring case. When both match, both ad containers are
		// hidden and no ad is requested.
		if (appDetail.getFacebookadstatus().equalsIgnoreCase("2") && appDetail.getAdmobadstatus().equalsIgnoreCase("2"))
		{
			linearLayout.setVisibility(View.GONE);
			frameLayout.setVisibility(View.GONE);
		}
		else if (appDetail.getFacebookadstatus().equalsIgnoreCase("2"))
		{
			frameLayout.setVisibility(View.VISIBLE);
			linearLayout.setVisibility(View.GONE);
			loadintertialads.getInstance().refreshAd(this, frameLayout);
		}
		else if (appDetail.getAdmobadstatus().equalsIgnoreCase("2"))
		{
			frameLayout.setVisibility(View.GONE);
			linearLayout.setVisibility(View.VISIBLE);

			RelativeLayout adView = (RelativeLayout) LayoutInflater.from(ActivityAds.this)
					.inflate(R.layout.fbnativeviewpager, linearLayout, false);
			FBloadads.getInstance().showNativeAd1(this, linearLayout, adView);
		}
		else
		{
			// When neither status is "2", the static ActivityTheme.ads_fb_native flag takes turns
			// between the slots. True loads into the frame layout and stores false, so the next
			// check of the flag picks the inflated native view in the linear layout; false does
			// the reverse.
			if (ActivityTheme.ads_fb_native)
			{
				frameLayout.setVisibility(View.VISIBLE);
				linearLayout.setVisibility(View.GONE);
				loadintertialads.getInstance().refreshAd(this, frameLayout);
				ActivityTheme.ads_fb_native = false;
			}
			else
			{
				frameLayout.setVisibility(View.GONE);
				linearLayout.setVisibility(View.VISIBLE);

				RelativeLayout adView = (RelativeLayout) LayoutInflater.from(ActivityAds.this)
						.inflate(R.layout.fbnativeviewpager, linearLayout, false);
				FBloadads.getInstance().showNativeAd1(this, linearLayout, adView);
				ActivityTheme.ads_fb_native = true;
			}
		}


		setads();
	}




	/**
	 * If applist is empty, rvAds never gets a layout manager or adapter and stays blank. Any
	 * exception is caught and printed, so the screen still opens.
	 */
	void setads()
	{
		try{

			if(common.getInstance().applist.size() > 0) {
				rvAds.setLayoutManager( new GridLayoutManager(ActivityAds.this, 1) );
				rvAds.setHasFixedSize(true);


				AdsRecyclerAdapter adapter = new AdsRecyclerAdapter(ActivityAds.this,  common.getInstance().applist,2);

				rvAds.setAdapter(adapter);
			}
		}catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * super is not called, so back does not finish this activity; MainActivity is started on top
	 * of it instead.
	 */
	@Override
	public void onBackPressed() {
		startActivity(new Intent(this, MainActivity.class));
	}
}
