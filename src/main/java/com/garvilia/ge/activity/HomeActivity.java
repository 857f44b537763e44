/*
 * Runs the app's home screen: seven swipeable news categories under a tab strip with a sliding
 * cursor, an auto-scrolling slideshow header, a left menu, and an in-app update check, download
 * and install. Each category page is fetched by an AsyncTask, parsed by parserJsonData and bound
 * by initRefreshView, which records that page's list, grid and adapters in per-View maps. On a
 * page switch those maps restore the shared "current" fields (mAdapter, mListView, gadapter,
 * mPullToRefreshView), and mHandler, the refresh callbacks and the list/grid toggle act on them.
 * The slideshow is driven by a scheduled executor that posts to mHandler. Update progress goes
 * through MyHandler.
 */
package com.garvilia.ge.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.google.gson.reflect.TypeToken;
import com.garvilia.ge.R;
import com.garvilia.ge.adapter.GridViewAdapter;
import com.garvilia.ge.domain.AppVersion;
import com.garvilia.ge.domain.NewsDetail;
import com.garvilia.ge.util.ConstantValues;
import com.garvilia.ge.util.GsonUtil;
import com.garvilia.ge.util.HttpConnect;
import com.garvilia.ge.util.JsonToObjectUtil;
import com.garvilia.ge.util.Options;
import com.garvilia.ge.view.CustomListView;
import com.garvilia.ge.view.PullToRefreshView;
import com.garvilia.ge.view.SlidingMenuView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.update.UmengUpdateAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends Activity implements OnClickListener {

    /**
     * Image loader singleton used for the slideshow images and the list thumbnails; the left
     * menu's cache-clear item also clears it.
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * One ImageView per slideshow item, reused for every virtual position of the endless slideshow
     * pager (index = position % length).
     */
    private ImageView[] images;
    /**
     * Holds only 0..n-1 for n slideshow items; it is used for its length when sizing images.
     */
    private int[] imageIds;
    /**
     * Slideshow indicator dots taken from the header layout; setImageBackground highlights one of
     * them by index.
     */
    private List<View> dots;
    private ViewPager mViewPager;
    /**
     * Message code that PagerTask posts to mHandler to move the slideshow to dangqianposstion.
     */
    private static final int PIC = 12;
    private Handler handler;
    private ScheduledExecutorService scheduledExecutorService;
    private TextView tv_title;
    private TextView tv_1, tv_2, tv_3, tv_4, tv_5, tv_6, tv_7;
    private ImageView touxiang;// 头像
    private ImageView zhaoxiang;// 照相机
    private LayoutInflater inflater;
    private String[] titles;
    /**
     * Category pager holding the seven pages in the same order as the tv_1..tv_7 tabs.
     */
    public ViewPager lPager;
    public List<View> views;
    private ImageView iv_cursor;
    /**
     * imgWidth and viewOffset are computed once in setIv_cursorWidth, which must run before
     * MyOnPagerChangerListener is built because that listener copies them into its offsets when it
     * is constructed.
     */
    private int imgWidth, viewOffset;// 来自bitmap和屏幕宽度
    private int screenWidth;
    /**
     * currentView is the category tab index (0..6) the cursor sits on. dangqianposstion is the
     * slideshow's virtual page index; it is replaced with images.length * 100 once the slideshow
     * loads.
     */
    private int currentView = 0, dangqianposstion = 400;
    private View jinghua; // 精华
    private View shizhuang;// 时装
    private View meirong;// 美容
    private View shepin;// 奢品
    private View mingxing;// 明星
    private View lehuo;// 乐活
    private View nanshi;// 男士
    /**
     * Next server page number for each category. Load-more increments it, pull-to-refresh resets
     * it to 1, and onPageSelected treats 1 as "still needs a first fetch".
     */
    private int jinghua_startId = 1, shizhuang_startId = 1, meirong_startId = 1, shepin_startId = 1, mingxing_startId = 1,
            lehuo_startId = 1, nanshi_startId = 1;
    /**
     * Adapter and list of the page most recently bound or selected; mHandler and the list/grid
     * toggle always act on these, so they must point at the visible page.
     */
    private CustomListAdapter mAdapter;
    private CustomListView mListView;
    List<NewsDetail> toutiaoLis = new ArrayList<NewsDetail>();
    private List<NewsDetail> toutiaoList = new ArrayList<NewsDetail>();
    private List<NewsDetail> yuleList = new ArrayList<NewsDetail>();
    private List<NewsDetail> tiyuList = new ArrayList<NewsDetail>();
    private List<NewsDetail> caijingList = new ArrayList<NewsDetail>();
    /**
     * Registries keyed by a category's root View, filled by initRefreshView: each bind records the
     * page's new adapters, while its widgets, which stay the same, are recorded once;
     * onPageSelected reads them back into the current fields.
     */
    private Map<View, CustomListAdapter> maps = new HashMap<View, CustomListAdapter>();
    private Map<View, CustomListView> mapList = new HashMap<View, CustomListView>();
    private Map<View, GridViewAdapter> mapsGridView = new HashMap<View, GridViewAdapter>();
    private Map<View, GridView> mapsGridViewList = new HashMap<View, GridView>();
    private Map<View, PullToRefreshView> mpullToRefreshViews = new HashMap<View, PullToRefreshView>();
    List<NewsDetail> viewpagerImageList = new ArrayList<NewsDetail>();
    private boolean istrue = false;
    /**
     * Display mode shared by all pages: false shows the list, true shows the grid inside the
     * pull-to-refresh view.
     */
    private boolean bodyrightIsTrue = false;
    private SlidingMenuView smv;
    private ImageView bodyright, qingchuhuanchong;
    /**
     * Time of the last back press, used for the two-second double-press exit.
     */
    private long mExitTime;
    /**
     * Set once the slideshow header has been added to the first category's list, so it is added
     * only once.
     */
    private boolean isFirstviewpager = false;
    public TextView shoucangText;
    /**
     * Main-thread handler. Code 10 appends a load-more batch to the page at index arg1 of views, 11
     * replaces the current page's items, and PIC advances the slideshow.
     */
    public Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {

                case 10: {
                    // The page that asked for the batch, which the user may have left since.
                    View page = views.get(msg.arg1);
                    CustomListAdapter adapter = maps.get(page);
                    if (adapter != null) {
                        // The list and grid adapters are built from the same list object in
                        // initRefreshView, so this one addAll also extends the grid's data; both
                        // are then notified.
                        adapter.mList.addAll((List<NewsDetail>) msg.obj);
                        adapter.notifyDataSetChanged();
                        mapsGridView.get(page).notifyDataSetChanged();
                    }
                    // Runs even when the adapter is null or the batch empty, so the footer and
                    // load-more spinners always stop once a reply arrives.
                    mpullToRefreshViews.get(page).onFooterRefreshComplete();
                    mapList.get(page).onLoadMoreComplete();
                    break;
                }
                case 11: {
                    if (mAdapter != null) {
                        List<NewsDetail> newNews = (List<NewsDetail>) msg.obj;
                        // The grid and list adapters are pointed at the same new list so the two
                        // modes keep showing identical items.
                        gadapter.mList = newNews;
                        mAdapter.mList = newNews;
                        mAdapter.notifyDataSetChanged();
                        gadapter.notifyDataSetChanged();
                    }
                    // Header spinners stop whether or not an adapter exists.
                    mPullToRefreshView.onHeaderRefreshComplete();
                    mListView.onRefreshComplete();
                    break;
                }

                case PIC:
                    // The counter is stepped here on the main thread, where a swipe also sets it.
                    dangqianposstion = dangqianposstion + 1;
                    mViewPager.setCurrentItem(dangqianposstion);
                    break;

                default:
                    break;
            }

        };
    };
    /**
     * Installed versionCode, compared with the server's version number in checkVersion.
     */
    private int versionCode;
    /**
     * The downloaded APK goes into the app's cache directory under a fixed file name; each
     * download overwrites the same file.
     */
    private String savePath;
    private String saveFileName;
    private ProgressBar mProgress;
    private TextView mProgressDownload;
    /**
     * Message codes the download thread sends to MyHandler.
     */
    private static final int DOWNLOADING = 1;// 下载中
    private static final int DOWNLOADED = 2;// 下载完成
    private static final int DOWNLOAD_FAILED = 3;// 下载失败
    private static final int SUCCESS = 4;
    private String downUrl;
    /**
     * Download percentage written by the download thread and read by MyHandler on the main thread
     * when DOWNLOADING arrives.
     */
    private int progress;
    private AlertDialog downloadDialog;
    /**
     * Checked after each chunk is written; when true the download loop exits without sending
     * DOWNLOADED.
     */
    private boolean cancelFlag = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savePath = getCacheDir().getPath();
        saveFileName = savePath + "/" + "newsapp.apk";

        // Starts the Umeng update check; setUpdateOnlyWifi(false) lets it run on mobile data too.
        UmengUpdateAgent.update(this);
        UmengUpdateAgent.setUpdateOnlyWifi(false);

        // requestWindowFeature has to be called before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏标题栏
        setContentView(R.layout.home);
        // The order is fixed: initSlidView inflates the seven category views and the tab cursor,
        // which getData and the page listener compare against, so it must run before getData.
        checkVersion();
        initSlidView();
        // The slideshow fetch is asynchronous. Whichever of it and the first category's list comes
        // second puts the header on that list.
        getViewpagerData();
        inileft();

        // Type 0 is the first load of the first category (server page 1), since the pager's first
        // selection does not fire onPageSelected.
        getData(ConstantValues.appOpen, jinghua);

    }

    /**
     * Reads the installed versionCode, then fetches the server's version record on a background
     * thread; only when the server's version number is higher does it switch to the UI thread to
     * show the update dialog.
     */
    private void checkVersion() {
        PackageManager pm = this.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
            // If the lookup fails, versionCode stays 0, so any server version above 0 shows the
            // dialog.
            versionCode = pi.versionCode;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }

        new Thread(new Runnable() {

            @Override
            public void run() {
                String result = getData();
                // An empty result (non-200 response) skips the check without a dialog.
                if (!TextUtils.isEmpty(result)) {
                    AppVersion appVersion = GsonUtil.parseJsonToBean(result, AppVersion.class);
                    if (appVersion != null) {
                        downUrl = appVersion.getDownloadUrl();
                        final String isForce = appVersion.getSForcedUpdate();
                        // Example: installed versionCode 12 and server versionNo "13" gives 13 >
                        // 12, so the dialog is shown. Equal or lower values do nothing.
                        if (Integer.valueOf(appVersion.getVersionNo()) > versionCode) {
                            // Dialogs must be created on the main thread, hence runOnUiThread.
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    showNoticeDialog(isForce);
                                }
                            });

                        }
                    }
                }
            }
        }).start();

    }

    /**
     * Blocking POST of the form field app_id, so it must only run off the main thread. It returns
     * the body for HTTP 200 and an empty string for any other status; on an exception it returns
     * the exception's message text.
     */
    private String getData() {
        String uriAPI = "http://www.newsapp.example/APP/check";
        String result = "";
        HttpPost httpRequst = new HttpPost(uriAPI); // 创建HttpPost对象
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("app_id", "YOUR_APP_ID"));
        try {
            httpRequst.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
            HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequst);
            if (httpResponse.getStatusLine().getStatusCode() == 200) {

                HttpEntity httpEntity = httpResponse.getEntity();
                result = EntityUtils.toString(httpEntity);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            result = e.getMessage().toString();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            result = e.getMessage().toString();

        } catch (IOException e) {
            e.printStackTrace();
            result = e.getMessage().toString();

        }
        return result;
    }

    /**
     * 显示更新对话框
     */
    public void showNoticeDialog(String level) {
        // 构造对话框
        RelativeLayout dialogView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.updata_dialog, null);
        // Non-cancelable and shown before its content is set; setContentView on the window must
        // come after show() for the custom layout to take effect.
        final Dialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCancelable(false);
        dialog.show();
        dialog.getWindow().setContentView(dialogView);
        TextView update = (TextView) dialogView.findViewById(R.id.update_tv_download);
        TextView cancel = (TextView) dialogView.findViewById(R.id.update_tv_cancel);
        // Level "0" hides the cancel button, leaving download as the only choice.
        if (level.equals("0")) {
            cancel.setVisibility(View.GONE);
        }
        TextView updatatitle = (TextView) dialogView.findViewById(R.id.updatatitle);
        updatatitle.setText("发现新版本");
        update.setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {
                showDownloadDialog();
            }
        });

        cancel.setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        // Consumes every key; back closes the whole activity rather than just the dialog, so a
        // required update can't be skipped by dismissing it.
        dialog.setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    finish();
                }
                return true;
            }
        });
    }

    /**
     * 显示软件下载对话框
     */
    public void showDownloadDialog() {
        // Builds a non-cancelable progress dialog whose bar and label MyHandler updates, then
        // starts the download at once.
        final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        TextView tv = new TextView(this);
        tv.setText("正在更新，请稍后...");
        tv.setTextSize(16);
        tv.setTextColor(Color.BLACK);
        tv.setPadding(30, 20, 10, 10);
        dialog.setCustomTitle(tv);
        View v = LayoutInflater.from(this).inflate(R.layout.softupdate_progress, null);
        mProgress = (ProgressBar) v.findViewById(R.id.update_progress);
        mProgressDownload = (TextView) v.findViewById(R.id.update_tv_download);
        dialog.setView(v);
        downloadDialog = dialog.create();
        downloadDialog.setCancelable(false);
        downloadDialog.show();
        // Returning true swallows every key press, so the dialog stays until MyHandler dismisses
        // it on completion or failure.
        downloadDialog.setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.KEYCODE_BACK) {
                }
                return true;
            }
        });
        // 下载文件
        downloadAPK();
    }

    /**
     * 下载APK
     */
    public void downloadAPK() {
        // MyHandler is created lazily and reused; it holds the activity only weakly.
        if (handler == null) {
            handler = new MyHandler(this);
        }

        // Creates the cache directory and an empty target file up front; creation failures are
        // only logged and show up later as a write failure.
        File file = new File(savePath);
        if (!file.exists()) {
            file.mkdir();
        }

        final File ApkFile = new File(saveFileName);
        if (!ApkFile.exists()) {
            try {
                ApkFile.createNewFile();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // The stream is read on a worker thread because network I/O is not allowed on the main
        // thread.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    URL url = new URL(downUrl);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.connect();
                    int length = conn.getContentLength();
                    InputStream is = conn.getInputStream();

                    FileOutputStream fos = new FileOutputStream(ApkFile);
                    int count = 0;
                    // Reads in 1024-byte chunks and reports progress after every read.
                    byte[] buf = new byte[1024];

                    while (true) {
                        int numRead = is.read(buf);
                        count = count + numRead;
                        // The cast to float keeps integer division from giving 0: count 512000 of
                        // length 1024000 gives 0.5 * 100 = 50.
                        progress = (int) (((float) count / length) * 100);

                        // 更新进度
                        handler.sendEmptyMessage(DOWNLOADING);
                        // read() returns -1 at end of stream, which signals completion; MyHandler
                        // then dismisses the dialog and installs.
                        if (numRead <= 0) {
                            // 下载完成
                            handler.sendEmptyMessage(DOWNLOADED);
                            break;
                        }
                        fos.write(buf, 0, numRead);

                        if (cancelFlag) {
                            break;
                        }
                    }

                    fos.close();
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(DOWNLOAD_FAILED);
                }
            }
        }).start();
    }


    /**
     * 安装APK
     */
    public void installAPK() {

        // Runs on the main thread from MyHandler after DOWNLOADED. It returns silently if the file
        // is missing.
        File apkFile = new File(saveFileName);
        if (!apkFile.exists()) {
            return;
        }
        // The APK sits in the private cache directory; making it readable by all lets the separate
        // package installer process open it through the file URI.
        apkFile.setReadable(true, false);

        // An APK whose package name or signing certificates differ from the running app is deleted
        // and never handed to the installer.
        if (!hasSameSignature(apkFile)) {
            apkFile.delete();
            return;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK starts the installer in its own task, separate from this activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.parse("file://" + apkFile.toString()), "application/vnd.android.package-archive");
        startActivity(intent);

    }

    /**
     * True only when the archive parses, carries at least one signature, has this app's package
     * name, and its signature array equals the installed one element by element, in the same
     * order.
     */
    private boolean hasSameSignature(File apkFile) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getPath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares the Signature objects pairwise with equals, so both the count
            // and the order must match.
            return Arrays.equals(installed.signatures, archive.signatures);
        } catch (NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Wires the left sliding menu items and the list/grid toggle button to leftClick.
     */
    private void inileft() {
        touxiang = (ImageView) findViewById(R.id.touxiang);
        souchang = (LinearLayout) findViewById(R.id.souchang);
        shengji = (LinearLayout) findViewById(R.id.shengji);
        fenxiangshezhi = (LinearLayout) findViewById(R.id.fenxiangshezhi);
        lixianyuedu = (LinearLayout) findViewById(R.id.lixianyuedu);
        yuedufankui = (LinearLayout) findViewById(R.id.yuedufankui);
        qingchuhuanchong = (ImageView) findViewById(R.id.huanchong);
        bodyright = (ImageView) findViewById(R.id.body_right);
        souchang.setOnClickListener(leftClick);
        shengji.setOnClickListener(leftClick);
        fenxiangshezhi.setOnClickListener(leftClick);
        lixianyuedu.setOnClickListener(leftClick);
        yuedufankui.setOnClickListener(leftClick);
        qingchuhuanchong.setOnClickListener(leftClick);
        bodyright.setOnClickListener(leftClick);
    }

    /**
     * Dispatches left-menu taps: opening the favourites, share settings, offline and feedback
     * screens, forcing an Umeng update check, clearing the image caches, and toggling list/grid
     * mode.
     */
    View.OnClickListener leftClick = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.souchang:
                    Intent intent = new Intent(HomeActivity.this, ShouCangActivity.class);
                    startActivity(intent);
                    break;
                case R.id.shengji:
                    UmengUpdateAgent.forceUpdate(getApplicationContext());
                    // This toast is shown right after forceUpdate is called, without waiting for
                    // its result.
                    Toast.makeText(getApplicationContext(), "暂无更新", Toast.LENGTH_SHORT).show();
                    break;
                case R.id.fenxiangshezhi:
                    Intent intentf = new Intent(HomeActivity.this, FenXiangActivity.class);
                    startActivity(intentf);
                    break;
                case R.id.lixianyuedu:
                    Intent intentl = new Intent(HomeActivity.this, LiXianActivity.class);
                    startActivity(intentl);
                    break;
                case R.id.yuedufankui:
                    Intent intenty = new Intent(HomeActivity.this, FanKuiActivity.class);
                    startActivity(intenty);
                    break;
                case R.id.huanchong:
                    Toast.makeText(getApplicationContext(), "正在清除缓冲，请稍等", Toast.LENGTH_SHORT).show();
                    // Clears both the memory and the disk caches of the image loader.
                    imageLoader.clearMemoryCache();
                    imageLoader.clearDiscCache();
                    Toast.makeText(getApplicationContext(), "已清除缓冲", Toast.LENGTH_SHORT).show();
                    break;
                case R.id.body_right:
                    // The current mode is passed in; setBodyRightBack flips it and updates the
                    // icon.
                    setBodyRightBack(bodyrightIsTrue);
                    break;
                default:
                    break;
            }
        }
    };
    private LinearLayout fenxiangshezhi;
    private LinearLayout souchang, shengji;
    private LinearLayout lixianyuedu;
    private LinearLayout yuedufankui;
    private View headView;

    /*
     * 滑动的初始化控件
     */
    private void initSlidView() {
        // Binds the seven category tabs to this activity's onClick, which moves the pager to the
        // matching page.
        tv_1 = (TextView) findViewById(R.id.tv_1);
        tv_2 = (TextView) findViewById(R.id.tv_2);
        tv_3 = (TextView) findViewById(R.id.tv_3);
        tv_4 = (TextView) findViewById(R.id.tv_4);
        tv_5 = (TextView) findViewById(R.id.tv_5);
        tv_6 = (TextView) findViewById(R.id.tv_6);
        tv_7 = (TextView) findViewById(R.id.tv_7);
        tv_1.setOnClickListener(this);
        tv_2.setOnClickListener(this);
        tv_3.setOnClickListener(this);
        tv_4.setOnClickListener(this);
        tv_5.setOnClickListener(this);
        tv_6.setOnClickListener(this);
        tv_7.setOnClickListener(this);

        findViewById(R.id.openLeft).setOnClickListener(this);
        // 滑动块
        iv_cursor = (ImageView) findViewById(R.id.iv_cursor);
        // Must run before MyOnPagerChangerListener is created below, because that listener reads
        // imgWidth and viewOffset when it is built.
        setIv_cursorWidth();
        views = new ArrayList<View>();
        LayoutInflater li = getLayoutInflater();
        jinghua = li.inflate(R.layout.home_jinghua, null);

        shizhuang = li.inflate(R.layout.home_shizhuang, null);

        meirong = li.inflate(R.layout.home_meirong, null);

        shepin = li.inflate(R.layout.home_shepin, null);

        mingxing = li.inflate(R.layout.home_mingxing, null);

        lehuo = li.inflate(R.layout.home_lehuo, null);

        nanshi = li.inflate(R.layout.home_nanshi, null);

        // The order here defines page index 0..6, which must match tv_1..tv_7, the onPageSelected
        // cases and the category checks in getData.
        views.add(jinghua);
        views.add(shizhuang);
        views.add(meirong);
        views.add(shepin);
        views.add(mingxing);
        views.add(lehuo);
        views.add(nanshi);

        lPager = (ViewPager) findViewById(R.id.vPager);
        lPager.setAdapter(new MyPagerAdapter(views));
        lPager.setCurrentItem(0);
        lPager.setOnPageChangeListener(new MyOnPagerChangerListener());
        smv = (SlidingMenuView) findViewById(R.id.mySlidingMenuView);
        // The sliding menu is given the category pager, which it uses for its own touch handling.
        smv.setViewPager(lPager);

    }

    // 设置tab 的宽度
    private void setIv_cursorWidth() {
        // Places the cursor image centred within the first of seven equal tab slots, by
        // translating its image matrix.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        imgWidth = BitmapFactory.decodeResource(getResources(), R.drawable.night_base_action_bar_back_divider).getWidth();
        // Example: screen 1080 px and image 60 px gives slot 1080 / 7 = 154 and offset (154 - 60)
        // / 2 = 47 px.
        viewOffset = (screenWidth / 7 - imgWidth) / 2;
        Matrix mx = new Matrix();
        mx.postTranslate(viewOffset, 0);
        iv_cursor.setImageMatrix(mx);
    }

    /*
     * viewpager滑动的时候初始化 顶部字体的颜色
     */
    private void initTextColor() {
        // Resets all tabs to black; onPageSelected then colours only the selected tab red.
        tv_1.setTextColor(getResources().getColor(R.color.black));
        tv_2.setTextColor(getResources().getColor(R.color.black));
        tv_3.setTextColor(getResources().getColor(R.color.black));
        tv_4.setTextColor(getResources().getColor(R.color.black));
        tv_5.setTextColor(getResources().getColor(R.color.black));
        tv_6.setTextColor(getResources().getColor(R.color.black));
        tv_7.setTextColor(getResources().getColor(R.color.black));
    }

    /*
     * 将数据添加到listview
     */
    private void initRefreshView(final View item, final List<NewsDetail> mList, int typeid) {
        // Builds the list and grid for one category page from a parsed batch, attaches both to the
        // same list object, records them in the per-page maps, and wires refresh, load-more and
        // item taps back to getData for that page. An empty batch changes nothing.
        if (mList.size() == 0) {
            return;
        }
        // Becomes the current adapter, so the handler and the toggle now act on this page.
        mAdapter = new CustomListAdapter(this, mList);
        mListView = (CustomListView) item.findViewById(R.id.mListView);
        // The slideshow header goes only on the first category's list and only once. If the
        // slideshow has not loaded yet, the list is bound without it and initFourmPic adds it.
        if (item == jinghua && !isFirstviewpager && headView != null) {
            mListView.addHeaderView(headView);
            isFirstviewpager = true;
        }
        mListView.setAdapter(mAdapter);
        CustomListView listView = mapList.get(item);
        // A refresh creates a new adapter and sets it on the list, so it replaces the recorded one,
        // which onPageSelected restores on return to this page.
        maps.put(item, mAdapter);
        if (listView == null) {
            mapList.put(item, mListView);
        }
        // 刷新listview的数据
        mListView.setOnRefreshListener(new CustomListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Type 1 resets this page's counter to 1 and refetches the first page.
                getData(ConstantValues.refresh, item);

            }
        });
        // 加载更多
        mListView.setOnLoadListener(new CustomListView.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                // Type 2 increments this page's counter and fetches the next page; the result is
                // appended through mHandler message 10.
                getData(ConstantValues.load, item);
            }
        });
        mListView.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With a header attached, ListView reports id -1 for the header row; other ids
                // come from getItemId, which returns the index within mList, so header taps are
                // ignored and the header offset needs no correction.
                if (id != -1) {
                    NewsDetail newss = mList.get((int) id);
                    Intent in = new Intent(HomeActivity.this, NeiRongActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("news", newss);
                    in.putExtras(bundle);
                    startActivity(in);
                }
            }
        });
        // 内容显示block的
        mPullToRefreshView = (PullToRefreshView) item.findViewById(R.id.main_pull_refresh_view);

        // The grid shares mList with the list adapter, so both show the same items.
        gadapter = new GridViewAdapter(this, mList);
        gridview = (GridView) item.findViewById(R.id.gridview);
        gridview.setAdapter(gadapter);
        GridView gridviewList = mapsGridViewList.get(item);
        PullToRefreshView mpullToRefreshViewa = mpullToRefreshViews.get(item);
        mapsGridView.put(item, gadapter);
        if (gridviewList == null) {
            mapsGridViewList.put(item, gridview);
        }
        if (mpullToRefreshViewa == null) {
            mpullToRefreshViews.put(item, mPullToRefreshView);
        }
        mPullToRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                getData(ConstantValues.refresh, item);

            }
        });
        // 加载更多
        mPullToRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                getData(ConstantValues.load, item);
            }
        });
        // gridview 中条目的点击事件
        gridview.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid has no header, so the position indexes mList directly.
                NewsDetail newss = mList.get(position);
                Intent in = new Intent(HomeActivity.this, NeiRongActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("news", newss);
                in.putExtras(bundle);
                startActivity(in);
            }

        });

        // Applies the current list/grid mode to the views just bound.
        isListview(bodyrightIsTrue);
        switch (typeid) {
            case ConstantValues.appOpen:

                break;
            case ConstantValues.refresh:
                // Pull-to-refresh results come through here rather than mHandler, so the header
                // spinners are stopped here.
                mPullToRefreshView.onHeaderRefreshComplete();
                mListView.onRefreshComplete();
                break;
            default:
                break;
        }

    }

    /**
     * 
     * @param type 0,第一次获取数据
                   1.顶部刷新
                   2.底部刷新
     */
    public void getData(int type, View view) {
        // Picks the category's server page number and category key from which page view was
        // passed, updates that page's counter by type, and starts the fetch. Type 0 leaves the
        // counter as is, 1 resets it to 1, 2 increments it.
        int startId = 0;
        String categoryId = "";
        if (view.equals(jinghua)) {
            if (type == ConstantValues.load) {
                // Example: counter 1 and a load-more gives 2, so page=2 is requested; a later
                // refresh sets it back to 1.
                jinghua_startId++;
            } else if (type == ConstantValues.refresh) {
                jinghua_startId = 1;
            }
            startId = jinghua_startId;
            categoryId = "essence";
        } else if (view.equals(shizhuang)) {
            if (type == ConstantValues.load) {
                shizhuang_startId++;
            } else if (type == ConstantValues.refresh) {
                shizhuang_startId = 1;
            }
            startId = shizhuang_startId;
            categoryId = "fashion";
        } else if (view.equals(meirong)) {
            if (type == ConstantValues.load) {
                meirong_startId++;
            } else if (type == ConstantValues.refresh) {
                meirong_startId = 1;
            }
            startId = meirong_startId;
            categoryId = "beauty";
        } else if (view.equals(shepin)) {
            if (type == ConstantValues.load) {
                shepin_startId++;
            } else if (type == ConstantValues.refresh) {
                shepin_startId = 1;
            }
            startId = shepin_startId;
            categoryId = "luxurys";
        } else if (view.equals(mingxing)) {
            if (type == ConstantValues.load) {
                mingxing_startId++;
            } else if (type == ConstantValues.refresh) {
                mingxing_startId = 1;
            }
            startId = mingxing_startId;
            categoryId = "star";
        } else if (view.equals(lehuo)) {
            if (type == ConstantValues.load) {
                lehuo_startId++;
            } else if (type == ConstantValues.refresh) {
                lehuo_startId = 1;
            }
            startId = lehuo_startId;
            categoryId = "lifestyle";
        } else if (view.equals(nanshi)) {
            if (type == ConstantValues.load) {
                nanshi_startId++;
            } else if (type == ConstantValues.refresh) {
                nanshi_startId = 1;
            }
            startId = nanshi_startId;
            categoryId = "men";
        }
        // A view that matches no category sends startId 0 with an empty category.
        refreshData(view, "http://www.newsapp.example/APP/listnew.php", startId, categoryId, type);

    }

    private void refreshData(View view, String url, int startId, String categoryId, int type) {
        // A new task per request; AsyncTask instances can execute only once.
        getNewsFromServer asyncTask = new getNewsFromServer(view, startId, categoryId, type);
        asyncTask.execute(url);
    }

    private List<NewsDetail> tempList;

    /**
     * Parses a response shaped as an array of objects, each with a "date" and a "con" array of
     * news items, flattening all items into one list. It then rebuilds the page for a first load
     * or refresh, or hands the batch to mHandler for load-more.
     */
    private void parserJsonData(String data, int type, View view) {
        // A fresh list every call; the list handed to adapters or to mHandler is therefore never
        // cleared by a later call.
        tempList = new ArrayList<NewsDetail>();
        if (data != null) {
            try {
                if (!data.equals("")) {
                    // Any missing key or malformed JSON ends parsing silently, keeping the items
                    // parsed before the failure.
                    JSONArray arrayList = new JSONArray(data);
                    for (int i = 0; i < arrayList.length(); i++) {
                        JSONObject obj = arrayList.getJSONObject(i);
                        String times = obj.getString("date");
                        JSONArray array = obj.getJSONArray("con");
                        for (int j = 0; j < array.length(); j++) {
                            JSONObject o = array.getJSONObject(j);
                            NewsDetail detail = new NewsDetail();
                            detail.setId(o.getInt("id"));
                            detail.setTitle(o.getString("title"));
                            detail.setBrieftitle(o.getString("brieftitle"));
                            detail.setUpdate(o.getString("update"));
                            detail.setCategory(o.getString("category"));
                            detail.setThumb(o.getString("thumb"));
                            detail.setContentUrl(o.getString("contentUrl"));
                            detail.setEditor(o.getString("editor"));
                            detail.setOrigin(o.getString("origin"));
                            detail.setDescription(o.getString("description"));
                            tempList.add(detail);
                        }
                    }
                }
            } catch (Exception e) {
            }

        }
        // An empty batch binds nothing; a load-more still goes to mHandler to stop its spinners.
        if (tempList.size() >= 1 || type == ConstantValues.load) {
            switch (type) {
                case ConstantValues.appOpen:
                    initRefreshView(view, tempList, ConstantValues.appOpen);
                    break;
                case ConstantValues.refresh:
                    initRefreshView(view, tempList, ConstantValues.refresh);
                    break;
                case ConstantValues.load:
                    // Load-more goes through the handler, whose code 10 appends to this page's
                    // adapter instead of rebuilding the page.
                    Message load = mHandler.obtainMessage(10, views.indexOf(view), 0, tempList);
                    mHandler.sendMessage(load);
                    break;
                default:
                    break;
            }
        } else if (type == ConstantValues.refresh) {
            mpullToRefreshViews.get(view).onHeaderRefreshComplete();
            mapList.get(view).onRefreshComplete();
        }

    }

    private void getViewpagerData() {
        // The boolean constructor marks the slideshow request, which sends no form parameters and
        // routes the result to initFourmPic.
        getNewsFromServer asyncTask = new getNewsFromServer(true);
        asyncTask.execute("http://www.newsapp.example/APP/index.php?type=slideshow&pagesize=10&page=1");
    }

    /**
     * Builds the slideshow header from the response: one ImageView per item, a set of indicator
     * dots, and an endless pager that starts far from zero so it can scroll both ways. Nothing is
     * built if the first parse returns an empty list.
     */
    private void initFourmPic(String result) {
        if (!result.equals("") && result != null) {
            Log.e("is have ", "viewpager");
            try {
                // This parse is only used to detect an empty list; the list is parsed again with
                // Gson below and that result is what the slideshow uses.
                viewpagerImageList = JsonToObjectUtil.getViewPageData(result);
                if (viewpagerImageList.size() == 0) {
                    return;
                }
            } catch (JSONException e2) {

                e2.printStackTrace();
            }

            viewpagerImageList = (List<NewsDetail>) GsonUtil.parseJsonToList(result,
                    new TypeToken<List<NewsDetail>>() { }.getType());
            options = Options.getListOptions();

            // Each image gets its own ImageView; the loader fills them asynchronously with the
            // list display options.
            imageIds = new int[viewpagerImageList.size()];
            for (int i = 0; i < viewpagerImageList.size(); i++) {
                imageIds[i] = i;
            }
            images = new ImageView[imageIds.length];
            dots = new ArrayList<View>();

            headView = getLayoutInflater().inflate(R.layout.home_forum_pic, null);
            for (int i = 0; i < imageIds.length; i++) {
                ImageView iv = new ImageView(this);
                imageLoader.displayImage(viewpagerImageList.get(i).getImg(), iv, options);
                iv.setScaleType(ScaleType.CENTER_CROP);
                images[i] = iv;
            }

            // Six dots are always used; dots seven to ten are added only when there are enough
            // items, and the seventh is also made visible.
            dots.add(headView.findViewById(R.id.dot_0));
            dots.add(headView.findViewById(R.id.dot_1));
            dots.add(headView.findViewById(R.id.dot_2));
            dots.add(headView.findViewById(R.id.dot_3));
            dots.add(headView.findViewById(R.id.dot_4));
            dots.add(headView.findViewById(R.id.dot_5));
            if (viewpagerImageList.size() >= 7) {
                dots.add(headView.findViewById(R.id.dot_6));
                headView.findViewById(R.id.dot_6).setVisibility(View.VISIBLE);
            }
            if (viewpagerImageList.size() >= 8) {
                dots.add(headView.findViewById(R.id.dot_7));
            }
            if (viewpagerImageList.size() >= 9) {
                dots.add(headView.findViewById(R.id.dot_8));
            }
            if (viewpagerImageList.size() >= 10) {
                dots.add(headView.findViewById(R.id.dot_9));
            }

            MyAdapter adapter = new MyAdapter();
            mViewPager = (ViewPager) headView.findViewById(R.id.vp);
            mViewPager.setAdapter(adapter);
            // Starting at length * 100 leaves room to swipe backwards; example: 5 images gives
            // 500, and 500 % 5 = 0 shows the first image.
            mViewPager.setCurrentItem(images.length * 100);
            // Keeps the auto-scroll counter in step with the starting page.
            dangqianposstion = images.length * 100;
            mViewPager.setOnPageChangeListener(new OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    if (images.length != 0) {
                        // The virtual position is folded to a real index to pick the highlighted
                        // dot, and the auto-scroll continues from whatever page the user swiped
                        // to.
                        setImageBackground(position % images.length);
                        dangqianposstion = position;
                    }
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public void onPageScrollStateChanged(int arg0) {
                }
            });
            if (mapList.get(jinghua) != null && !isFirstviewpager) {
                mapList.get(jinghua).addHeaderView(headView);
                isFirstviewpager = true;
            }
        }
    }

    /**
     * Highlights the dot whose index equals selectItems and resets every other dot.
     */
    private void setImageBackground(int selectItems) {
        for (int i = 0; i < dots.size(); i++) {
            if (i == selectItems) {
                dots.get(i).setBackgroundResource(R.drawable.forcused);
            } else {
                dots.get(i).setBackgroundResource(R.drawable.normal);
            }
        }
    }

    /**
     * Runs on the scheduler's thread, so it only posts PIC; the counter step and the page change
     * happen on the main thread in mHandler.
     */
    private class PagerTask implements Runnable {

        @Override
        public void run() {
            // Does nothing until the slideshow data has arrived.
            if (viewpagerImageList.size() > 0) {
                Message msg = mHandler.obtainMessage(PIC);
                mHandler.sendMessage(msg);

            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new scheduler is created on every resume and shut down in onPause, so auto-scroll only
        // runs while the activity is in front.
        initxiancheng();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 取消线程的自动滚动
        scheduledExecutorService.shutdown();
    }

    private void initxiancheng() {
        // Single thread with a fixed 4-second delay between runs, starting 4 seconds after resume.
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        // 每4秒滚动一次
        scheduledExecutorService.scheduleWithFixedDelay(new PagerTask(), 4, 4, TimeUnit.SECONDS);
    }

    /**
     * 轮播图的适配器
     */
    private class MyAdapter extends PagerAdapter {
        /**
         * Reports Integer.MAX_VALUE pages so the slideshow scrolls endlessly; every position maps
         * to a real image by position modulo the image count.
         */
        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the ImageView the folded index maps to.
            if (images.length != 0) {
                container.removeView(images[position % images.length]);
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View view = null;
            if (images.length == 0) {
                return view;
            } else {
                // The same ImageView serves every position with the same remainder; example: with
                // 3 images, positions 300 and 303 both use images[0].
                view = images[position % images.length];

                view.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent in = new Intent(HomeActivity.this, NeiRongActivity.class);
                        Bundle bundle = new Bundle();
                        // The tap opens the detail screen for the news item at the folded index.
                        bundle.putSerializable("news", viewpagerImageList.get(position % images.length));
                        in.putExtras(bundle);
                        startActivity(in);
                    }
                });
            }
            try {
                // With few images, an adjacent position can map to a view that is still attached,
                // so it is only added when it has no parent; adding an attached view would throw.
                if (view.getParent() == null) {
                    container.addView(view);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return view;
        }

    }

    /**
     * Serves the seven pre-inflated category pages; the pages are never recreated, only attached
     * and detached.
     */
    public class MyPagerAdapter extends PagerAdapter {

        private List<View> views;

        public MyPagerAdapter(List<View> views) {
            super();
            this.views = views;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(position));
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {

            try {
                // A page that is still attached is returned without being added again.
                if (views.get(position).getParent() == null) {
                    ((ViewPager) container).addView(views.get(position), 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return views.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

    }

    /**
     * Background fetch for one category page or the slideshow. The mode is set by the constructor
     * used: the View-based one carries the page, server page number, category and load type; the
     * boolean one marks the slideshow request.
     */
    private class getNewsFromServer extends AsyncTask<String, String, String> {
        private View view;
        private int startId;
        private String categoryId;
        private int type;
        private boolean isViewPager = false;

        public getNewsFromServer(View view, int startId, String categoryId, int type) {
            this.view = view;
            this.startId = startId;
            this.categoryId = categoryId;
            this.type = type;
        }

        public getNewsFromServer(boolean isViewPagers) {
            this.isViewPager = isViewPagers;
        }

        @Override
        protected String doInBackground(String... params) {
            List<NameValuePair> values = new ArrayList<NameValuePair>();
            // Category requests post type, category and page as form fields; the slideshow
            // request's parameters are in its URL, so it posts none.
            if (!isViewPager) {

                values.add(new BasicNameValuePair("type", "iphone"));

                values.add(new BasicNameValuePair("category", categoryId));
                values.add(new BasicNameValuePair("page", startId + ""));
            }
            return HttpConnect.getNews(params[0], values);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A null result is treated as a timeout: the spinners for that load type are stopped
            // and a toast is shown.
            if (!isViewPager) {
                if (result != null) {
                    parserJsonData(result, type, view);
                } else {
                    // 停止刷新 (the spinners of the page that asked, which may no longer be shown)
                    if (type == ConstantValues.refresh) {
                        mpullToRefreshViews.get(view).onHeaderRefreshComplete();
                        mapList.get(view).onRefreshComplete();
                    } else if (type == ConstantValues.load) {
                        mpullToRefreshViews.get(view).onFooterRefreshComplete();
                        mapList.get(view).onLoadMoreComplete();

                    }
                    Toast.makeText(getApplicationContext(), "连接超时", Toast.LENGTH_SHORT).show();
                }
                // For a first load the page's progress bar is hidden whatever the outcome,
                // matching onPreExecute, which showed it.
                if (type == ConstantValues.appOpen) {
                    (view.findViewById(R.id.pb)).setVisibility(View.GONE);
                }

            } else {
                if (result != null) {
                    initFourmPic(result);
                } else {
                    Toast.makeText(getApplicationContext(), "连接超时", Toast.LENGTH_SHORT).show();
                }
            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!isViewPager) {
                // Only a first load of a category shows the page's own progress bar; refresh and
                // load-more use the list's spinners.
                if (type == ConstantValues.appOpen) {
                    (view.findViewById(R.id.pb)).setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Display options shared by the slideshow and the list thumbnails; each CustomListAdapter
     * constructor and initFourmPic reassign it.
     */
    DisplayImageOptions options;

    /*
     * listview 的适配器
     */
    private class CustomListAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        public List<NewsDetail> mList;

        /**
         * A null list becomes an empty list, so getView and getItem always have one to read.
         */
        public CustomListAdapter(Context pContext, List<NewsDetail> pList) {
            mInflater = LayoutInflater.from(pContext);
            options = Options.getListOptions();
            if (pList != null) {
                mList = pList;
            } else {
                mList = new ArrayList<NewsDetail>();
            }

        }

        @Override
        public int getCount() {
            return mList == null ? 0 : mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Returns the index within mList; the list's tap handler relies on this to map a tap's
            // id to mList.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder aHolder;
            // Rows are inflated once and then recycled; the holder saves repeated view lookups.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.home_news_detail, null);
                aHolder = new ViewHolder();
                aHolder.mImage = (ImageView) convertView.findViewById(R.id.news_pic);
                aHolder.mTitle = (TextView) convertView.findViewById(R.id.news_title);
                aHolder.mstyle = (TextView) convertView.findViewById(R.id.news_style);
                convertView.setTag(aHolder);
            } else {
                aHolder = (ViewHolder) convertView.getTag();
            }
            // 对图片进行 缩略图
            NewsDetail detail = mList.get(position);
            aHolder.mTitle.setText(detail.getTitle());
            aHolder.mstyle.setText(detail.getCategory());

            // Thumbnails load asynchronously with the shared options; recycling a row points the
            // same ImageView at the new URL.
            imageLoader.displayImage(detail.getThumb(), aHolder.mImage, options);
            return convertView;
        }

    }

    /**
     * Caches the row's image, title and category views in the row's tag.
     */
    private static class ViewHolder {
        private ImageView mImage;
        private TextView mTitle;
        private TextView mstyle;
    }

    /**
     * Current grid adapter, pull-to-refresh container and grid of the active page; they are
     * reassigned together with mAdapter and mListView.
     */
    GridViewAdapter gadapter;
    PullToRefreshView mPullToRefreshView;
    private GridView gridview;

    /**
     * Moves the tab cursor from the previous tab to the selected one, colours the selected tab,
     * and either fetches the page's first batch or restores its recorded views into the current
     * fields so that later handler and toggle calls reach the visible page.
     */
    private class MyOnPagerChangerListener implements OnPageChangeListener {
        /**
         * Tab-to-tab distance, fixed when the listener is built. Example: offset 47 and image
         * width 60 gives 47 * 2 + 60 = 154, so tab k sits at 154 * k.
         */
        int one = viewOffset * 2 + imgWidth;// 页卡1 -> 页卡2 偏移量
        int two = one * 2;
        int three = one * 3;
        int four = one * 4;
        int five = one * 5;
        int six = one * 6;

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {
            initTextColor();
            Animation anim = null;
            switch (position) {
                case 0:
                    switch (currentView) {
                        case 1:
                            anim = new TranslateAnimation(one, 0, 0, 0);
                            break;
                        case 2:
                            anim = new TranslateAnimation(two, 0, 0, 0);
                            break;
                        case 3:
                            anim = new TranslateAnimation(three, 0, 0, 0);
                            break;
                        case 4:
                            anim = new TranslateAnimation(four, 0, 0, 0);
                            break;
                        case 5:
                            anim = new TranslateAnimation(five, 0, 0, 0);
                            break;
                        case 6:
                            anim = new TranslateAnimation(six, 0, 0, 0);
                            break;

                        default:
                            break;
                    }
                    tv_1.setTextColor(getResources().getColor(R.color.red));

                    // A counter still at 1 means no load-more has happened, so the page is fetched
                    // again, which also rebinds the current fields; otherwise its recorded views
                    // are restored.
                    if (jinghua_startId == 1) {
                        getData(ConstantValues.appOpen, jinghua);

                    } else {
                        mPullToRefreshView = mpullToRefreshViews.get(jinghua);
                        gadapter = mapsGridView.get(jinghua);
                        mAdapter = maps.get(jinghua);
                        mListView = mapList.get(jinghua);

                    }
                    break;
                case 1:
                    switch (currentView) {
                        case 0:
                            anim = new TranslateAnimation(viewOffset, one, 0, 0);
                            break;
                        case 2:
                            anim = new TranslateAnimation(two, one, 0, 0);
                            break;
                        case 3:
                            anim = new TranslateAnimation(three, one, 0, 0);
                            break;
                        case 4:
                            anim = new TranslateAnimation(four, one, 0, 0);
                            break;
                        case 5:
                            anim = new TranslateAnimation(five, one, 0, 0);
                            break;
                        case 6:
                            anim = new TranslateAnimation(six, one, 0, 0);
                            break;
                        default:
                            break;
                    }
                    tv_2.setTextColor(getResources().getColor(R.color.red));
                    // Same rule as the first page: fetch while the counter is 1, otherwise restore
                    // the recorded views.
                    if (shizhuang_startId == 1) {
                        // 不同首页的下拉刷新 精华，时装，美容等
                        getData(ConstantValues.appOpen, shizhuang);

                    } else {
                        mPullToRefreshView = mpullToRefreshViews.get(shizhuang);
                        gadapter = mapsGridView.get(shizhuang);
                        mAdapter = maps.get(shizhuang);
                        mListView = mapList.get(shizhuang);
                    }
                    break;
                case 2:
                    switch (currentView) {
                        case 0:
                            anim = new TranslateAnimation(viewOffset, two, 0, 0);
                            break;
                        case 1:
                            anim = new TranslateAnimation(one, two, 0, 0);
                            break;
                        case 3:
                            anim = new TranslateAnimation(three, two, 0, 0);
                            break;
                        case 4:
                            anim = new TranslateAnimation(four, two, 0, 0);
                            break;

                        case 5:
                            anim = new TranslateAnimation(five, two, 0, 0);
                            break;
                        case 6:
                            anim = new TranslateAnimation(six, two, 0, 0);
                            break;
                        default:
                            break;
                    }
                    tv_3.setTextColor(getResources().getColor(R.color.red));
                    if (meirong_startId == 1) {
                        getData(ConstantValues.appOpen, meirong);
                    } else {
                        mPullToRefreshView = mpullToRefreshViews.get(meirong);
                        gadapter = mapsGridView.get(meirong);
                        mAdapter = maps.get(meirong);
                        mListView = mapList.get(meirong);
                    }
                    break;
                case 3:
                    switch (currentView) {
                        case 0:
                            anim = new TranslateAnimation(viewOffset, three, 0, 0);
                            break;
                        case 1:
                            anim = new TranslateAnimation(one, three, 0, 0);
                            break;
                        case 2:
                            anim = new TranslateAnimation(two, three, 0, 0);
                            break;
                        case 4:
                            anim = new TranslateAnimation(four, three, 0, 0);
                            break;
                        case 5:
                            anim = new TranslateAnimation(five, three, 0, 0);
                            break;
                        case 6:
                            anim = new TranslateAnimation(six, three, 0, 0);
                            break;
                        default:
                            break;
                    }
                    tv_4.setTextColor(getResources().getColor(R.color.red));
                    if (shepin_startId == 1) {
                        getData(ConstantValues.appOpen, shepin);
                    } else {
                        mPullToRefreshView = mpullToRefreshViews.get(shepin);
                        gadapter = mapsGridView.get(shepin);
                        mAdapter = maps.get(shepin);
                        mListView = mapList.get(shepin);
                    }
                    break;
                case 4:
                    switch (currentView) {
                        case 0:
                            anim = new TranslateAnimation(viewOffset, four, 0, 0);
                            break;
                        case 1:
                            anim = new TranslateAnimation(one, four, 0, 0);
                            break;
                        case 2:
                            anim = new TranslateAnimation(two, four, 0, 0);
                            break;
                        case 3:
                            anim = new TranslateAnimation(three, four, 0, 0);
                            break;
                        case 5:
                            anim = new TranslateAnimation(five, four, 0, 0);
                            break;
                        case 6:
                            anim = new TranslateAnimation(six, four, 0, 0);
                            break;
                        default:
                            break;
                    }
                    tv_5.setTextColor(getResources().getColor(R.color.red));
                    if (mingxing_startId == 1) {
                        getData(ConstantValues.appOpen, mingxing);
                    } else {
                        mPullToRefreshView = mpullToRefreshViews.get(mingxing);
                        gadapter = mapsGridView.get(mingxing);
                        mAdapter = maps.get(mingxing);
                        mListView = mapList.get(mingxing);
                    }
                    break;
                case 5:
                    switch (currentView) {
                        case 0:
                            anim = new TranslateAnimation(viewOffset, five, 0, 0);
                            break;
                        case 1:
                            anim = new TranslateAnimation(one, five, 0, 0);
                            break;
                        case 2:
                            anim = new TranslateAnimation(two, five, 0, 0);
                            break;
                        case 3:
                            anim = new TranslateAnimation(three, five, 0, 0);
                            break;
                        case 4:
                            anim = new TranslateAnimation(four, five, 0, 0);
                            break;
                        case 6:
                            anim = new TranslateAnimation(six, five, 0, 0);
                            break;
                        default:
                            break;
                    }
                    tv_6.setTextColor(getResources().getColor(R.color.red));
                    if (lehuo_startId == 1) {
                        getData(ConstantValues.appOpen, lehuo);
                    } else {
                        mPullToRefreshView = mpullToRefreshViews.get(lehuo);
                        gadapter = mapsGridView.get(lehuo);
                        mAdapter = maps.get(lehuo);
                        mListView = mapList.get(lehuo);
                    }
                    break;
                case 6:
                    switch (currentView) {
                        case 0:
                            anim = new TranslateAnimation(viewOffset, six, 0, 0);
                            break;
                        case 1:
                            anim = new TranslateAnimation(one, six, 0, 0);
                            break;
                        case 2:
                            anim = new TranslateAnimation(two, six, 0, 0);
                            break;
                        case 3:
                            anim = new TranslateAnimation(three, six, 0, 0);
                            break;
                        case 4:
                            anim = new TranslateAnimation(four, six, 0, 0);
                            break;
                        case 5:
                            anim = new TranslateAnimation(five, six, 0, 0);
                            break;
                        default:
                            break;
                    }
                    tv_7.setTextColor(getResources().getColor(R.color.red));
                    if (nanshi_startId == 1) {
                        getData(ConstantValues.appOpen, nanshi);

                    } else {
                        mPullToRefreshView = mpullToRefreshViews.get(nanshi);
                        gadapter = mapsGridView.get(nanshi);
                        mAdapter = maps.get(nanshi);
                        mListView = mapList.get(nanshi);
                    }
                    break;
                default:
                    break;
            }

            // Stored after the switch so the next selection animates from this tab.
            currentView = position;
            // Fill-after keeps the cursor at its new x when the 300 ms animation ends.
            anim.setFillAfter(true);
            anim.setDuration(300);
            iv_cursor.startAnimation(anim);

            // Re-applies the shared list/grid mode to the page that is now current.
            isListview(bodyrightIsTrue);
        }
    }

    /*
     * 上部字体增加监听
     */
    @Override
    public void onClick(View v) {
        // Handles the menu button and the seven tab labels; tapping a tab moves the pager, which
        // in turn fires onPageSelected.
        switch (v.getId()) {
            // 打开左侧的菜单
            case R.id.openLeft:
                if (smv.menuIsOpen()) {
                    smv.closeLeftMenu();
                } else {
                    smv.openLeftMenu();
                }
                break;
            case R.id.tv_1:
                // Each tab index matches the page order built in initSlidView.
                lPager.setCurrentItem(0);
                break;
            case R.id.tv_2:
                lPager.setCurrentItem(1);
                break;
            case R.id.tv_3:
                lPager.setCurrentItem(2);
                break;
            case R.id.tv_4:
                lPager.setCurrentItem(3);
                break;
            case R.id.tv_5:
                lPager.setCurrentItem(4);
                break;
            case R.id.tv_6:
                lPager.setCurrentItem(5);
                break;
            case R.id.tv_7:
                lPager.setCurrentItem(6);
                break;
            default:
                break;
        }
    }

    // 显示着两种风格
    private void gridviewinit(final View item, final List<NewsDetail> mList) {

    }

    /**
     * Applies a mode to the current page only: false shows the list and hides the grid container,
     * true does the reverse. It does nothing until at least one page has recorded a grid.
     */
    private void isListview(boolean istrue) {
        if (mapsGridViewList.size() > 0) {
            if (!istrue) {
                mListView.setVisibility(View.VISIBLE);
                mPullToRefreshView.setVisibility(View.GONE);
            } else {
                mListView.setVisibility(View.GONE);
                mPullToRefreshView.setVisibility(View.VISIBLE);
            }
        }
    }

    // 设置body_right 样式
    private void setBodyRightBack(boolean istrue) {
        // Flips the mode for the current page, swaps the toggle icon and stores the new mode so
        // pages selected later follow it. It does nothing before any page has been bound.
        if (mapList.size() > 0) {
            if (istrue) {
                mListView.setVisibility(View.VISIBLE);
                mPullToRefreshView.setVisibility(View.GONE);
                bodyright.setBackgroundDrawable(getResources().getDrawable(R.drawable.body_right));
                bodyrightIsTrue = false;
            } else {
                mListView.setVisibility(View.GONE);
                mPullToRefreshView.setVisibility(View.VISIBLE);
                bodyright.setBackgroundDrawable(getResources().getDrawable(R.drawable.body_right2));
                bodyrightIsTrue = true;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The first back press shows a hint and records the time; a second press within 2000
            // ms stops ShareSDK and closes the activity. Example: presses at 10000 and 11500 ms
            // exit, but 10000 and 12500 ms only show the hint again.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(this, "在按一次退出", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                ShareSDK.stopSDK(this);
                finish();
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    /**
     * Static, with a weak reference, so messages still queued from the download thread do not keep
     * a finished activity alive; if the activity is gone, messages are ignored.
     */
    static class MyHandler extends Handler {
        private WeakReference<HomeActivity> mOuter;

        MyHandler(HomeActivity activity) {
            mOuter = new WeakReference<HomeActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            HomeActivity outer = mOuter.get();
            if (outer != null) {
                switch (msg.what) {
                    case DOWNLOADING:
                        // 更新进度
                        outer.mProgress.setProgress(outer.progress);
                        outer.mProgressDownload.setText("已下载：" + outer.progress + "%");
                        break;
                    case DOWNLOADED:
                        if (outer.downloadDialog != null) {
                            outer.downloadDialog.dismiss();
                        }
                        // 安装APK
                        outer.installAPK();
                        break;
                    case DOWNLOAD_FAILED:
                        Toast.makeText(outer, "请到设置中打开存储权限，或存储空间不足！", Toast.LENGTH_SHORT).show();
                        outer.downloadDialog.dismiss();
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
