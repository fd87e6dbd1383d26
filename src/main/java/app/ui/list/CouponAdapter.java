/*
 * Holds coupons in a list and binds each one to a recycled ListView row through a holder stored in
 * the view's tag. getView loads the image with Glide and shows the name, the company and the
 * formatted price. It then puts the row in one of two states based on the use state: usable rows
 * get no background, hide the confirm mark and open BuyCouponInfoActivity; other rows turn gray,
 * show the mark and only show a toast. Neither clear nor addCoupon calls notifyDataSetChanged, so
 * changes appear only after the caller triggers a refresh.
 */
package app.ui.list;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.model.NineTextFields;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import com.quanerio.iclip.R;
import com.quanerio.iclip.activity.BuyCouponInfoActivity;
import com.quanerio.iclip.util.AppUtils;

import java.util.ArrayList;

/**
 * Coupon rows in the mobile coupon layout; a row opens the purchase screen only when its use
 * state is "1".
 */
public class CouponAdapter extends BaseAdapter {
    /**
     * Backing list in insertion order; row n of the ListView shows items.get(n).
     */
    private ArrayList<NineTextFields> items = new ArrayList<NineTextFields>();
    /**
     * Reassigned on every getView call to the holder of the row being bound, so it refers only to
     * the row bound last.
     */
    CouponHolder holder;

    /**
     * Empties the rows without notifying the ListView.
     */
    public void clear(){
        items.clear();
    }
    /**
     * getView reads the same fields that this sets.
     */
    public void addCoupon(String idx, String imoUrl, String title, String price, String company, String coupon_code,
                          String use_state) {
        NineTextFields item = new NineTextFields();
        item.setIdx(idx);
        item.setImageUrl(imoUrl);
        item.setCouponName(title);
        item.setUserPrice(price);
        item.setCompName(company);
        item.setCouponCode(coupon_code);
        item.setUseState(use_state);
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

        // The first use of a row inflates the layout, caches its child views in a holder and
        // stores that holder as the view's tag. A recycled row takes its holder back from the tag
        // and skips the findViewById lookups.
        if(convertView == null) {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.listview_mobile_coupon, parent, false);

            holder = new CouponHolder();
            holder.background = (LinearLayout)convertView.findViewById(R.id.ll_mcoupon_back);
            holder.image = (ImageView)convertView.findViewById(R.id.iv_imgurl);
            holder.title = (TextView)convertView.findViewById(R.id.tv_mcoupon_title);
            holder.price = (TextView)convertView.findViewById(R.id.tv_mcoupon_price);
            holder.company = (TextView)convertView.findViewById(R.id.tv_mcoupon_company);
            holder.confirm = (ImageView)convertView.findViewById(R.id.iv_use_confirm);
            convertView.setTag(holder);
        } else {
            holder = (CouponHolder)convertView.getTag();
        }
        final NineTextFields item = items.get(position);
        // Glide loads the image asynchronously. centerCrop scales it to fill the ImageView and
        // crops whatever overflows.
        RequestBuilder<Drawable> coupon = Glide.with(context).load(item.getImageUrl());
        coupon.apply(new RequestOptions().centerCrop());
        coupon.into(holder.image);
        holder.title.setText(item.getCouponName());
        holder.company.setText(item.getCompName());
        // The price must be a plain decimal integer string. Integer.parseInt throws
        // NumberFormatException for null, "", "1,000" or a value beyond int range, and the
        // exception escapes getView. The concatenation turns whatever formatPoints returns into a
        // String for setText.
        holder.price.setText("" + AppUtils.formatPoints(Integer.parseInt(item.getUserPrice())));
        // use_state must be non-null. Only the exact string "1" makes the row open the purchase
        // screen; any other value, including "", shows the toast instead.
        if(item.getUseState().equals("1")) {
            // Both branches set the background, the confirm mark and the click listener. That way
            // a recycled row never keeps the look or the behavior of the coupon it showed before.
            holder.background.setBackgroundResource(0);
            holder.confirm.setVisibility(View.GONE);
            holder.background.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(context, BuyCouponInfoActivity.class);
                    // The purchase screen receives only the coupon index, under the "mcoupon_idx"
                    // extra key; the coupon code is not passed.
                    i.putExtra("mcoupon_idx", item.getIdx());
                    context.startActivity(i);
                }
            });
        } else {
            // A gray background with the confirm mark visible marks the coupon as unusable. Its
            // listener only shows a short toast.
            holder.background.setBackgroundResource(R.color.colorGray);
            holder.confirm.setVisibility(View.VISIBLE);
            holder.background.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Toast.makeText(context, "사용할 수 없는 쿠폰입니다.", Toast.LENGTH_SHORT).show();
                }
            });
        }

        return convertView;
    }
    /**
     * Cache of the row's child views, kept in each convertView's tag so that recycled rows skip
     * the lookups.
     */
    class CouponHolder {
        LinearLayout background;
        ImageView image, confirm;
        TextView title, price, company;
    }
}
