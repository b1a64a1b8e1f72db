/*
 * Lets a buyer rate each item of one order and submit the ratings. onCreate reads the order id
 * from the intent, CallInterface fetches that order's items and hands them to the adapter, and it
 * builds one map per item in list. initData wires the adapter's score and text callbacks so each
 * one edits the map at the same index. Photos from the camera or gallery are compressed, written
 * to a file and, through commitData, added as data URIs to the img entry of the map at pos. The
 * commit button turns list into JSON and posts it through save.
 */
package com.example.administrator.business.Activity.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.business.Activity.Fgmt.MyOrderActivity;
import com.example.administrator.business.Base.BaseActivity;
import com.example.administrator.business.Bean.NewAddressBean;
import com.example.administrator.business.Bean.PingJiaBean;
import com.example.administrator.business.R;
import com.example.administrator.business.Utils.ImageUtils;
import com.example.administrator.business.Utils.MySharedPreferences;
import com.example.administrator.business.Utils.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_main)
public class PingJiaActivity extends BaseActivity {

    @ViewInject(R.id.ll_system_setting_back)
    LinearLayout mTitleReturn;
    /**
     * Row adapter for the order items; it reports score taps and text edits with the row position,
     * and initData maps that position onto list.
     */
    private CommonAdapter1 waitSendAdapter;
    @ViewInject(R.id.m_assess_list)
    MyListView mAssessList;
    @ViewInject(R.id.m_commit)
    Button mCommit;
    EditText editText;
    /**
     * Items from the last successful CallInterface response; index i here matches the map
     * list.get(i).
     */
    private List<PingJiaBean.DataBean.ListordersBean> listBeanX;
    private Dialog dialog;
    ImageView imgclose1,imgclose2,imgclose3,img1,img2,img3;
    String userid,orderid;
    /**
     * Bitmap most recently passed to saveCroppedImage; commitData reads this field rather than
     * taking a parameter.
     */
    private Bitmap bitmaps;
    /**
     * Text after the first dot of the saved file name, used as the image subtype in the data URI;
     * with the names built in this class it is jpg.
     */
    private String strImgName;
    /**
     * Index of the item that new photos attach to; as an int field it starts at 0.
     */
    int pos;
    /**
     * Request code sent with PERMISSIONS_STORAGE in verifyStoragePermissions.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Last data URI built by commitData.
     */
    String phone1="";

