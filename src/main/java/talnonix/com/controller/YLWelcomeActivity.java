/*
 * Shows the welcome screen and asks a server, on a background thread, for hot-update information
 * for this app. Depending on the answer, it rolls back, updates, asks the user, or opens
 * ReactMainActivity. loadCodePushData replaces the shared infoObj field and posts message 0 (patch
 * info present) or 1 (error or no patch) to handler, which branches on the update type.
 * UpdateReceiver handles "android.intent.action.update" broadcasts whose "Tag" extra reports
 * success or failure. It decides from the same update type whether to open the React screen, then
 * hides the progress overlay and unregisters itself.
 */
package talnonix.com.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.reactnative.modules.update.MD5Util;
import cn.reactnative.modules.update.PlatformSetting;
import cn.reactnative.modules.update.UpdateContext;

import com.yundu.YaLiMaino705oApp.R;

import talnonix.com.commonutil.CommonUtil;

import util.HttpClientUtil;
import util.InfoObj;
import util.UpdateSharedPreferences;

/**
 * 欢迎类
 * 1、初始化数据
 * 
 */
public class YLWelcomeActivity extends Activity {

	private static final int ANIMATION_TIME = 3500;
	private UpdateSharedPreferences sp;
	private RelativeLayout updateProgre;
	private UpdateReceiver updateReceiver;
	/**
	 * Prefixed to CommonUtil.appId to form the ID sent to the info server, for example "2"
	 * followed by the app ID.
	 */
	private String BundleType = "2";
	/**
	 * Replaced by the background thread in loadCodePushData, then read on the handler's thread by
	 * handler and UpdateReceiver.
	 */
	private InfoObj infoObj = new InfoObj();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);
		updateProgre = findViewById(R.id.updateProgre);
		// An alpha of 180 out of 255 leaves the overlay background partly transparent.
		updateProgre.getBackground().setAlpha(180);

		updateReceiver = new UpdateReceiver(); 
	    IntentFilter filter = new IntentFilter(); 
	    filter.addAction("android.intent.action.update"); 
	    // The receiver must already be registered when an update starts, or a completion broadcast
	    // could not reach it.
	    this.registerReceiver(updateReceiver, filter); 
		
		sp = new UpdateSharedPreferences(this);
		String md5 = ""; 
		// On first launch the checksum uses true; otherwise, if getFirstTimeOK holds, it uses
		// false. When neither holds, md5 keeps its initial value.
		if(sp.getFirstTime()){//判断是否第一次启动
			md5 = MD5Util.getMD5Checksum(this, true);
		}else if(!sp.getFirstTime() && sp.getFirstTimeOK()){//第一次没更新完成  
			  md5 = MD5Util.getMD5Checksum(this, false);
		}
		loadCodePushData(BundleType+CommonUtil.appId,md5);
	}


	/*处理检查更新线程的结果*/
	private Handler handler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			switch(msg.what){
			case 0: 
				// A rollback happens when getNewBundleType is false and a saved bundle path is
				// non-empty; only otherwise is the server's update type used.
				if(!sp.getNewBundleType()&& !sp.getBundlePath().equals("")){//回滚
					UpdateContext updateContext = new UpdateContext();
					updateContext.Rollback(YLWelcomeActivity.this,true);
				}else{//更新
				// "1" updates and leaves navigation to UpdateReceiver, while "2" updates and opens
				// React at once. Any unlisted type leaves the user on the welcome screen.
				switch(infoObj.getWebObj().getUpdateType()){
					case "3"://提示更新
						UPshowDialog(infoObj);
						break;
					case "1"://强制增量更新
						UpdateContext updateContext = new UpdateContext();
						updateContext.setData(infoObj);
						updateContext.checkUpdate(YLWelcomeActivity.this);
						break;
					case "2"://静默增量更新
						UpdateContext updateContext2 = new UpdateContext();
						updateContext2.setData(infoObj);
						updateContext2.checkUpdate(YLWelcomeActivity.this);
						IntentReact();
						break;
					case "0"://不更新
						IntentReact();
						break;
					default:
						break;
					}
				}
				break;
			case 1: 
				IntentReact();
				break;
			default:
					break;
			}	
		}
	};

	private void loadCodePushData(final String appWebId, final String md5) {
		Thread thread = new Thread(){  
			public void run(){
				HttpClientUtil httpUtils = new HttpClientUtil(); 
				// The network call runs off the main thread; results reach the UI only through
				// handler messages.
				infoObj = 	httpUtils.getInfo(PlatformSetting.InfoUrl,appWebId,md5);
				  if(!infoObj.getError() && infoObj.getPatchObj()!=null ){//有更新信息
					  handler.obtainMessage(0,infoObj).sendToTarget();
				  }else{//请求出错或无更新信息
					  handler.obtainMessage(1).sendToTarget();
				  }
			}
	    };
	    thread.start();  		
	}
	
	/**
	 * No finish() is called, so the welcome activity stays under ReactMainActivity.
	 */
	public void IntentReact(){
		Intent intent = new Intent();
		intent.setClass(YLWelcomeActivity.this,
				ReactMainActivity.class);
		startActivity(intent);
	}

	private void startImageAnim() {
		   ImageView imageView = findViewById(R.id.welcome_main_loading_img);
	   }
	
	protected void onDestroy() {
        super.onDestroy();
        // The field is null once UpdateReceiver has unregistered itself, which prevents a second
        // unregister here.
        if(updateReceiver!=null){
        	unregisterReceiver(updateReceiver);
        }
    }
	
	/**
	 * @Description:是否升级弹框
	 * @return void
	 */
	public void UPshowDialog(final InfoObj obj){
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getString(R.string.update_prompt)).setCancelable(false)
				.setPositiveButton(getString(R.string.update_sure),new DialogInterface.OnClickListener()
						{
							public void onClick(
									DialogInterface dialog,int id)
							{
								// Shows the overlay and starts the update; UpdateReceiver later
								// hides the overlay and opens React.
								updateProgre.setVisibility(View.VISIBLE);
								UpdateContext updateContext = new UpdateContext();
								updateContext.setData(obj);
								updateContext.checkUpdate(YLWelcomeActivity.this);
							}
						}).setNegativeButton(getString(cn.sharesdk.onekeyshare.R.string.cancel),new DialogInterface.OnClickListener()
						{
							public void onClick(
									DialogInterface dialog,int id)
							{
								IntentReact();
							}
						});
		
		builder.create().show();
	}
	
	public  class UpdateReceiver extends BroadcastReceiver 
    { 
        @Override 
        public void onReceive(Context context, Intent intent) 
        {    
        	// Tag "0" means the update finished and "1" means it failed; any other tag opens React
        	// directly.
        	String Tag = intent.getExtras().getString("Tag");
        	if(Tag.equals("0")){//更新完成
        		int type = -1;
        		// On success, type "1" opens React, and "3" shows a success toast first. Other
        		// types map to -1 and do nothing here, since "2" already opened React from
        		// handler.
        		switch(infoObj.getWebObj().getUpdateType()){
					case "1":
						type = 0;
						break;
					case "3":
						type = 1;
						break;
					default:
						break;
					}
        		switch(type){
					case 0: 
						IntentReact();
						break;
					case 1: 
						Toast.makeText(YLWelcomeActivity.this,getString(R.string.update_success),Toast.LENGTH_LONG).show();
						IntentReact();
						break;
					default:
							break;
					}
		        	
        	}else if(Tag.equals("1")){//更新失败
        		// type starts at 0, so a failed "1" update opens React without a toast. "3" shows
        		// a failure toast first, and other types become -1.
        		int type = 0;
        		switch(infoObj.getWebObj().getUpdateType()){
					case "1":
						break;
					case "3":
						type = 1;
						break;
					default:
						type = -1;
						break;
					}
        		switch(type){
					case 0: 
						IntentReact();
						break;
					case 1: 
						Toast.makeText(YLWelcomeActivity.this,getString(R.string.update_failed),Toast.LENGTH_LONG).show();
						IntentReact();
						break;
					default:
						break;
					}
        	}else{
        		IntentReact();
        	}
        	
        	updateProgre.setVisibility(View.GONE);
        	// Unregisters through the broadcast's context and clears the field, so onDestroy does
        	// not unregister it again.
        	if(updateReceiver!=null){
            	context.unregisterReceiver(updateReceiver);
            	updateReceiver = null;
            }
        } 
    }
	
}
