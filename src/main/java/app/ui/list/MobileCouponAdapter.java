/*
 * Lists mobile coupons in a ListView, using the same row layout as CouponAdapter. getView loads
 * the image, shows the name and company, and shows the original price struck through only when it
 * differs from the sale price. It then shows the sale price and a reward line. Every row, with no
 * usability check, opens MobileCouponInfoActivity with the coupon index and code. Row views are
 * cached in a holder stored in the tag. clear and addCoupon change the list without notifying the
 * ListView.
 */
package app.ui.list;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.model.NineTextFields;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import com.quanerio.iclip.R;
import com.quanerio.iclip.activity.MobileCouponInfoActivity;
import com.quanerio.iclip.util.AppUtils;

import java.util.ArrayList;

public class MobileCouponAdapter extends BaseAdapter {
    private ArrayList<NineTextFields> items = new ArrayList<NineTextFields>();
    /**
     * Holder of the row bound most recently, reassigned on every getView call.
     */
    CouponHolder holder;

    public void clear(){
        items.clear();
    }
    /**
     * Index, image, title and company go to the same fields as in CouponAdapter, with the code,
     * the original and sale prices and the reward beside them.
     */
    public void addCoupon(String idx, String imoUrl, String title, String original_price, String sell_price, String company, String code, String reward) {
        NineTextFields item = new NineTextFields();
        item.setIdx(idx);
        item.setImageUrl(imoUrl);
        item.setCouponName(title);
        item.setUserPrice(original_price);
        item.setSelPrice(sell_price);
        item.setCompName(company);
        item.setCouponCode(code);
        item.setRewardPrice(reward);
        items.add(item);
    }
    @Override
    public int getCount() { return items.size(); }
    @Override
    public Object getItem(int position) { return items.get(position); }
    @Override
    public long getItemId(int position) { return position; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Context context = parent.getContext();

        // Inflates and caches on first use; recycled rows take the holder back from their tag.
        if(convertView == null) {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.listview_mobile_coupon, parent, false);

            holder = new CouponHolder();
            holder.background = (LinearLayout)convertView.findViewById(R.id.ll_mcoupon_back);
            holder.image = (ImageView)convertView.findViewById(R.id.iv_imgurl);
            holder.title = (TextView)convertView.findViewById(R.id.tv_mcoupon_title);
            holder.price = (TextView)convertView.findViewById(R.id.tv_mcoupon_price);
            holder.selPrice = (TextView)convertView.findViewById(R.id.tv_mcoupon_selprice);
            holder.company = (TextView)convertView.findViewById(R.id.tv_mcoupon_company);
            holder.reward = (TextView)convertView.findViewById(R.id.tv_mcoupon_reword);

            convertView.setTag(holder);
        } else {
            holder = (CouponHolder)convertView.getTag();
        }
        final NineTextFields item = items.get(position);
        RequestBuilder<Drawable> coupon = Glide.with(context).load(item.getImageUrl());
        coupon.apply(new RequestOptions().centerCrop());
        coupon.into(holder.image);
        holder.title.setText(item.getCouponName());
        holder.company.setText(item.getCompName());
        // The prices are compared as strings, not numbers, so "1000" and "01000" count as
        // different. Example: original "5000" and sale "4000" show 5000 struck through beside
        // 4000, while "4000" and "4000" hide the original price.
        if(!item.getUserPrice().equals(item.getSelPrice())) {
            holder.price.setText("" + AppUtils.formatPoints(Integer.parseInt(item.getUserPrice())));
            holder.price.setPaintFlags(holder.price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.price.setVisibility(View.VISIBLE);
        } else {
            holder.price.setVisibility(View.GONE);
        }

        // All three amounts go through Integer.parseInt. Each must be a plain decimal integer
        // string within int range, or the bind throws NumberFormatException.
        holder.selPrice.setText("" + AppUtils.formatPoints(Integer.parseInt(item.getSelPrice())));
        // The reward gets a leading "+" and a fixed suffix. For example, "300" shows as "+", then
        // formatPoints' text for 300, then the suffix.
        holder.reward.setText("+" + AppUtils.formatPoints(Integer.parseInt(item.getRewardPrice())) + " 적립");


        // Replaced on each bind with a listener that captures this row's item. The activity
        // receives both the index and the code.
        holder.background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(context, MobileCouponInfoActivity.class);
                i.putExtra("mcoupon_idx", item.getIdx());
                i.putExtra("mcoupon_code", item.getCouponCode());
                context.startActivity(i);
            }
        });
        return convertView;
    }
    /**
     * Has no confirm mark, unlike CouponAdapter's holder, and adds the sale-price and reward
     * views.
     */
    class CouponHolder {
        LinearLayout background;
        ImageView image;
        TextView title, price, selPrice, company, reward;
    }
}
