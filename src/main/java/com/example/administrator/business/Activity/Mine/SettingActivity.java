/*
 * Shows the settings screen, with buttons to go back, change phone, manage passwords and log out,
 * and a version row that can download and install an update. onCreate reads the installed
 * versionName and posts a version request; the response sets the red dot beside the version row
 * when the server version differs from the installed one. Tapping that row opens the upgrade
 * dialog only while the dot is visible. From the dialog, retrofitDownload streams the APK to
 * external storage, reports progress through ProgressHelper and, after isSignedAsThisApp accepts
 * the file, hands it to installApk.
 */
package com.example.administrator.business.Activity.Mine;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.business.Activity.Fgmt.FgmtCusActivity;
import com.example.administrator.business.Base.BaseActivity;
import com.example.administrator.business.Bean.VersionIterationBean;
import com.example.administrator.business.R;
import com.example.administrator.business.Utils.MySharedPreferences;
import com.example.administrator.business.Utils.SharePrefencesUtil;
import com.example.administrator.business.Utils.ToastUtils;
import com.example.administrator.business.Utils.version.DownloadApi;
import com.example.administrator.business.Utils.version.DownloadProgressHandler;
import com.example.administrator.business.Utils.version.ProgressHelper;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**设置界面
 */
@ContentView(R.layout.activity_setting)
public class SettingActivity extends BaseActivity {

    @ViewInject(R.id.ll_system_setting_back)
    LinearLayout go_back;
    @ViewInject(R.id.rl_huanbang)
    RelativeLayout rl_huanbang;
    @ViewInject(R.id.rl_management)
    RelativeLayout rl_management;
    @ViewInject(R.id.logout)
    Button logout;
    MySharedPreferences sharedPreferences;
    /**
     * Set by getVersionName from onCreate and compared with the server version in the httpTk
     * callback, which also stores it under "bendi".
     */
    String version;
    String huoqu1;
    String dangqian;
    TextView banbenTest,banbenYuan;
    RelativeLayout Rlbanben;
    /**
     * Holds the last parsed version response; its app version is the value compared with version.
     */
    VersionIterationBean versionIterationBean;
    String apkUrl;
    /**
     * Created in onCreate and read by tankuang2 for the "huoqu" and "test" texts; the httpTk
     * callback writes through its own local instance of the same helper.
     */
    SharePrefencesUtil sharePrefencesUtil;
    TextView tvtan, tv_test;
    Button btn_sheng, btn_nosheng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the findViewById calls and initData, because it sets the layout and
        // fills the @ViewInject fields, which stay null until then.
        x.view().inject(this);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true, 0.2f)
                .barColor(R.color.white)
                .navigationBarColor(R.color.status_color)
                .init();
        banbenTest=(TextView)findViewById(R.id.banben_test);
        banbenYuan=(TextView)findViewById(R.id.banben_yuan);
        Rlbanben=(RelativeLayout)findViewById(R.id.rl_banben);
        // These three lookups discard their results; only the "huoqu" log at the end of onCreate
        // uses the stored value.
        MySharedPreferences.getValueByKey(this,"bendi");
        MySharedPreferences.getValueByKey(this,"huoqu");
        MySharedPreferences.getValueByKey(this,"test");
        sharePrefencesUtil = new SharePrefencesUtil(this);
        apkUrl=sharePrefencesUtil.getSharePrefences("apkurl");

        // Shows the local version saved by an earlier httpTk response, so on a first launch it
        // shows whatever the helper returns for a key that was never written.
        banbenTest.setText(sharePrefencesUtil.getSharePrefences("bendi"));
        // The request is asynchronous, and its callback reads version, which getVersionName sets
        // just after this call; if version were still null there, equals would throw and the
        // callback's catch would log it.
        httpTk();
        try {
            //获取本地apk版本号；
            dangqian=getVersionName().toString();
        }catch (Exception e){
            e.printStackTrace();
            Log.e("banben",  "当前版本号--"+dangqian);
        }
        initData();

        Log.e("huoqu", "本地:"+  MySharedPreferences.getValueByKey(this,"huoqu"));

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    private void initData() {

        // The row acts only while the dot is visible, that is, after a successful response
        // reported a version different from the installed one.
        Rlbanben.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (banbenYuan.getVisibility()==View.VISIBLE){
                    tankuang2();
                }
            }
        });

        ///回退
        go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //换绑手机
        rl_huanbang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                openActivity(ChangePhoneActivity.class);
            }
        });
        //密码管理
        rl_management.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                openActivity(ChangePasswordActivity.class);
            }
        });
        //退出登录
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //清空个人信息
                MySharedPreferences.save(SettingActivity.this, "username", null);
                MySharedPreferences.save(SettingActivity.this, "password", null);
                MySharedPreferences.save(SettingActivity.this, "userid", null);
                MySharedPreferences.save(SettingActivity.this,"head_image",null);
                MySharedPreferences.save(SettingActivity.this,"area_id",null);
                MySharedPreferences.save(SettingActivity.this,"phone",null);
                MySharedPreferences.save(SettingActivity.this,"vip_level_id",null);
                MySharedPreferences.save(SettingActivity.this,"vip_level",null);
                startActivity(new Intent(SettingActivity.this, FgmtCusActivity.class).putExtra("mid", ""));
                finish();
            }
        });
    }
