package com.beldato.screencastforandroid.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.beldato.screencastforandroid.R;
import com.beldato.screencastforandroid.rtsp.RtspServer;

import app.connect.NetworkUtils;
import app.connect.ProjectionTimer;
import app.connect.SharedPrefUtils;
import app.screen.EncodedFrame;

import callbacks.ResultCallback;

import androidx.core.content.ContextCompat;

import databinding.DrawerViews;

import listeners.ButtonClickListener;
import listeners.OkClickListener;
import listeners.UiActionRunnable;
import listeners.WifiStateReceiver;

import androidx.viewbinding.ViewBindings;

import java.util.Locale;
import java.util.Random;
import java.util.concurrent.ArrayBlockingQueue;

public class MainFragment extends Fragment
	{
	public DrawerViews binding;
	public Context context;
	public Activity activity;
	/**
	 * 0 takes the address from the Wi-Fi connection and uses the ready_to_connect image; 1 takes
	 * it from NetworkUtils and uses the _h image.
	 */
	public int mode;
	public MediaProjection mediaProjection;
	public int rtspPort = RtspServer.DEFAULT_PORT;
	public BroadcastReceiver wifiReceiver;
	public FirebaseAnalytics analytics;
	public static MediaProjectionManager projectionManager;
	public static ProjectionTimer captureThread;
	public static RtspServer server;
	/**
	 * Holds at most the ten newest encoded frames; queueFrame drops the oldest to make room.
	 */
	public static ArrayBlockingQueue<EncodedFrame> frameQueue = new ArrayBlockingQueue<>(10);
	public SharedPrefUtils settings;
	public boolean active = false;
	public final RtspServer.ServerListener serverListener = new RtspServer.ServerListener() {
		@Override
		public void onError(RtspServer rtspServer, Exception exc, int errorCode) {
			// Error code 0 is treated as a port conflict. A random port from 1024 to 49150
			// (nextInt(48127) gives 0 to 48126) is stored under rtsp_port in the server's
			// preferences, and rtspPort is then read back from the server.
			if (errorCode == 0) {
				AlertDialog.Builder builder = new AlertDialog.Builder(MainFragment.this.context);
				builder.setTitle("Port already in use !");
				builder.setMessage("You need to choose another port for the RTSP server !");
				builder.create().show();
				RtspServer server = MainFragment.server;
				int nextInt = new Random().nextInt(48127) + 1024;
				SharedPreferences.Editor edit = server.preferences.edit();
				edit.putString("rtsp_port", String.valueOf(nextInt));
				edit.apply();
				MainFragment.this.rtspPort = MainFragment.server.getPort();
			}
		}

		@Override
		public void onEvent(RtspServer rtspServer, int state) {
			if (state == 0) {
				// runOnUiThread lets UiActionRunnable touch views whichever thread calls onEvent;
				// states other than 0 and 1 are ignored.
				MainFragment.this.activity.runOnUiThread(new UiActionRunnable(MainFragment.this, 0));
			} else if (state == 1) {
				MainFragment.this.activity.runOnUiThread(new UiActionRunnable(MainFragment.this, 1));
			}
		}
	};
	public TelephonyManager telephonyManager;
	private PhoneStateListener phoneStateListener;
	public final ActivityResultLauncher<String> projectionLauncher;

	/**
	 * Registering in the constructor meets the rule that registerForActivityResult be called
	 * before the fragment is created; the RequestPermission result goes to ResultCallback.
	 */
	public MainFragment() {
		ActivityResultContracts.RequestPermission contract = new ActivityResultContracts.RequestPermission();
		ResultCallback callback = new ResultCallback(this);
		projectionLauncher = registerForActivityResult(contract, callback);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		try {
			// Handles request 10001 from startStreaming. A refused consent yields null here, which
			// resets the button for the current mode and stops the service; any exception is only
			// printed.
			mediaProjection = projectionManager.getMediaProjection(resultCode, intent);
			if (mediaProjection != null) {
				captureThread = new ProjectionTimer(mediaProjection, context);
				captureThread.start();
			} else {
				Toast.makeText(getContext(), "Permission Denied", Toast.LENGTH_SHORT).show();
				int currentMode = this.mode;
				if (currentMode == 0) {
					this.binding.connectButton.setImageResource(R.drawable.ready_to_connect);
					this.binding.connectText.setText(R.string.connect);
				} else if (currentMode == 1) {
					this.binding.connectButton.setImageResource(R.drawable.ready_to_connect_h);
					this.binding.connectText.setText(R.string.connect);
				}
				stopStreaming();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds a frame to the shared queue. When ten frames are already waiting, the oldest is removed
	 * first, which makes room for the new frame in the capacity-10 queue.
	 */
	public static void queueFrame(byte[] data, int length, long timestamp) {
		if (frameQueue.size() >= 10) {
			frameQueue.poll();
		}
		EncodedFrame frameData = new EncodedFrame();
		frameData.data = data;
		frameData.timestamp = timestamp;
		frameQueue.add(frameData);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_main, container, false);
		// missingId holds the id being looked up at each step, so the exception below names the
		// view that is absent; for example, a missing text_wifi ends the message with that
		// resource's name.
		int missingId = R.id.btn_connect;
		ImageButton connectButton = (ImageButton) ViewBindings.findChildViewById(view, R.id.btn_connect);
		if (connectButton != null) {
			missingId = R.id.btn_copy;
			ImageView copyButton = (ImageView) ViewBindings.findChildViewById(view, R.id.btn_copy);
			if (copyButton != null) {
				missingId = R.id.btn_hotspot;
				ImageButton hotspotButton = (ImageButton) ViewBindings.findChildViewById(view, R.id.btn_hotspot);
				if (hotspotButton != null) {
					missingId = R.id.btn_wifi;
					ImageButton wifiButton = (ImageButton) ViewBindings.findChildViewById(view, R.id.btn_wifi);
					if (wifiButton != null) {
						missingId = R.id.constraintLay;
						ConstraintLayout innerLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.constraintLay);
						if (innerLayout != null) {
							missingId = R.id.constraintLayout;
							ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.constraintLayout);
							if (contentLayout != null) {
								// Neither guideline is checked for null; a null one is passed on
								// to DrawerViews as it is.
								Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(view, R.id.guideline2);
								Guideline guideline3 = (Guideline) ViewBindings.findChildViewById(view, R.id.guideline3);
								missingId = R.id.imageView6;
								TextView imageView6 = (TextView) ViewBindings.findChildViewById(view, R.id.imageView6);
								if (imageView6 != null) {
									missingId = R.id.imageView7;
									TextView imageView7 = (TextView) ViewBindings.findChildViewById(view, R.id.imageView7);
									if (imageView7 != null) {
										missingId = R.id.imageView8;
										TextView imageView8 = (TextView) ViewBindings.findChildViewById(view, R.id.imageView8);
										if (imageView8 != null) {
											missingId = R.id.iv_bottom;
											ImageView bottomImage = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_bottom);
											if (bottomImage != null) {
												ConstraintLayout root = (ConstraintLayout) view;
												TextView hotspotText = (TextView) ViewBindings.findChildViewById(view, R.id.text_hotspot);
												if (hotspotText != null) {
													TextView ipAddressText = (TextView) ViewBindings.findChildViewById(view, R.id.text_ip_address);
													if (ipAddressText != null) {
														TextView wifiText = (TextView) ViewBindings.findChildViewById(view, R.id.text_wifi);
														if (wifiText != null) {
															TextView connectText = (TextView) ViewBindings.findChildViewById(view, R.id.tv_connect);
															if (connectText != null) {
																binding = new DrawerViews(root, connectButton, copyButton, hotspotButton, wifiButton,
																		innerLayout, contentLayout, guideline2, guideline3, imageView6,
																		imageView7, imageView8, bottomImage, root, hotspotText, ipAddressText,
																		wifiText, connectText);
																return root;
															}
															missingId = R.id.tv_connect;
														} else {
															missingId = R.id.text_wifi;
														}
													} else {
														missingId = R.id.text_ip_address;
													}
												} else {
													missingId = R.id.text_hotspot;
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// Reached only when a required lookup returns null; getResourceName turns missingId into
		// the name used in the message.
		String resourceName = view.getResources().getResourceName(missingId);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

	@Override
	@SuppressLint("MissingPermission")
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// context and activity are first set here; the server listener, call listener, receiver
		// and start/stop methods read them.
		context = getContext();
		activity = getActivity();

		binding.connectButton.setOnClickListener(new ButtonClickListener(this, 0));

		settings = new SharedPrefUtils(activity.getApplicationContext());
		// analytics must be set before logEvent below, which dereferences it.
		analytics = FirebaseAnalytics.getInstance(activity.getApplicationContext());

		logEvent("main_fragment_on_create");

		//initialises media projection manager
		if (projectionManager == null) {
			// The manager is static, so it is fetched once and reused by later instances and by
			// onActivityResult.
			projectionManager = (MediaProjectionManager) context.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
		}
		// set click listeners on the bound views
		binding.copyButton.setOnClickListener(new ButtonClickListener(this, 1));
		binding.wifiButton.setOnClickListener(new ButtonClickListener(this, 2));
		binding.hotspotButton.setOnClickListener(new ButtonClickListener(this, 3));
		binding.hotspotText.setOnClickListener(new ButtonClickListener(this, 4));
		binding.wifiText.setOnClickListener(new ButtonClickListener(this, 5));

		isServiceRunning(RtspServer.class);

		WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		// Together with the two Wi-Fi actions, this access-point action lets the receiver hear
		// Wi-Fi, network and hotspot state changes.
		intentFilter.addAction("android.net.wifi.WIFI_AP_STATE_CHANGED");

		wifiReceiver = new WifiStateReceiver(this, wm);
		// This receiver is unregistered in onDestroy(); both calls use the same activity.
		this.activity.registerReceiver(wifiReceiver, intentFilter);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// getContext is used because the context field is not set until onViewCreated.
		telephonyManager = (TelephonyManager) this.getContext().getSystemService(Context.TELEPHONY_SERVICE);

		phoneStateListener = new PhoneStateListener() {
			@Override
			public void onCallStateChanged(int state, String incomingNumber) {
				// The dialog, the stop and the button reset happen only for a ringing call while
				// the RtspServer service is running.
				if (state == TelephonyManager.CALL_STATE_RINGING && isServiceRunning(RtspServer.class)) {
					AlertDialog.Builder builder = new AlertDialog.Builder(MainFragment.this.context);
					builder.setTitle("Incoming Call");
					builder.setMessage("Stream is Disconnected!");
					builder.setCancelable(true);
					OkClickListener instance = OkClickListener.instance;
					builder.setPositiveButton("Ok", instance);
					builder.create().show();
					stopStreaming();
					int mode1 = MainFragment.this.mode;
					if (mode1 == 0) {
						((ImageButton) MainFragment.this.binding.connectButton).setImageResource(R.drawable.ready_to_connect);
					} else if (mode1 == 1) {
						((ImageButton) MainFragment.this.binding.connectButton).setImageResource(R.drawable.ready_to_connect_h);
					}
					((TextView) MainFragment.this.binding.connectText).setText(R.string.connect);
				}
			}
		};

		// TelephonyManager.listen is used only below API level 31 (S); on newer versions no call
		// listener is registered, and onDestroy applies the same check when removing it.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
			this.telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S && this.phoneStateListener != null) {
			this.telephonyManager.listen(this.phoneStateListener, PhoneStateListener.LISTEN_NONE);
		}
		// The null check covers a fragment destroyed before onViewCreated registered the receiver.
		if (this.wifiReceiver != null) {
			this.activity.unregisterReceiver(this.wifiReceiver);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	public String getRtspUrl() {
		if (this.mode == 0) {
			WifiManager wifiManager = (WifiManager) this.context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			// getIpAddress packs IPv4 with the first octet in the low byte, so the address is
			// unpacked low byte first: 0x0101A8C0 gives 192.168.1.1.
			int ipAddress = wifiManager.getConnectionInfo().getIpAddress();
			String res = "rtsp://" +
                    String.format(Locale.getDefault(), "%d.%d.%d.%d", (ipAddress & 255), (ipAddress >> 8 & 255), (ipAddress >> 16 & 255), (ipAddress >> 24 & 255)) + ":" + rtspPort;
			return res;
		} else if (NetworkUtils.getLocalIpAddress() != null) {
			return "rtsp://" + NetworkUtils.getLocalIpAddress() + ":" + rtspPort;
		} else {
			return "rtsp://";
		}
	}

	public final void startStreaming() {
		logEvent("btn_start_streaming_click");

		// Does nothing when the RtspServer service is already running, so repeated taps do not
		// start a second capture.
		if (!isServiceRunning(RtspServer.class)) {
			if (getRtspUrl() != null && projectionManager != null) {
				// The consent dialog and the service start are issued together; the projection
				// itself is picked up later in onActivityResult under request code 10001.
				startActivityForResult(projectionManager.createScreenCaptureIntent(),10001);
				context.startService(new Intent(activity, RtspServer.class).setAction("start"));
				return;
			}
			Toast.makeText(getContext(), "Server Error Restart App!", Toast.LENGTH_SHORT).show();
		}
	}

	public final void connectWithWifi() {
		logEvent("btn_connect_with_click");
		Intent intent = new Intent("android.settings.WIFI_SETTINGS");
		Object host = getHost();
		// getHost is null when the fragment is not attached, and in that case no settings screen
		// is opened.
		if (host == null) {
			throw new IllegalStateException("Fragment " + this + " not attached to Activity");
		}
		Context hostContext = requireContext();
		ContextCompat.startActivity(hostContext, intent, null);
	}

	public final void stopStreaming() {
		logEvent("btn_stop_streaming_click");

		// Each step is guarded on its own, so the stop action still reaches the service when no
		// capture thread or projection was created.
		if (captureThread != null) {
			captureThread.recorder.running = false;
		}
		if (mediaProjection != null) {
			mediaProjection.stop();
		}
		context.startService(new Intent(activity, RtspServer.class).setAction("stop"));
	}

	public boolean isServiceRunning(Class<?> serviceClass) {
		// Compares fully qualified class names against each running service; Integer.MAX_VALUE
		// puts no limit on how many services are returned.
		ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			if (serviceClass.getName().equals(service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Logs the event under its own name, with a bundle whose single key and value are both that
	 * name; analytics must already be set, as in onViewCreated.
	 */
	public void logEvent(String event) {
		Bundle bundle = new Bundle();
		bundle.putString(event,event);
		analytics.logEvent(event,bundle);
	}
}