   /**
    * One map per order item, in the order of listBeanX, holding score, id, product_id and orderid,
    * plus content and img once set; this list is what save sends as JSON.
    */
   List<Map<String, String>> list = new ArrayList<Map<String, String>>();
    /**
     * Latest data URI per item, keyed by the item index as a string, so a newer photo replaces the
     * older one here.
     */
    Map<String, String> listMap= new ArrayMap<>();
    /**
     * Every compressed photo taken or picked while this screen is open, in arrival order.
     */
    List<Bitmap> bitmap = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initData, which sets listeners on the views this call injects.
        x.view().inject(this);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true, 0.2f)
                .barColor(R.color.white)
                .navigationBarColor(R.color.status_color)
                .init();
        // Created before initData so the callbacks attach to the same adapter that CallInterface
        // later binds to the list view.
        waitSendAdapter = new CommonAdapter1(this);
        orderid = getIntent().getStringExtra("orderid");
        userid = MySharedPreferences.getValueByKey(getContext(), "userid");
        // Without an order id nothing is loaded, list stays empty and a commit posts an empty JSON
        // array.
        if (orderid != null) {
            CallInterface(orderid);
        }
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    private void initData() {
        AnimationUtils.loadAnimation(this, R.anim.myanim);
        mTitleReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Score callbacks: each swaps the three face icons so only the chosen one is coloured, and
        // writes the matching score into the map at position, 100 for good, 60 for middle, 40 for
        // bad. A position outside list leaves every map unchanged.
        waitSendAdapter.setmItemHaoPingListener(new CommonAdapter1.onItemHaoPingListener() {
            @Override
            public void onHaoPingClick(int position, ImageView xiao, ImageView zhong, ImageView cha) {
                xiao.setImageResource(R.mipmap.xiaohong);
                zhong.setImageResource(R.mipmap.zhongpinhui);
                cha.setImageResource(R.mipmap.chapinghui);
                for (int i = 0; i < list.size(); i++) {
                    if (i==position){
                        list.get(i).remove("score");
                        list.get(i).put("score","100");

                    }
                }
            }
        });
        waitSendAdapter.setmItemZhongPingListener(new CommonAdapter1.onItemZhongPingListener() {
            @Override
            public void onZhongPingClick(int position, ImageView xiao, ImageView zhong, ImageView cha) {
                xiao.setImageResource(R.mipmap.xiaolianhui);
                zhong.setImageResource(R.mipmap.zhonghuang);
                cha.setImageResource(R.mipmap.chapinghui);
                for (int i = 0; i < list.size(); i++) {
                    if (i==position){
                        list.get(i).remove("score");
                        list.get(i).put("score","60");
                    }
                }
            }
        });
        waitSendAdapter.setmItemChaPingListener(new CommonAdapter1.onItemChaPingListener() {
            @Override
            public void onChaPingClick(int position, ImageView xiao, ImageView zhong, ImageView cha) {
                xiao.setImageResource(R.mipmap.xiaolianhui);
                zhong.setImageResource(R.mipmap.zhongpinhui);
                cha.setImageResource(R.mipmap.kuhei);
                for (int i = 0; i < list.size(); i++) {
                    if (i==position){
                        list.get(i).remove("score");
                        list.get(i).put("score","40");
                    }
                }
            }
        });
        // Text callback: the typed text is filtered, then stored as content in the map at
        // position. The position must be below list.size(), so an edit before CallInterface has
        // filled list throws.
        waitSendAdapter.setOnChangedTextListener(new CommonAdapter1.OnChangedTextListener() {
            @Override
            public void onChangedTextListener(int position, String content) {
                // Example: typing "好a 1!" stores "好a1".
                String str=filterCharToNormal(content);

                Log.d("pingjia","===="+content);
                Log.d("pingjia","===="+str);
                if (list.get(position).get("content")==null){
                    list.get(position).put("content",str);
                }else {
                    list.get(position).remove("content");
                    list.get(position).put("content",str);
                }
            }
        });
        mCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Gson turns the list of maps into a JSON array with one object per item, such as
                // [{"score":"100","id":...}].
                String str=mGson.toJson(list);
                save(str);
            }
        });

    }

    /**
     * Posts the JSON string as the request body. Code 200 shows a success toast and opens
     * MyOrderActivity with currIndex 3; 403 shows a failure toast; any other code shows nothing.
     * Network errors and parse failures, including a response without a code, are only logged.
     */
    private void save(String str) {
        try {
            OkHttpUtils
                    .postString()
                    .url("http://203.0.113.10:8080/HSL/mobile/buyer/Evaluation")
                    .content(str)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .build()
                    .execute(new StringCallback() {
                                 @Override
                                 public void onError(Call call, Exception e, int id) {
                                     Log.i("=======", "===失败===" + e);
                                 }

                                 @Override
                                 public void onResponse(String response, int id) {
                                     try {
                                         Log.i("deleteorder", "===成功===" + response);
                                         NewAddressBean addressBean = mGson.fromJson(response, NewAddressBean.class);
                                         if (addressBean.getCode().equals("200")) {
                                             ToastUtils.showToast("评价成功");
                                             startActivity(new Intent(PingJiaActivity.this,MyOrderActivity.class).putExtra("currIndex", "3"));

                                         }else if (addressBean.getCode().equals("403")){
                                             ToastUtils.showToast("评价失败");
                                         }
                                     } catch (Exception e) {
                                         Log.e("sai", "PingJiaActivity类:"+e.getMessage());
                                     }
                                 }
                             }
                    );
        } catch (Exception e) {
            Log.e("sai", "PingJiaActivity类:"+e.getMessage());
        }
    }

    private void initDate() {

    }

    /**
     * Loads the items of one order by posting orderid as a form field. On code 200 it binds the
     * items to the list view and adds one map per item with score defaulting to 100, so an item
     * the buyer never taps is still sent as a top rating. Other codes and any failure leave list
     * as it was and are only logged.
     */
    public void CallInterface(String orderid) {
        try {
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8080/HSL/mobile/buyer/pingjia1")
                    .addParams("orderid", orderid)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.i("=======", "===失败===" + e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.i("deleteorder", "===成功===" + response);
                            try {
                                PingJiaBean waitSend = mGson.fromJson(response, PingJiaBean.class);
                                if (waitSend.getCode().equals("200")) {
                                    PingJiaBean.DataBean data = waitSend.getData();
                                    listBeanX = data.getListorders();
                                    waitSendAdapter.setListBeanX(listBeanX);
                                    // The adapter is attached only after its data is set, so the
                                    // first layout already shows the items.
                                    mAssessList.setAdapter(waitSendAdapter);
                                    waitSendAdapter.notifyDataSetChanged();
                                    for (int i = 0; i < listBeanX.size(); i++) {
                                        // Maps are appended in the same order as listBeanX, so
                                        // adapter position i and list index i name the same item.
                                        Map<String, String> stringMap = new ArrayMap<String, String>();
                                        stringMap.put("score", "100");
                                        stringMap.put("id", userid);
                                        stringMap.put("product_id", listBeanX.get(i).getOrderItem().getProduct_id());
                                        stringMap.put("orderid", listBeanX.get(i).getOrderItem().getOrder_id());

                                        list.add(stringMap);
                                    }
                                }

                            } catch (Exception e) {
                                Log.e("sai", "异常:"+e.getMessage());
                            }
                        }
                    }
                    );
        } catch (Exception e) {
            Log.e("sai", "异常:"+e.getMessage());
        }
    }
    /**
     * Shows a full-width sheet pinned to the bottom of the screen, since y is set to the display
     * height, offering camera, gallery or cancel; each choice dismisses it.
     */
    private void showDialog() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View v = inflater.inflate(R.layout.dialog_layout, null);
        dialog = new Dialog(mContext, R.style.transparentFrameWindowStyle);
        dialog.setContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.dialogStyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // 设置显示位置
        dialog.onWindowAttributesChanged(wl);
        // 设置点击外围解散
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        TextView   camera = (TextView) v.findViewById(R.id.btn_photo);
        camera.setOnClickListener(new View.OnClickListener() {
                                      @Override
                                      public void onClick(View v) {
                                          openCameraAndReturn();
                                          dialog.dismiss();
                                      }
                                  }
        );

        TextView   photo = (TextView) v
                .findViewById(R.id.btn_photo_shop);
        photo.setOnClickListener(new View.OnClickListener() {
                                     @Override
                                     public void onClick(View v) {
                                         openCeAndReturn();
                                         dialog.dismiss();
                                     }
                                 }
        );

        TextView   cancel = (TextView) v
                .findViewById(R.id.btn_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
                                      @Override
                                      public void onClick(View v) {
                                          dialog.dismiss();

                                      }
                                  }
        );
    }
    /**
     * Opens the camera with request code 1 when CAMERA is granted; otherwise it only requests that
     * permission with request code 5 and starts nothing in this call.
     */
    protected void openCameraAndReturn() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE); // 调用android的相机
            startActivityForResult(intent, 1);
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    5);
        }
    }

    /**
     * Opens a content picker for any image type with request code 2; if no app can handle it, the
     * error is logged and nothing opens.
     */
    protected void openCeAndReturn() {
        try {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(intent, 2);
        } catch (ActivityNotFoundException e) {
            Log.i("==相册==", "ActivityNotFoundException: " + e);
        }
    }
    /**
     * Case 1 takes the small bitmap the camera returns in the data extra; case 2 loads the full
     * bitmap behind the returned content URI. Both compress it with ImageUtils.uploadComp, keep it
     * in bitmap, and pass it to saveCroppedImage under a name made of the current time plus a
     * suffix naming the source. A null intent, extras, URI or bitmap skips the photo.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (data != null) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        Bitmap image = extras.getParcelable("data");

                        if (image != null) {
                            // The pattern has no dot, so the only dot in the final file name is
                            // the one before jpg, which saveCroppedImage relies on.
                            SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd hh-mm-ss");
                            String time = sDateFormat.format(new Date());

                            Bitmap comBitmap = ImageUtils.uploadComp(image);  //长和宽压缩
                            bitmap.add(comBitmap);
                            initDate();

                            // The permission request returns at once, so the save below runs
                            // before the user has answered.
                            verifyStoragePermissions(this);
                            saveCroppedImage(comBitmap,time+"xiangji");
                        }
                    }
                }
                break;

            case 2:
                if (data != null) {
                    Uri mImageCaptureUri = data.getData();
                    if (mImageCaptureUri != null) {
                        Bitmap image;
                        try {
                            // An IOException here, such as an unreadable URI, skips the photo and
                            // is only printed.
                            image = MediaStore.Images.Media.getBitmap(this.getContentResolver(), mImageCaptureUri);

                            if (image != null) {
                                SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd hh-mm-ss");
                                String time = sDateFormat.format(new Date());

                                Bitmap comBitmap = ImageUtils.uploadComp(image);  //长和宽压缩
                                bitmap.add(comBitmap);
                                initDate();
                                verifyStoragePermissions(this);
                                saveCroppedImage(comBitmap,time+"xiangce");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }
    /**
     * Requests both storage permissions when WRITE_EXTERNAL_STORAGE is not granted; it does not
     * wait for the answer.
     */
    public void verifyStoragePermissions(Activity activity) {
        // Check if we have write permission
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) { // 没有权限，申请权限。
            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE); // 申请权限
        }
    }
    /**
     * Writes bmp as a quality-50 JPEG into the asset1 folder and then calls commitData. Example:
     * TIME "<time>xiangji" gives fileName "<time>xiangjiimg.jpg", strImgName "jpg" and the path
     * /sdcard/asset1/<time>xiangjiimg.jpg.
     */
    private void saveCroppedImage(Bitmap bmp,String TIME) {
        // Must be set before commitData runs, because that method reads the field.
        bitmaps = bmp;
        final File file = new File("/sdcard/asset1");
        if (!file.exists()) {
            file.mkdir();
        }

        final File file1 = new File("/sdcard/" + TIME + "img.jpg".trim());
        //截取图片名字*.jpg
        final String fileName = file1.getName();
        String stext = fileName;//原始字符串
        Log.i("=====", "=====图片名称====: " + stext);
        // indexOf finds the first dot, so a dot inside TIME would change this value.
        String sName = stext.substring(stext.indexOf(".")+1);//从字符"."的右边截取所有字符
        strImgName = sName;
        Log.i("=====", "=====截取后的内容====: " + strImgName);


        // Splitting at the last dot and joining again gives back fileName unchanged, so only the
        // folder differs from file1.
        String mName = fileName.substring(0, fileName.lastIndexOf("."));
        String sNames =  fileName.substring(fileName.lastIndexOf("."));
        String newFilepath = "/sdcard/asset1/" + mName + sNames;
        Log.i("newFilepath=====", newFilepath);
        File file2 = new File(newFilepath);
        try {
            file2.createNewFile();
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
     * Encodes bitmaps as a quality-100 JPEG in Base64 and wraps it as
     * data:image/<strImgName>;base64,<data>. The result replaces the entry for pos in listMap and
     * is appended to the img value of list.get(pos) with a > separator, so two photos A and B give
     * "A>B". With bitmaps null nothing changes; if pos is not a valid index of list, only listMap
     * is updated.
     */
    private void commitData() {

        try {
            if (bitmaps != null) {

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmaps.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                baos.close();
                byte[] buffer = baos.toByteArray();
                System.out.println("图片的大小：" + buffer.length);
                // Base64.DEFAULT adds line breaks every 76 characters, and they stay inside the
                // data URI.
                String photo = Base64.encodeToString(buffer, 0, buffer.length, Base64.DEFAULT);
                phone1="data:image/"+strImgName+";base64," + photo;
                System.out.println("图片：" + photo);
                System.out.println("图片：" + phone1);
                if (listMap.get(String.valueOf(pos))==null){
                  listMap.put(String.valueOf(pos),phone1);

                }else {
                    listMap.remove(String.valueOf(pos));
                    listMap.put(String.valueOf(pos),phone1);

                }
        for (int j = 0; j < list.size(); j++) {
            if (j == pos) {
                if (list.get(j).get("img") == null) {
                    list.get(j).put("img", phone1);


                } else {
                    String str = list.get(j).get("img") + ">" + phone1;
                    list.get(j).remove("img");
                    list.get(j).put("img",str);
                }
            }
        }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 过滤emoji 或者 其他非文字类型的字符
     */
    public static String filterCharToNormal(String oldString) {
        // Keeps only characters from 0x4E00 to 0x9FA5 (common CJK ideographs), ASCII digits and
        // ASCII letters; spaces, punctuation and emoji, whose UTF-16 halves fall outside those
        // ranges, are dropped. A null input throws at length().
        StringBuilder stringBuilder = new StringBuilder();
        int len = oldString.length();
        for (int i = 0; i < len; i++) {
            char codePoint = oldString.charAt(i);
            if (codePoint >= 0x4E00 && codePoint <= 0x9FA5 || codePoint >= '0' && codePoint <= '9'
                    || codePoint >= 'A' && codePoint <= 'Z' || codePoint >= 'a' && codePoint <= 'z') {
                stringBuilder.append(codePoint);
            }
        }
        return stringBuilder.toString();
    }
}
