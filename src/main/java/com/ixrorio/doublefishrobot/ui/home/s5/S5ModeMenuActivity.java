/*
 * Top-level menu for a connected S5 device. From here the user opens one of four mode screens,
 * starts or stops unloading, unbinds the remote, or disconnects. initView reads the current device
 * from SocketManager to set the title and to show the unload row for device type 4. Commands are
 * built as char arrays by DFS5ProtocolMaker and sent with SocketManager.sendData. A disconnect
 * listener set in initListener returns to MainActivity and is cleared in onDestroy. The back key
 * and the back view both go through a confirmation dialog that closes the socket before finishing.
 */
package com.ixrorio.doublefishrobot.ui.home.s5;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixrorio.doublefishrobot.MainActivity;
import com.ixrorio.doublefishrobot.R;
import com.ixrorio.doublefishrobot.base.BaseActivity;
import com.ixrorio.doublefishrobot.ui.home.bean.DeviceBean;
import com.ixrorio.doublefishrobot.utils.socket.DFS5ProtocolMaker;
import com.ixrorio.doublefishrobot.utils.socket.SocketManager;
import com.ixrorio.doublefishrobot.widget.CommonDialog;

public class S5ModeMenuActivity extends BaseActivity {

	@BindView(R.id.tv_title)
	TextView titleTV;
	@BindView(R.id.ll_unload)
	LinearLayout unloadLL;
	// 0: 未开始卸料, 1: 卸料中
	private int unloadState = 0;

