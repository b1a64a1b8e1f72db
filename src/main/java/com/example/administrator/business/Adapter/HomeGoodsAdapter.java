/*
 * Renders home-page product beans into a GridView and makes each name cell in a row as tall as the
 * longest name in that row. On the first getView call, while heights is still empty, it fixes the
 * name TextView to one column's width, measures the longest name of each row and stores one height
 * per row. Later calls give each name its row's height once the grid has a height. A pre-draw
 * listener added on each call resizes the GridView itself to the sum of the row heights.
 */
package com.example.administrator.business.Adapter;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.administrator.business.Bean.InitialFragBean;
import com.example.administrator.business.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class HomeGoodsAdapter extends BaseAdapter {
    private List<InitialFragBean.DataBean.ProductBean> goodsList;

    private Context mContext;
    private LayoutInflater mInflater;
    public Application abApplication = null;
    /**
     * One measured height per grid row, indexed by row number; filled only while the list is
     * empty.
     */
    List<Integer> heights = new ArrayList<Integer>(0);  //每行最高tv的高度
    GridView mGridView ;
    /**
     * Total width the pre-Jelly Bean branch assumes for the grid; the constructor sets it to 500.
     */
    private int gvWidth=0;    //GridView总宽度

    public HomeGoodsAdapter(Context context,GridView gridView, List<InitialFragBean.DataBean.ProductBean> list) {
        mContext = context;
        goodsList = list;
        mGridView=gridView;
        mInflater = LayoutInflater.from(mContext);
        gvWidth=500;

    }

    @Override
    public int getCount() {
        return goodsList.size();
    }

    @Override
    public Object getItem(int postion) {
        return postion;
    }

    @Override
    public long getItemId(int postion) {
        return postion;
    }

    @Override
    public View getView(int postion, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = mInflater.inflate(R.layout.home_goods_items, null);

            holder.iv_pic = (ImageView) convertView
                    .findViewById(R.id.iv_initial1);
            holder.iv_manjian=(ImageView)convertView.findViewById(R.id.iv_manjian);
            holder.iv_youhui=(ImageView)convertView.findViewById(R.id.iv_youhui);
            holder.tv_proname=(TextView)convertView.findViewById(R.id.tv_name1);
            holder.tv_yishou=(TextView)convertView.findViewById(R.id.tv_yishou1);
            holder.tv_haoping=(TextView)convertView.findViewById(R.id.tv_haoping1);
            holder.tv_pro_price=(TextView)convertView.findViewById(R.id.tv_qian1);
            convertView.setTag(holder);

        } else {
            holder = (Holder) convertView.getTag();
        }

        holder.tv_proname.setText(goodsList.get(postion).getName());
        holder.tv_yishou.setText("销量"+goodsList.get(postion).getSales());
        holder.tv_haoping.setText("好评"+goodsList.get(postion).getPraise_rate()+"%");
        holder.tv_pro_price.setText("￥"+goodsList.get(postion).getOriginal_price());
        Glide.with(mContext).load(goodsList.get(postion).getImage()).diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.iv_pic);

        //设置gridView最大的高度
        ViewTreeObserver vo = holder.tv_proname.getViewTreeObserver();
        // A new listener is attached on each getView call, and each one runs before every draw of
        // that view tree.
        vo.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener(){
            @Override
            public boolean onPreDraw() {
                //判断是否达到最大的高度,如果够了则进行计算,并添加在Gridview上
                //ceil()返回的是大于指定参数的最小整型值
                int line = (int) Math.ceil(getCount()*1.0f/mGridView.getNumColumns());
                int gvHeight=0;
                for (int h : heights){
                    gvHeight += h;
                }

                // The grid is resized only once heights covers every row and the grid is not
                // already that tall, so an equal height triggers no new layout; returning true
                // lets the draw proceed.
                if (heights.size() >= line && mGridView.getHeight() != gvHeight){
                    ViewGroup.LayoutParams params = mGridView.getLayoutParams();
                    params.height = gvHeight;
                    mGridView.setLayoutParams(params);
                }
                return true;
            }
        });


        // Measurement runs only while heights is empty, borrowing this call's name TextView as the
        // measuring view.
        if(heights.size() == 0){
            TextView tmptv = holder.tv_proname;
            // Before Jelly Bean the width is worked out by hand from gvWidth, the reflected
            // spacing, padding and margins; from Jelly Bean on, getColumnWidth supplies it.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                ViewGroup.MarginLayoutParams params = ((ViewGroup.MarginLayoutParams)tmptv.getLayoutParams());
                int hnum = 0;   //水平间隔数
                if (mGridView.getNumColumns()>1){
                    hnum = mGridView.getNumColumns() - 1;
                }
                //用获取的水平间隔计算宽度
                int tvWidth = (gvWidth - getGvHorizontalSpacing(mGridView)*hnum
                        - mGridView.getPaddingLeft()-mGridView.getPaddingRight())/mGridView.getNumColumns();
                // Example: gvWidth 500, 2 columns, spacing 10 and no padding give (500 - 10*1)/2 =
                // 245, and margins of 5 on each side leave 235.
                tvWidth = tvWidth - params.leftMargin - params.rightMargin;
                // setWidth fixes both the minimum and the maximum width, so the measure below
                // wraps the name at exactly this width.
                tmptv.setWidth(tvWidth);
                Log.i("===getview===", "tvwidth= " + tvWidth);
            }else{
                tmptv.setWidth(mGridView.getColumnWidth());
                Log.i("===getview===", "columeWidth= " + mGridView.getColumnWidth());
            }

            //计算gridview每一行最大的高度
            //ceil()返回的是大于指定参数的最小整型值
            int line = (int) Math.ceil(getCount()*1.0f/mGridView.getNumColumns());
            //依次求出每行中文字的个数
            for (int i=0; i<line; i++){
                // Each row keeps its longest name by character count; with 2 columns, row 1
                // compares products 2 and 3, and the index check skips the empty slots of a partly
                // filled last row.
                int tmpHeight = 0;
                String str = "";
                for (int j=0; j<mGridView.getNumColumns(); j++){
                    if ( ((mGridView.getNumColumns()*i)+j) < getCount() ){
                        String tmpStr = goodsList.get((mGridView.getNumColumns()*i)+j).getName();
                        if (tmpStr.length()>str.length()){
                            str = tmpStr;
                        }
                    }
                }
                //最长的str初始化textview，根据要求测量能占据的大小
                int w = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                // With UNSPECIFIED specs the fixed width is the only limit, so the measured height
                // is what the wrapped text needs.
                int h = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                // Measures on the real recycled TextView; the setText at the end of getView restores
                // this row's own name afterwards.
                tmptv.setText(str);
                tmptv.measure(w, h);
                int heightxx = tmptv.getMeasuredHeight();
                Log.i("===getview===","heightxx= " + heightxx);
                if(heightxx > tmpHeight){
                    tmpHeight = heightxx;
                }
                // heights is empty when this block starts, so each row is appended in order and
                // the set branch is not reached here.
                if (heights.size() <= i) {
                    heights.add(tmpHeight);
                }else{
                    heights.set(i , tmpHeight);
                }
            }
        }
        // Before layout the grid height is 0 and no row height is applied; afterwards position 5
        // in 2 columns takes heights.get(2).
        if (mGridView.getHeight() != 0){
            holder.tv_proname.setHeight(heights.get(postion / mGridView.getNumColumns()));
        }

        Log.i("===getview===", "position="+ postion + "  GV.heigh="+mGridView.getHeight());
        holder.tv_proname.setText(goodsList.get(postion).getName());
        return convertView;
    }

    //获取GridView水平间隔
    private int getGvHorizontalSpacing(GridView gv){
        // Scans the declared fields of the grid's runtime class for mHorizontalSpacing and returns
        // its value. A field that cannot be read is logged and skipped. 0 comes back for a null
        // grid or when no such field is found; because getDeclaredFields covers only that exact
        // class, a GridView subclass also yields 0.
        if (gv!=null){
            Class cl = gv.getClass();
            Field [] fs = cl.getDeclaredFields();
            for (int i=0; i<fs.length; i++){
                Field f = fs[i];
                f.setAccessible(true);  //set modified access
                Object val = new Object();
                try{
                    val = f.get(gv); //get the item value
                    Log.i("===getview===", "name="+f.getName()+"  val=" + val);
                    if (f.getName().equals("mHorizontalSpacing")){
                        return (int) val;
                    }
                } catch (Exception e){
                    Log.i("===getview===", "exception = " + e.getMessage());
                }
            }
        }
        return 0;
    }

    class Holder {
        ImageView iv_pic;
        ImageView iv_manjian;
        ImageView iv_youhui;
        TextView tv_proname;
        TextView tv_yishou;
        TextView tv_haoping;
        TextView tv_pro_price;
    }
}
