/*
 * Shows bills as a flat list split into sections, with header rows that the PullStickyListView
 * pins while scrolling. The bills list passed in is kept by reference. inflaterItems groups it by
 * each bill's date string and flattens it into items, where type 1 is a header and type 0 is a
 * bill. notifyDataSetChanged is overridden to rebuild items first, so after editing the bills list
 * the owner only calls notifyDataSetChanged. Until the first such call, items is empty and nothing
 * is shown.
 */
package com.example.administrator.business.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.administrator.business.Bean.Bill;
import com.example.administrator.business.Bean.Item;
import com.example.administrator.business.R;
import com.example.administrator.business.Views.PullStickyListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * 账单Adapter
 */
public class BillAdapter extends BaseAdapter implements PullStickyListView.PinnedSectionListAdapter {

    private Activity context;
    /**
     * A TreeMap, so group keys are kept sorted as strings, ascending.
     */
    private TreeMap<String, ArrayList<Bill>> groupBills;
    private SimpleDateFormat sdf;
    private ArrayList<Bill> bills;
    private ArrayList<Item> items;

    public BillAdapter(Activity context, ArrayList<Bill> bills) {
        this.context = context;
        this.bills = bills;
        this.items = new ArrayList<>();
        this.groupBills = new TreeMap<>();
        this.sdf = new SimpleDateFormat("MM月份", Locale.getDefault());
    }

    /**
     * Both collections are cleared first, so repeated calls rebuild from scratch instead of
     * duplicating rows.
     */
    public void inflaterItems() {
        items.clear();
        groupBills.clear();
        //把数据按时间分组
        for (Bill bill : bills) {
            String groupName = bill.date;
            if (groupBills.containsKey(groupName)) {
                groupBills.get(groupName).add(bill);
            } else {
                ArrayList<Bill> tempBills = new ArrayList<>();
                tempBills.add(bill);
                groupBills.put(groupName, tempBills);
            }
        }

        //按降序排列
        Iterator<Map.Entry<String, ArrayList<Bill>>> iterator = groupBills.descendingMap().entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, ArrayList<Bill>> entry = iterator.next();
            //分组
            items.add(new Item(1, entry.getKey()));
            //bills
            ArrayList<Bill> bills = entry.getValue();
            for (Bill bill : bills) {
                items.add(new Item(0, bill));
            }
        }
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a new view and ignores convertView, so a header layout is never
        // reused for a bill row or the other way round.
        Item item = (Item) getItem(position);
        if (item.type == 1) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_earn_detail_title, null);
            TextView itemMonth = (TextView) convertView.findViewById(R.id.item_month);
            itemMonth.setText(item.groupName);
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_earn_detail, null);
            TextView tvTitle = (TextView) convertView.findViewById(R.id.item_earn_name);
            TextView tvStatus = (TextView) convertView.findViewById(R.id.item_earn_price);
            // The title code picks a label; a code outside "0" to "6" leaves the layout's default
            // text. The money string is shown unchanged.
            if (item.title.equals("0")) {
                tvTitle.setText("充值");

            } else if (item.title.equals("1")) {
                tvTitle.setText("提现");

            } else if (item.title.equals("2")) {
                tvTitle.setText("购物");

            } else if (item.title.equals("3")) {
                tvTitle.setText("代金卷");

            } else if (item.title.equals("4")) {
                tvTitle.setText("会员");

            } else if (item.title.equals("5")) {
                tvTitle.setText("退款");

            } else if (item.title.equals("6")) {
                tvTitle.setText("");

            }
            tvStatus.setText(item.money);
        }
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 0 or 1, which stays below getViewTypeCount as ListView requires.
        return items.get(position).type;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Only header rows (type 1) are pinned.
        return viewType == 1;
    }


    @Override
    public void notifyDataSetChanged() {
        inflaterItems();
        super.notifyDataSetChanged();

    }
}
