/*
 * Hosts a WebView search page whose query string carries device, package and channel details, then
 * reloads it with latitude and longitude once a location fix arrives. getContentView binds to
 * NotifyService, builds the start URL, loads it and starts location, and onDestroy unbinds that
 * same connection. mUrl holds the last URL loaded by those two steps, and the title-bar back
 * action returns to it. Page script can call notify through the bridge named native. When the main
 * activity is not on tab 0 and the service binder has arrived, notify hands the service a listener
 * that shows a new-message dialog.
 */
package com.selritra.raiders.ui.fragment;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebBackForwardList;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.baidu.location.BDLocation;
import com.selritra.raiders.R;
import com.selritra.raiders.log.MyLog;
import com.selritra.raiders.net.base.RequestParams;
import com.selritra.raiders.service.NotifyService;
import com.selritra.raiders.ui.activity.MainActivity;
import com.selritra.raiders.ui.activity.TitleActivity;
import com.selritra.raiders.utility.MyVolley;
import com.selritra.raiders.utility.Util;
import com.thekiwigame.map.Location;

public class InquiryFragment extends NoticeFragment implements TitleActivity.OnTitleClickListener {

    WebView mWebView;
    /**
     * Set asynchronously in onServiceConnected and null until binding completes, so notify skips
     * the service until the binder arrives.
     */
    NotifyService.MyBinder mBinder;
    /**
     * Home URL of the page: first the base search URL, then replaced by the location-extended URL,
     * and reloaded by the title-bar back action.
     */
    String mUrl;

    ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            MyLog.d("InquiryFragment", "onServiceConnected");
            // The cast requires NotifyService to return a NotifyService.MyBinder from its binding,
            // otherwise it throws ClassCastException.
            mBinder = (NotifyService.MyBinder) service;
        }

        // mBinder is not reset here, so it keeps the last binder after an unexpected disconnect.
        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    @Override
    protected View getContentView() {
        MyLog.d("InquiryFragment", "getContentView");
        Intent intent = new Intent(getActivity(), NotifyService.class);
        // Binding starts each time the content view is built; BIND_AUTO_CREATE creates the service
        // if it is not running, and onDestroy releases it through the same mConnection.
        getActivity().bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
        View root = getActivity().getLayoutInflater().inflate(R.layout.activity_web, null);
        mWebView = (WebView) root.findViewById(R.id.aw_wb_webview);
        mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        WebSettings mSettings = mWebView.getSettings();
        mSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // JavaScript must be on for page script to reach the JSInterface registered below as
        // window.native.
        mSettings.setJavaScriptEnabled(true);
        mWebView.addJavascriptInterface(new JSInterface(), "native");
        // Each callback only logs and then defers to the default behaviour, so links keep loading
        // inside this WebView instead of leaving for another app.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                MyLog.d("InquiryFragment", "shouldOverrideUrlLoading:"+url);
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                MyLog.d("InquiryFragment", "onPageStarted:"+url);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                MyLog.d("InquiryFragment", "onPageFinished:"+url);
                super.onPageFinished(view, url);
            }
        });
        // getDeviceId needs the phone-state permission, and its result is sent as the ime
        // parameter.
        TelephonyManager tm = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        String ime = tm.getDeviceId();
        String bid = getActivity().getPackageName();
        PackageManager pm = getActivity().getPackageManager();
        // Stays empty if the package lookup fails, so appVersion is then sent with an empty value.
        String versionName = "";
        try {
            PackageInfo info = pm.getPackageInfo(getActivity().getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.put("ime", ime);
        params.put("bid", bid);
        params.put("appChannel", getString(R.string.umeng_channel));
        params.put("appVersion", versionName);
        params.put("appName", getString(R.string.app_name));
        params.put("source", "2");
        params.put("os", "android");
        params.put("channel", "yybfuke");
        params.put("transition", "fuke");
        // startLocation later appends "&latitude=..." directly to this result, so it expects the
        // built URL to already contain a query string.
        String url = MyVolley.getRequestUrl("https://search.example/api/search", params, true);
        mUrl = url;
        // The page loads at once without location and loads again when a fix arrives, so it can
        // load twice.
        mWebView.loadUrl(url);
        startLocation(url);
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unbindService(mConnection);
    }

    /**
     * Asks the shared Location helper for one fix and rebuilds the URL from the captured base url,
     * not from mUrl.
     */
    void startLocation(final String url) {
        MyLog.d("InquiryFragment", "start location");
        Location.getInstance(getActivity().getApplicationContext()).locate(new Location.MyLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                super.onReceiveLocation(location);
                // The fix can arrive after the fragment is detached; returning here keeps the
                // callback away from the activity and the WebView.
                if (!isAdded()) {
                    return;
                }
                MyLog.d("InquiryFragment", "latitude=" + location.getLatitude() + ", longitude=" + location.getLongitude());
                // For a fix at 31.2, 121.5 this yields url + "&latitude=31.2&longitude=121.5";
                // since the base is the original url, a later fix replaces the coordinates rather
                // than stacking them.
                String tmpUrl = url + "&latitude=" + location.getLatitude() + "&longitude=" + location.getLongitude();
                MyLog.d("InquiryFragment", tmpUrl);
                mUrl = tmpUrl;
                mWebView.loadUrl(tmpUrl);
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Runs on each show in a show/hide setup and requires the host to be a TitleActivity;
            // the title is reapplied because other fragments in the same activity also set it.
            TitleActivity activity = (TitleActivity) getActivity();
            activity.requestShowTitle();
            activity.setTitleText("问诊");
            ImageView backView = new ImageView(getActivity());
            backView.setImageResource(R.drawable.title_left_arrow);
            // Places a new back-arrow image at title position 0, sized by converting 20 through
            // Util.getPx, and routes title clicks to onTitleClick.
            activity.setTitleView(0, backView, Util.getPx(getActivity(), 20), Util.getPx(getActivity(), 20));
            activity.setOnTitleClickListener(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The WebView belongs to this view; a new one is made when getContentView runs again.
        mWebView.destroy();
    }

    @Override
    public void onTitleClick(int position) {
        MyLog.d("InquiryFragment", "load url...");
        // The position argument is ignored, so any title click acts as back-to-home. A current
        // index of 0 means the page is the first history entry and nothing happens; otherwise
        // confirming reloads mUrl, which adds a new history entry instead of going back.
        WebBackForwardList list = mWebView.copyBackForwardList();
        int currIndex = list.getCurrentIndex();
        if(currIndex > 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("返回");
            builder.setMessage("确认要回到主页面？");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mWebView.loadUrl(mUrl);
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    public class JSInterface {

        /**
         * 通知有新消息
         */
        @JavascriptInterface
        public void notify(String message) {
            // The message text is not used. The cast requires the host to be MainActivity, and
            // while tab 0 is showing no notice is sent.
            MainActivity mainActivity = (MainActivity) InquiryFragment.this.getActivity();
            MyLog.d("InquiryFragment", "new message:"+mainActivity.getCurrentTabIndex());
            if(mainActivity.getCurrentTabIndex() != 0 && mBinder != null) {
                // The service decides when checkMessage runs, and the dialog is built with this
                // fragment's activity at that moment.
                mBinder.notifyMessage(new NotifyListener() {
                    @Override
                    public void checkMessage() {
                        MyLog.d("InquiryFragment", "notifyMessage");
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage("您有收到一条新消息");
                        builder.setTitle("新消息");
                        builder.setPositiveButton("查看", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // A plain intent with no flags, so whether this brings back the
                                // running MainActivity or creates a new one depends on its launch
                                // mode.
                                Intent intent = new Intent();
                                intent.setClass(getActivity(), MainActivity.class);
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        });
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        AlertDialog dialog = builder.create();
                        // A touch outside no longer dismisses the dialog, so the user picks a
                        // button; the back key can still cancel it.
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                    }
                });
            }
        }
    }

    /**
     * Callback passed to NotifyService.MyBinder.notifyMessage; the implementation in notify shows
     * the new-message dialog.
     */
    public interface NotifyListener{
        void checkMessage();
    }
}