//获取当前apk版本
    private String getVersionName() throws Exception {
        //返回包管理器
        PackageManager packageManager = getPackageManager();
        //返回包的信息
        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        // versionName comes from the manifest of the running package; flags 0 asks for no extra
        // package data.
        version= packInfo.versionName;
        Log.e("dangqian", "当前版本号："+version);

        return version;
    }
    //    请求版本号
    public void httpTk() {
        try{
            Map<String, String> map = new HashMap<String, String>();
            map.put("type", "0");
            // Sends type=0 as the only form parameter.
            OkHttpUtils.post()
                    .url("http://203.0.113.10:8080/HSL/mobile/version/versionIteration")
                    .params(map).build().execute(new StringCallback() {

                @Override
                public void onError (Call call, Exception e,int id){
                    Log.e("huoqu", "错误:" + e);
                }

                @Override
                public void onResponse (String response,int id){
                    Log.e("huoqu", "成功:" + response);
                    try{
                        // If the JSON has no app object, getApp() returns null, and the resulting
                        // exception is caught and logged below before any visibility change.
                        versionIterationBean = new Gson().fromJson(response, VersionIterationBean.class);
                        SharePrefencesUtil sharePrefencesUtil = new SharePrefencesUtil(SettingActivity.this);
                        // Stores the local version and the server version so the upgrade dialog
                        // can read them back later. The server version is stored before the code
                        // check below.
                        sharePrefencesUtil.setSharePrefences("bendi", version);
                        sharePrefencesUtil.setSharePrefences("huoqu", versionIterationBean.getApp().getVersion());
                        huoqu1 = versionIterationBean.getApp().getVersion();
                        Log.d("sai", "获取版本：" + huoqu1);
                        // Only code 200 changes the dot. Example: installed "1.0" and server "1.1"
                        // make it VISIBLE; "1.1" and "1.1" make it GONE. Any other code leaves it
                        // as it was.
                        if (versionIterationBean.getCode() == 200) {
                            if (version.equals(versionIterationBean.getApp().getVersion())) {
                                banbenYuan.setVisibility(View.GONE);//隐藏小圆点
                            } else {
                                banbenYuan.setVisibility(View.VISIBLE);//显示小圆点
                            }

                        }

                    }catch (Exception e){
                        Log.d("sai","FgmtCusACT类:"+e.getMessage());
                    }
                }
            });
        }catch (Exception e){
            Log.d("sai","FgmtCusACT类:"+e.getMessage());
        }
    }
    //弹窗
    public void tankuang2() {
        //1 弹出框
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(SettingActivity.this);
        final android.app.AlertDialog dialog = builder.create();
        View dialogView = View.inflate(SettingActivity.this, R.layout.dialog_login, null);
        //		2.将布局设置给
        dialog.setView(dialogView);
        dialog.show();
        tvtan =  dialogView.findViewById(R.id.tv_tan);
        tv_test = dialogView.findViewById(R.id.tv_test);
        // The title combines a fixed prefix with the server version stored under "huoqu" by the
        // last successful httpTk response.
        tvtan.setText("升级新版" + sharePrefencesUtil.getSharePrefences("huoqu"));
        tv_test.setText(sharePrefencesUtil.getSharePrefences("test"));
        btn_sheng =  dialogView.findViewById(R.id.btn_sheng);
        btn_nosheng = dialogView.findViewById(R.id.btn_nosheng);

        btn_sheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The permission request runs only when both storage permissions are denied; if
                // either one is granted, the download starts. The request asks for all five
                // entries of permissions with request code 1, and this branch does not start the
                // download itself.
                if (SettingActivity.this.checkCallingOrSelfPermission(permissions[0]) != PackageManager.PERMISSION_GRANTED
                        && SettingActivity.this.checkCallingOrSelfPermission(permissions[1]) != PackageManager.PERMISSION_GRANTED) {
                    // 申请授权
                    ActivityCompat.requestPermissions(SettingActivity.this, permissions, 1);
                } else {
// 已经打开了权限，开始下载
                    dialog.dismiss();

                    retrofitDownload();
                }
            }
        });
        btn_nosheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    private void retrofitDownload() {
        // The dialog is not cancelable, so it closes only when onProgress reports done or when
        // onFailure runs.
        final ProgressDialog dialog = new ProgressDialog(SettingActivity.this);
        dialog.setProgressNumberFormat("%1d KB/%2d KB");
        dialog.setTitle("下载");
        dialog.setMessage("正在下载，请稍后...");
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setCancelable(false);
        dialog.show();
        // Retrofit delivers its callbacks on this single background thread rather than the main
        // thread, so the file writing in onResponse stays off the UI thread and onFailure needs
        // runOnUiThread for its toast.
        ExecutorService executorService = Executors.newFixedThreadPool(1);
        final Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(executorService)
                .baseUrl("http://203.0.113.10:8080/");
        // The client built from this helper is the one passed to Retrofit, and the handler
        // registered below through the same helper receives the download's progress.
        OkHttpClient.Builder builder = ProgressHelper.addProgress(null);

        DownloadApi retrofit = retrofitBuilder.client(builder.build()).build().create(DownloadApi.class);

        // 进度回调
        ProgressHelper.setProgressHandler(new DownloadProgressHandler() {
            @Override
            protected void onProgress(long bytesRead, long contentLength, boolean done) {
                Log.e("是否在主线程中运行", String.valueOf(Looper.getMainLooper() == Looper.myLooper()));
                Log.e("onProgress", String.format("%d%% done\n", (100 * bytesRead) / contentLength));
                Log.e("done", "--->" + String.valueOf(done));
                // Bytes are converted to whole KB for the "%1d KB/%2d KB" format. For example,
                // contentLength 2,048,000 and bytesRead 1,024,000 give max 2000, progress 1000 and
                // a logged 50% done.
                dialog.setMax((int) (contentLength / 1024));
                dialog.setProgress((int) (bytesRead / 1024));
                if (done) {
                    dialog.dismiss();
                }

            }
        });

        retrofit2.Call<ResponseBody> call = retrofit.retrofitDownloadBuyUrl("http://203.0.113.10:8080/HSL/mobile/buyer/downloadHeshangApp");
        call.enqueue(new retrofit2.Callback<ResponseBody>() {

            @Override
            public void onResponse(retrofit2.Call<ResponseBody> call, Response<ResponseBody> response) {
                // 服务器返回错误状态码时没有body，按下载失败处理
                if (response.body() == null) {
                    // An error status with no body goes through the same path as a network
                    // failure, which dismisses the dialog and shows the retry toast.
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                try {
                    InputStream is = response.body().byteStream();
                    // The file is written to the root of external storage under a fixed name, so
                    // each download overwrites the previous one.
                    File file = new File(Environment.getExternalStorageDirectory(), "合商.apk");
                    FileOutputStream fos = new FileOutputStream(file);
                    BufferedInputStream bis = new BufferedInputStream(is);
                    byte[] buffer = new byte[1024];
                    int len;
                    // Copies in 1 KB chunks until read returns -1 at the end of the stream.
                    while ((len = bis.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                        fos.flush();
                    }
                    fos.close();
                    bis.close();
                    is.close();
                    // The archive is checked before installation; if it does not match, it is
                    // deleted and installApk is never called.
                    if (!isSignedAsThisApp(file)) {
                        Log.e("download", "apk签名与当前应用不一致");
                        file.delete();
                        return;
                    }
                    installApk(file);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                // 进度框不可取消，失败时关闭并提示
                dialog.dismiss();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast("下载失败,请稍后重试");
                    }
                });
            }
        });
    }

    /**
     * 校验apk的包名与签名是否与当前应用一致
     */
    private boolean isSignedAsThisApp(File file) {
        try {
            PackageManager pm = getPackageManager();
            // The archive is read from the downloaded file and compared against the running
            // package, both with their signing certificates.
            PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // An unreadable archive or missing signatures on either side count as a mismatch
            // rather than an error.
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            if (!getPackageName().equals(archive.packageName)) {
                return false;
            }
            // Signatures are compared as sets, so their order does not matter, but the downloaded
            // file must carry exactly the same signers as the installed app.
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 安装apk
     */
    private void installApk(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // 由于没有在Activity环境下启动Activity,设置下面的标签
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); //添加这一句表示对目标应用临时授权该Uri所代表的文件
            // 参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致，参数3 共享的文件
            Uri apkUri = FileProvider.getUriForFile(mContext, "com.example.administrator.business.fileprovider", file);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            // setFlags replaces all flags, so in this branch the intent carries only
            // FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
    }
    /**
     * The permission check in tankuang2 reads only the first two entries, but all five are passed
     * to requestPermissions.
     */
    public String[] permissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.BODY_SENSORS,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};

}
