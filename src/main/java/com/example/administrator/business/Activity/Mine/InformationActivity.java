/*
 * Shows and edits the signed-in user's profile. On creation it posts the stored user id to the
 * personal endpoint and fills the avatar, name, birthday, age, gender, QQ and IDcard views from
 * the JSON reply. Edits come from three places: a birthday picker that also works out the age, a
 * two-choice gender dialog, and an avatar sheet that opens the camera or gallery. A chosen picture
 * is written to external storage and encoded into the phone1 data-URI field. Saving posts all
 * on-screen values plus phone1 to the addNews endpoint and finishes the screen when the reply code
 * is "200".
 */
package com.example.administrator.business.Activity.Mine;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.Glide;
import com.example.administrator.business.Activity.Fgmt.FgmtCusActivity;
import com.example.administrator.business.Base.BaseActivity;
import com.example.administrator.business.Bean.InformationBean;
import com.example.administrator.business.R;
import com.example.administrator.business.Utils.ImageUtils;
import com.example.administrator.business.Utils.MySharedPreferences;
import com.example.administrator.business.Utils.ToastUtils;
import com.example.administrator.business.Views.MyDialog;
import com.gyf.barlibrary.ImmersionBar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import okhttp3.Call;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * xUtils sets the layout from ContentView, and the ViewInject fields below are only filled by the
 * x.view().inject call in onCreate, so nothing may touch them before that call.
 */
@ContentView(R.layout.activity_information)
public class InformationActivity extends BaseActivity {
/**
 * Tag for the response logs of both network calls.
 */
private final String TAG = InformationActivity.class.getSimpleName();
    /**
     * Built once in initView and shown only by the birth-date row's click listener, so it exists
     * before any click can reach it.
     */
    TimePickerView pvTime;
    //头像
    @ViewInject(R.id.iv_accounts)
    ImageView iv_accounts;

    /**
     * Row that opens the camera/gallery sheet from showDialog.
     */
    @ViewInject(R.id.iv_alter_portrait)
    RelativeLayout iv_alter_portrait;


    @ViewInject(R.id.mRL_Date_of_birth)
    RelativeLayout mRL_Date_of_birth;
    /**
     * Has no ViewInject annotation, so onCreate looks it up with findViewById before initData
     * attaches its click listener.
     */
    RelativeLayout mRL_Marriage;
    /**
     * Row that opens genderDialog.
     */
    @ViewInject(R.id.rl_xingbie)
    RelativeLayout rl_xingbie;

    @ViewInject(R.id.mTV_Date_of_birth)
    TextView mTV_Date_of_birth;
    /**
     * Age text, set from the server's age field or from getAge after a birthday is picked.
     */
    @ViewInject(R.id.mTV_Year)
    TextView mTV_Year;
    /**
     * Holds "男" or "女", and save maps it back to the "1"/"0" sex code.
     */
    @ViewInject(R.id.mTV_gender)
    TextView mTV_gender;
    /**
     * Filled from getIdcard in both responses and posted as the "IDcard" parameter by save.
     */
    @ViewInject(R.id.mTV_Marriage)
    TextView mTV_Marriage;
    @ViewInject(R.id.tv_name)//用户名字
    EditText tv_name;
   @ViewInject(R.id.ll_system_setting_back)
    LinearLayout go_back;
    /**
     * Avatar chooser sheet; each showDialog call replaces it with a new instance.
     */
    private Dialog dialog;
    @ViewInject(R.id.tv_baocun)//保存
    TextView tv_baocun;
    @ViewInject(R.id.mtv_qq)
    EditText mtv_qq;