	@Override
	protected int getLayoutId() {
		return R.layout.activty_s5_menu;
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initView() {
		DeviceBean deviceBean = SocketManager.getInstance().getCurDeviceBean();
		if (null != deviceBean){
			String name = deviceBean.getAlias();
			// An empty alias leaves the title from the layout in place.
			if (!name.isEmpty()){
				titleTV.setText(name);
			}
			// Only device type 4 makes the unload row visible; other types keep its layout
			// visibility.
			if (deviceBean.getDeviceType() == 4){
				unloadLL.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	protected void initListener() {
		// Setting this listener replaces any earlier one on the shared SocketManager. A dropped
		// connection sends the user back to the main screen.
		SocketManager.getInstance().setOnDisConnectListner(new SocketManager.OnSocketDisConnectListner() {
			@Override
			public void onDisConnect() {
				toMainActivity();
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Cleared before super.onDestroy, so the shared SocketManager no longer calls into this
		// finished activity.
		SocketManager.getInstance().setOnDisConnectListner(null);
		super.onDestroy();
	}

	private void toMainActivity(){
		Intent intent = new Intent(this, MainActivity.class);
		// 在主界面栈中找到对应实例 并把 所在该实例之上的activity pop掉
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Together with CLEAR_TOP, SINGLE_TOP reuses the existing MainActivity instance and hands
		// it the intent, instead of creating a new one.
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}

	private void toS5ModeNormalActivity(){
		Intent intent = new Intent(this,S5ModeNormalActivity.class);
		startActivity(intent);
	}

	private void toS5ModeRandomListActivity(){
		Intent intent = new Intent(this,S5ModeRandomListActivity.class);
		startActivity(intent);
	}

	private void toS5ModeTrainListActivity(){
		Intent intent = new Intent(this,S5ModeTrainListActivity.class);
		startActivity(intent);
	}

	private void toS5ModeCustomListActivity(){
		Intent intent = new Intent(this,S5ModeCustomListActivity.class);
		startActivity(intent);
	}

	@OnClick({R.id.tv_mode_normal,R.id.tv_mode_random,R.id.tv_mode_train,R.id.tv_mode_custom,R.id.tv_unload,R.id.tv_unbind_remote})
	public void onItemClick(View view){
		// Each option view has its own case; any other id does nothing.
		switch (view.getId()){
			case R.id.tv_mode_normal:{	//自由模式
				toS5ModeNormalActivity();
				break;
			}
			case R.id.tv_mode_random:{	//随机模式
				toS5ModeRandomListActivity();
				break;
			}
			case R.id.tv_mode_train:{	//训练模式
				toS5ModeTrainListActivity();
				break;
			}
			case R.id.tv_mode_custom:{	//自定义模式
				toS5ModeCustomListActivity();
				break;
			}
			case R.id.tv_unload:{	//开始卸料
				showUnloadDialog();
				break;
			}
			case R.id.tv_unbind_remote:{	//解绑遥控器
				showUnbindRemoteDialog();
				break;
			}
		}
	}


	@OnClick(R.id.ll_back)
	public void onBackClick(){
		showBackAlert();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode){
			// Returning true consumes the back key, so the screen never closes without the
			// disconnect confirmation.
			case KeyEvent.KEYCODE_BACK:
				showBackAlert();
				return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void showBackAlert() {
		String content = getString(R.string.disconnect_alert);
		CommonDialog dialog = new CommonDialog(S5ModeMenuActivity.this,
				content,
				null,
				new CommonDialog.OnCloseListener() {
					@Override
					public void onClick(Dialog dialog, boolean confirm) {
						if (confirm) {
							// The socket is closed before finishing, so the device is not left
							// connected.
							disconnectWifi();
							finish();
						}
					}
				});
		dialog.setPositiveButton(getString(R.string.disconnect));
		dialog.show();
	}

	private void disconnectWifi() {
		SocketManager.getInstance().disConnectSocket();
	}

	private void showUnloadDialog(){
		// Reset on every open, so the first confirm in a new dialog always starts unloading.
		unloadState = 0;
		String content1 = getString(R.string.unload_alert);
		String content2 = getString(R.string.unload_alert_2);
		CommonDialog dialog = new CommonDialog(S5ModeMenuActivity.this,
				content1,
				content2,
				new CommonDialog.OnCloseListener() {
					@Override
					public void onClick(Dialog dialog, boolean confirm) {
						// One dialog serves two stages. In state 0, confirm turns it into a "stop"
						// dialog with no cancel button, sends unload and sets state 1, while
						// cancel just closes it. In state 1, any click closes it, resets state to
						// 0 and sends stop.
						if (unloadState == 0){
							if (confirm) {
								CommonDialog stopDialog = (CommonDialog) dialog;
								String title = getString(R.string.stop_unload_alert);
								String content = getString(R.string.stop_unload_alert_2);
								stopDialog.setTitle(title);
								stopDialog.setContent(content);
								stopDialog.setPositiveButton(getString(R.string.stop_unload));
								stopDialog.setShowNegativeButton(false);
								stopDialog.refreshUI();
								// The state is set before the unload command goes out, so the next
								// click always takes the stop branch.
								unloadState = 1;
								startUnload();
							}else {
								dialog.dismiss();
							}
						}else {
							dialog.dismiss();
							unloadState = 0;
							stopUnload();
						}
					}
				});
		dialog.setPositiveButton(getString(R.string.unload));
		// Auto-dismiss is off so the dialog can stay open and switch to the stop stage. Each
		// branch closes it explicitly when needed.
		dialog.setAutoDismissWhenClick(false);
		dialog.show();
	}

	private void startUnload(){
		char[] data = DFS5ProtocolMaker.unload();
		// The command array from DFS5ProtocolMaker is passed to the socket unchanged; stopUnload
		// and unbindRemote follow the same pattern.
		SocketManager.getInstance().sendData(data);
	}

	private void stopUnload(){
		char[] data = DFS5ProtocolMaker.stopUnload();
		SocketManager.getInstance().sendData(data);
	}

	private void showUnbindRemoteDialog() {
		String title = getString(R.string.unbind_remote_control);
		String content = getString(R.string.unbind_remote_alert);
		CommonDialog dialog = new CommonDialog(S5ModeMenuActivity.this,
				title,
				content,
				new CommonDialog.OnCloseListener() {
					@Override
					public void onClick(Dialog dialog, boolean confirm) {
						// Only confirmation sends the unbind command; cancelling sends nothing.
						if (confirm) {
							unbindRemote();
						}
					}
				});
		dialog.setPositiveButton(getString(R.string.unbind_2));
		dialog.show();
	}

	private void unbindRemote(){
		char[] data = DFS5ProtocolMaker.unbindRemote();
		SocketManager.getInstance().sendData(data);
	}
}