    // 储存卡的读写权限
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Requested together with REQUEST_EXTERNAL_STORAGE by verifyStoragePermissions when write
     * access is not yet granted.
     */
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };

    Context mContext;
    /**
     * Read from preferences key "userid" in onCreate and sent as "id" by both CallInterface and
     * save.
     */
    String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initData and CallInterface, which use the injected views.
        x.view().inject(this);
        ImmersionBar.with(this).fitsSystemWindows(true)
                .statusBarDarkFont(true,0.2f).barColor(R.color.white)
                .navigationBarColor(R.color.status_color)
                .init();
        mContext = this;
        // Read before CallInterface so the profile request carries the id.
        userId = MySharedPreferences.getValueByKey(mContext, "userid");
        mRL_Marriage = (RelativeLayout) findViewById(R.id.mRL_Marriage);
        // initData only registers listeners, and pvTime is used only inside a click handler, so
        // building the picker afterwards in initView is still in time for any click.
        initData();
        initView();
        // 只在创建时加载：从相机、相册返回时不覆盖未保存的修改
        CallInterface();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    /**
     * Posts userId to the personal endpoint and copies each non-null field of the parsed
     * InformationBean into its view. Null fields leave the current text untouched. Failures are
     * only logged: a network error in onError, and a parse or null-data error in the inner catch.
     * Either way the screen keeps whatever it showed.
     */
    private void CallInterface () {
        try {

            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8080/HSL/mobile/buyer/personal")
                    .addParams("id", userId)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {

                            Log.i("=======", "===失败===" + e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // The raw reply is logged before parsing, so a malformed body is still
                            // visible in the log even when fromJson throws below.
                            Log.e(TAG, "regin s===========" + response);
                            try {
                                InformationBean informBean = mGson.fromJson(response, InformationBean.class);
                                String head_image = informBean.getData().getHead_image();
                                // A server image URL is loaded with Glide and cached under
                                // preference key "head_image"; without one, the bundled man3
                                // picture is shown and the cached value is left as it was.
                                if (head_image != null) {
                                    Glide.with(mContext).load(head_image).into(iv_accounts);
                                    MySharedPreferences.save(InformationActivity.this, "head_image",head_image);
                                } else {
                                    Glide.with(mContext).load(R.mipmap.man3).into(iv_accounts);
                                }
                                if (informBean.getData().getNickname()!=null) {
                                    tv_name.setText(informBean.getData().getNickname());
                                }
                                if (informBean.getData().getBirthday() != null) {
                                    mTV_Date_of_birth.setText(informBean.getData().getBirthday());
                                }
                                if (informBean.getData().getSex() != null) {
                                    // Only "1" and "0" are mapped; any other sex value leaves the
                                    // gender text unchanged, for example empty on first load.
                                    if (informBean.getData().getSex().equals("1")) {
                                        mTV_gender.setText("男");
                                    } else if (informBean.getData().getSex().equals("0")) {
                                        mTV_gender.setText("女");
                                    }
                                }
                                if (informBean.getData().getAge() != null) {
                                    mTV_Year.setText(informBean.getData().getAge());
                                }
                                if (informBean.getData().getQq() != null) {
                                    mtv_qq.setText(informBean.getData().getQq());
                                }
                                if (informBean.getData().getIdcard() != null) {
                                    mTV_Marriage.setText(informBean.getData().getIdcard());
                                }

                            } catch (Exception e) {
                                Log.e("sai" ,"InformationActivity:"+e.getMessage());
                            }
                        }
                    });
        } catch (Exception e) {
            Log.e("sai" ,"InformationActivity:"+e.getMessage());
        }
    }
    /**
     * Builds the year-month-day birthday picker. It opens on today and is limited to the range
     * from the first day of 1970 through today, so a future birth date cannot be picked from it.
     * Calendar months are zero-based, which is why (1970, 0, 1) is the first day of January.
     */
    private void initView() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();//起始时间
        Calendar endDate = Calendar.getInstance();//终止时间
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH);
        int day = now.get(Calendar.DAY_OF_MONTH);
        startDate.set(1970, 0, 1);
        // month comes from Calendar.MONTH and is therefore already zero-based, so setting it back
        // needs no adjustment.
        endDate.set(year, month, day);
        //时间选择器
        pvTime = new TimePickerView.Builder(InformationActivity.this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The picked date is written as yyyy-MM-dd by getTime and then parsed back from
                // the view, so both steps must use the same pattern or parse throws
                // ParseException.
                mTV_Date_of_birth.setText(getTime(date));
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    Date dbDate = formatter.parse(mTV_Date_of_birth.getText().toString());
                    // getAge is called twice on the same date here; a future date would make it
                    // return an empty string, which matches neither branch and gives an age text
                    // of just "岁".
                    if(getAge(dbDate).equals("不能大于当前年月日")){
                        ToastUtils.showToast("不能大于当前年月日");
                    }else{
                        // For example, a birthday whose year differs from the current year by 30,
                        // falling later in the year than today, gives getAge "29" and shows "29岁".
                        mTV_Year.setText(getAge(dbDate) + "岁");
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
        }).setType(new boolean[]{true, true, true, false, false, false})//分别对应年月日时分秒,只显示年月日
                .setCancelText("取消")
                .setSubmitText("确认")
                .setContentSize(18)
                .setTitleSize(20)
                .setTitleText("生日")
                .setOutSideCancelable(false)
                .isCyclic(true)
                .setTitleColor(Color.BLACK)
                .setSubmitColor(Color.WHITE)
                .setCancelColor(Color.WHITE)
                .setTitleBgColor(0xFF666666)
                .setBgColor(Color.WHITE)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .isCenterLabel(false)
                .build();
    }

    /**
     * Wires every click handler on the screen. Back restarts FgmtCusActivity with open "3", the
     * portrait row opens the photo sheet, the birth row shows pvTime, save posts the form, the
     * gender row opens its dialog, and the IDcard row starts InformatioSmsActivity.
     */
    private void initData() {
        //返回
        go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(InformationActivity.this, FgmtCusActivity.class);
                // The same "open" = "3" extra is sent by onKeyDown, so both exits return to the
                // same place in FgmtCusActivity.
                it.putExtra("open", "3");
                startActivity(it);
                finish();
            }
        });
        //更换头像
        iv_alter_portrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //调用showDialog()的方法
                showDialog();
            }
        });

        //设置出生日期
        mRL_Date_of_birth.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Closes any soft keyboard left open by the name or QQ fields before the picker
                // appears.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                pvTime.show();
            }
        });
        //保存
        tv_baocun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });

        //设置性别
        rl_xingbie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                genderDialog();
            }
        });
       //设置婚姻状况
        mRL_Marriage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent it = new Intent(InformationActivity.this,InformatioSmsActivity.class);
                startActivity(it);

            }
        });

    }
    /**
     * Shows MyDialog with a man and a woman option, each marked by a checkbox image. The two
     * images always change together, so exactly one shows as pressed. The current gender text
     * chooses the starting mark. Confirming copies the text of the marked option's label into
     * mTV_gender.
     */
    private void genderDialog() {
        String str = mTV_gender.getText().toString();
        final MyDialog dialog = new MyDialog(this);
        final TextView man = (TextView) dialog.setMan();
        final TextView woman = (TextView) dialog.Women();
        final ImageView select_all_ok = (ImageView) dialog.setSelect_all_ok();
        final ImageView select_all_no = (ImageView) dialog.setSelect_all_no();
        // An empty gender, for example before the profile has loaded, starts with the man option
        // marked.
        if (str.equals("男")||str.equals("")) {
            select_all_ok.setImageResource(R.mipmap.checkbox_pressed);
            select_all_no.setImageResource(R.mipmap.checkbox_normal);
        } else {
            select_all_no.setImageResource(R.mipmap.checkbox_pressed);
            select_all_ok.setImageResource(R.mipmap.checkbox_normal);
        }

        dialog.setBtn_ok(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select_all_ok.setImageResource(R.mipmap.checkbox_pressed);
                select_all_no.setImageResource(R.mipmap.checkbox_normal);
            }
        });
        dialog.setBtn_no(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select_all_no.setImageResource(R.mipmap.checkbox_pressed);
                select_all_ok.setImageResource(R.mipmap.checkbox_normal);
            }
        });
        dialog.setOnPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Which option is marked is read back from the images themselves, by comparing the
                // drawable's constant state with that of checkbox_pressed; no separate selection
                // flag is kept.
                if (select_all_ok.getDrawable().getCurrent().getConstantState()
                        == getResources().getDrawable(R.mipmap.checkbox_pressed).getConstantState()) {
                    mTV_gender.setText(man.getText().toString());
                } else {
                    mTV_gender.setText(woman.getText().toString());
                }
                dialog.dismiss();
            }
        });
        dialog.setOnNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Last bitmap chosen as the avatar, set by saveCroppedImage and encoded by commitData.
     */
    private Bitmap bitmaps;
    /**
     * Image subtype taken from the saved file name, for example "jpg", and used in the data URI.
     */
    private String strImgName;
    /**
     * Data URI of the chosen avatar; it stays empty until a photo is picked, and save posts it as
     * "img" either way.
     */
    String phone1 = "";
    String sex;
    /**
     * Posts the whole form, and on a reply code of "200" rewrites the views from the returned
     * data, caches head_image and nickName, and finishes. Any other code shows the server's msg. A
     * network error shows a retry toast, and a parse failure is only logged.
     */
    private void save() {
        // Anything other than "男", including an empty gender, is sent as sex "0".
        if (mTV_gender.getText().toString().equals("男")) {
            sex = "1";
        } else {
            sex = "0";
        }
        try {
            OkHttpUtils.post().url("http://203.0.113.10:8080/HSL/mobile/buyer/addNews")
                    .addParams("id", userId)
                    .addParams("name", tv_name.getText().toString())
                    .addParams("birthday", mTV_Date_of_birth.getText().toString())
                    .addParams("img", phone1)
                    .addParams("age", mTV_Year.getText().toString())
                    .addParams("sex", sex)
                    .addParams("IDcard", mTV_Marriage.getText().toString())//婚姻状态
                    .addParams("qq", mtv_qq.getText().toString())
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.i("=======", "===失败===" + e);
                            ToastUtils.showToast("服务器异常,请稍后重试");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                                Log.e(TAG, "regin s===========" + response);
                            try {
                                InformationBean informBean = mGson.fromJson(response, InformationBean.class);
                                // getCode is compared with equals, so a reply without a code
                                // throws here and ends in the log-only catch, without a toast or
                                // finish.
                                if (informBean.getCode().equals("200")) {
                                    String head_image = informBean.getData().getHead_image();
                                    if (head_image != null) {
                                        Glide.with(mContext).load(head_image).into(iv_accounts);
                                        MySharedPreferences.save(getContext(), "head_image", head_image);
                                    } else {
                                        Glide.with(mContext).load(R.mipmap.man3).into(iv_accounts);
                                    }
                                    // nickName is always written on success, as an empty string
                                    // when the server returns none, so a stale name is not kept in
                                    // preferences.
                                    if (informBean.getData().getNickname() == null) {
                                        MySharedPreferences.save(InformationActivity.this, "nickName","" );
                                    } else {
                                        tv_name.setText(informBean.getData().getNickname());
                                        MySharedPreferences.save(InformationActivity.this, "nickName",informBean.getData().getNickname() );
                                    }
                                    if (informBean.getData().getBirthday() != null) {
                                        mTV_Date_of_birth.setText(informBean.getData().getBirthday());
                                    }
                                    if (informBean.getData().getSex() != null) {
                                        if (informBean.getData().getSex().equals("1")) {
                                            mTV_gender.setText("男");
                                        } else if (informBean.getData().getSex().equals("0")) {
                                            mTV_gender.setText("女");
                                        }
                                    }
                                    if (informBean.getData().getAge() != null) {
                                        mTV_Year.setText(informBean.getData().getAge());
                                    }
                                    if (informBean.getData().getQq() != null) {
                                        mtv_qq.setText(informBean.getData().getQq());
                                    }
                                    if (informBean.getData().getIdcard() != null) {
                                        mTV_Marriage.setText(informBean.getData().getIdcard());
                                    }
                                    // The activity closes only after a successful save; on any
                                    // other outcome the user stays on the form with their edits.
                                    finish();
                                } else {
                                    ToastUtils.showToast(informBean.getMsg());
                                }
                            } catch (Exception e) {
                                Log.e("sai", "InformationActivity类:" + e.getMessage());
                            }

                        }
                    });
        } catch (Exception e) {
            Log.e("sai", "InformationActivity类:" + e.getMessage());
        }


    }
    /**
     * Builds a full-width chooser dialog from dialog_layout with camera, gallery and cancel
     * buttons. Each button dismisses the dialog after starting its action, and a touch outside
     * also dismisses it.
     */
    private void showDialog() {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_layout, null);
        dialog = new Dialog(mContext, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.
                LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        // 设置显示动画
        window.setWindowAnimations(R.style.dialogStyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // Setting y to the display height pushes the window to the bottom edge, so the sheet
        // appears as a bottom panel with width MATCH_PARENT.
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        // 设置显示位置
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // 设置显示位置
        dialog.onWindowAttributesChanged(wl);
        // 设置点击外围解散
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        //相机
        TextView camera = (TextView) view.findViewById(R.id.btn_photo);
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is dismissed right after the camera or gallery is started, or after a
                // permission request, so it is gone when the result comes back in
                // onActivityResult.
                openCameraAndReturn();
                dialog.dismiss();
            }
        });
        //相册
        TextView photo = (TextView) view.findViewById(R.id.btn_photo_shop);
        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCeAndReturn();
                dialog.dismiss();
            }
        });
        //取消
        TextView cancel = (TextView) view.findViewById(R.id.btn_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    private Bitmap image;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            //相机回调
            case 1:
                if (data != null) {
                    Bundle extras = data.getExtras();
                    // 获取相机返回的数据，并转换为图片格式
                    if (extras != null) {
                        // ACTION_IMAGE_CAPTURE without an output URI returns only a small bitmap
                        // under the "data" extra, and that is the image used here.
                        Bitmap image = extras.getParcelable("data");
                        if (image != null) {
                            // The timestamp uses dashes instead of colons or slashes, so it can
                            // serve as a file name; hh is the 12-hour clock.
                            SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd hh-mm-ss");
                            String time = sDateFormat.format(new java.util.Date());
                            //获取图片显示
                            Bitmap comBitmap = ImageUtils.bitmapOption(image, 50);
                            iv_accounts.setImageBitmap(comBitmap);
                            // The permission request does not block, so saveCroppedImage runs at
                            // once, whether or not write access has been granted yet.
                            verifyStoragePermissions(this);
                            saveCroppedImage(comBitmap, time + "xiangji");
                        }
                    }
                }
                break;
            //相册回调
            case 2:
                if (data != null) {
                    // ACTION_GET_CONTENT returns the picked item as the intent's data URI.
                    Uri mImageCaptureUri = data.getData();
                    if (mImageCaptureUri != null) {
                        try {
                            //这个方法是根据Uri获取Bitmap图片的静态方法
                            MediaStore.Images.Media.getBitmap(getContentResolver(), mImageCaptureUri);
                            String[] pojo = {MediaStore.Images.Media.DATA};
                            // If the query gives no cursor the whole gallery branch is skipped and
                            // the avatar stays as it was.
                            Cursor cursor = managedQuery(mImageCaptureUri, pojo, null, null, null);
                            if (cursor != null) {
                                ContentResolver cr = this.getContentResolver();
                                cursor.moveToFirst();
                                // The bitmap is decoded straight from the content stream, and
                                // bitmapOption is called with 5 here but with 50 for camera
                                // images.
                                Bitmap comBitmap = ImageUtils.bitmapOption(BitmapFactory.decodeStream(cr
                                                .openInputStream(mImageCaptureUri)),
                                        5);
                                iv_accounts.setImageBitmap(comBitmap);
                                SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd hh-mm-ss");
                                String time = sDateFormat.format(new java.util.Date());
                                verifyStoragePermissions(this);
                                saveCroppedImage(comBitmap, time + "xiangce");

                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                }
        }
    }

    /**
     * Stores bmp as the current avatar, writes it as a JPEG at quality 50 into the asset1 folder
     * on external storage, and then builds phone1 from it through commitData. A failed write is
     * only printed, and the upload string is still built from memory.
     */
    private void saveCroppedImage(Bitmap bmp, String name) {
            bitmaps = bmp;
            File file = new File(Environment.getExternalStorageDirectory(), "asset1");
            if (!file.exists()) {
                file.mkdir();
            }
            // For a name such as the timestamp followed by "xiangji", the file name becomes that
            // text plus "img.jpg"; only getName of this path is used, never the /sdcard file
            // itself.
            File file1 = new File("/sdcard/" + name + "img.jpg".trim());
            String fileName = file1.getName();
        Log.d("mm", "==" + fileName);
            Log.i("=====", "=====图片名称====: " + fileName);
            // The text after the first dot is the subtype; with one dot in "…xiangjiimg.jpg" this
            // yields "jpg".
            strImgName = fileName.substring(fileName.indexOf(".") + 1);
            Log.i("=====", "=====截取后的内容====: " + strImgName);

            // mName and sName split at the last dot, for example "…xiangjiimg" and ".jpg", so
            // newFilePath becomes asset1/…xiangjiimg.jpg under the storage root.
            String mName = fileName.substring(0, fileName.lastIndexOf("."));
            String sName = fileName.substring(fileName.lastIndexOf("."));
            String newFilePath = file.getPath() + "/" + mName + sName;
            Log.i("newFilepath=====", newFilePath);
            File file2 = new File(newFilePath);
            try {

                // Any IOException from creating, writing or closing the file lands in the catch
                // below, and the stream is not closed on that path.
                file2.createNewFile();
                //将要保存图片的路径
                FileOutputStream fos = new FileOutputStream(file2);
                bmp.compress(Bitmap.CompressFormat.JPEG, 50, fos);
                fos.flush();
                fos.close();
                Log.i("newFilepath=====", "正在提交");

            } catch (IOException e) {
                e.printStackTrace();
            }
            // 上传用内存中的图片，本地副本未写成（如尚未授予存储权限）也照常提交
            commitData();
    }
    /**
     * Re-encodes bitmaps as a quality-100 JPEG, Base64-encodes the bytes, and stores
     * "data:image/<strImgName>;base64,<data>" in phone1 for the next save. With a null bitmap
     * phone1 keeps its previous value, and any exception is only printed.
     */
    private void commitData() {
        try {
            if (bitmaps != null) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // This second encoding is separate from the quality-50 file write, so the uploaded
                // bytes differ from the saved file.
                bitmaps.compress(Bitmap.CompressFormat.JPEG, 100, baos);//参数100表示不压缩
                baos.close();
                byte[] buffer = baos.toByteArray();
                System.out.println("图片的大小：" + buffer.length);
                String photo = Base64.encodeToString(buffer, 0, buffer.length, Base64.DEFAULT);
                // For example, with strImgName "jpg" the prefix is "data:image/jpg;base64,"
                // followed by the encoded bytes.
                phone1 = "data:image/" + strImgName + ";" + "base64," + photo;
                System.out.println("图片：" + photo);
                System.out.println("图片：" + phone1);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    // 打开相册并返回
    protected void openCeAndReturn(){
        try {
            // Opens any app that can return an image; ActivityNotFoundException is caught and
            // logged when none exists.
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            // Request code 2 selects the gallery branch of onActivityResult.
            startActivityForResult(intent, 2);
        }catch (ActivityNotFoundException e){
            Log.i("==相册==", "ActivityNotFoundException: "+e);
        }
    }
    //调用相机
    protected void openCameraAndReturn() {
            //判断是否有相机权限
            if(ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED){
                //有权限
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The action is already set by the constructor, so this line does not change the
                // intent.
                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                // Request code 1 selects the camera branch of onActivityResult. When CAMERA is not
                // granted, the else branch only requests it with code 5 and does not launch the
                // camera in that call.
                startActivityForResult(intent, 1);
            }else {
                //未授予权限,申请相机权限
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 5);
            }

    }
    /**
     * 检查写入的权限
     */
    public void verifyStoragePermissions(Activity activity) {
        // 检查写的权限
        int permission = ActivityCompat.checkSelfPermission(activity,
                "android.permission.WRITE_EXTERNAL_STORAGE");
        //如果权限没有被授权我们需要再请求权限
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // 没有写的权限，去申请写的权限，会弹出对话框
            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE,
                    REQUEST_EXTERNAL_STORAGE);
        }
    }

    /***
     * 时间转换
     *
     * @param date
     * @return
     */
    public static String getTime(Date date) {
        // A new formatter is made on each call, and the pattern must stay equal to the one
        // onTimeSelect parses with.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }


    //计算年龄
    public static String getAge(Date dateOfBirth) {
        // Returns the age in whole years as text, an empty string for a birth date after now, and
        // "0" for a null date.
        int age = 0;
        Calendar born = Calendar.getInstance();
        Calendar now = Calendar.getInstance();
        // With a null date both calendars keep their getInstance times, and born was created
        // first, so the final check returns "0".
        if (dateOfBirth != null) {
            now.setTime(new Date());
            born.setTime(dateOfBirth);
            // A future date returns here, before the later check, so for a non-null date that
            // later check is never true.
            if (born.after(now)) {
                return "";
            }
            // The age starts as the difference in years and drops by one if today's day of the
            // year is earlier than the birth day of the year.
            age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
            int nowDayOfYear = now.get(Calendar.DAY_OF_YEAR);
            int bornDayOfYear = born.get(Calendar.DAY_OF_YEAR);
            // For example, birth day 200 of its year, today day 150, and a year difference of 30
            // give an age of 29.
            if (nowDayOfYear < bornDayOfYear) {
                age -= 1;
            }
        }
        // Reached with a future date only through the null case above, where the calendars do not
        // hold the argument.
        if (born.after(now)) {
            return "不能大于当前年月日";
        } else {
            return String.valueOf(age);
        }

    }

    /**
     * The back key does the same as the go_back button: it restarts FgmtCusActivity with open "3"
     * and finishes this screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent it = new Intent(InformationActivity.this, FgmtCusActivity.class);
            it.putExtra("open", "3");
            startActivity(it);
            finish();
        }
        // Every key, including back after the redirect above, is still passed to the default
        // handling.
        return super.onKeyDown(keyCode, event);
    }
}
