/*
 * Lists goods in a RecyclerView. addGoods appends items, onCreateViewHolder inflates a row that
 * GoodsHolder caches, and onBindViewHolder fills a holder for a position. The Context passed to
 * the constructor is used for inflation, for Glide and for starting the detail activity. The
 * reward is stored with each item but not shown in the row.
 */
package app.ui.list;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.NineTextFields;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import com.quanerio.iclip.R;
import com.quanerio.iclip.activity.MobileCouponInfoActivity;
import com.quanerio.iclip.util.AppUtils;

import java.util.ArrayList;

/**
 * RecyclerView rows with the same fields and price rules as MobileCouponAdapter, plus a rounded
 * image.
 */
public class SpecialGoodsAdapter extends RecyclerView.Adapter<SpecialGoodsAdapter.GoodsHolder> {
    /**
     * Given once at construction and kept for the adapter's lifetime.
     */
    private Context context;
    private ArrayList<NineTextFields> items = new ArrayList<NineTextFields>();

    public SpecialGoodsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns the position as the id. hasStableIds is not turned on here, so RecyclerView does not
     * treat these ids as stable.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(GoodsHolder holder, int position) {
        final NineTextFields item = items.get(position);
        // RoundedCorners takes a radius in pixels, so the corners look smaller on denser screens.
        // bitmapTransform applies only this transformation, with no crop added.
        RequestOptions mRequestOptions = RequestOptions.bitmapTransform(new RoundedCorners(20));
        RequestBuilder<Drawable> mark = Glide.with(context).load(item.getImageUrl());
        mark.apply(mRequestOptions);
        mark.into(holder.image);
        holder.company.setText(item.getCompName());
        holder.title.setText(item.getCouponName());
        // Same string comparison as in MobileCouponAdapter. For example, original "3000" and sale
        // "2500" show 3000 struck through, while equal strings hide the original price.
        if(!item.getUserPrice().equals(item.getSelPrice())) {
            holder.price.setText("" + AppUtils.formatPoints(Integer.parseInt(item.getUserPrice())));
            holder.price.setPaintFlags( holder.price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.price.setVisibility(View.VISIBLE);
        } else {
            holder.price.setVisibility(View.GONE);
        }
        // Integer.parseInt throws NumberFormatException unless the sale price is a plain decimal
        // integer string within int range.
        holder.selPrice.setText("" + AppUtils.formatPoints(Integer.parseInt(item.getSelPrice())));

        // Replaced on each bind with a listener that captures this position's item, so a reused
        // holder opens the goods it currently shows.
        holder.background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(context, MobileCouponInfoActivity.class);
                i.putExtra("mcoupon_idx", item.getIdx());
                i.putExtra("mcoupon_code", item.getCouponCode());
                context.startActivity(i);
            }
        });
    }
    /**
     * Same parameter order and fields as MobileCouponAdapter.addCoupon. Adding sends no change
     * notification.
     */
    public void addGoods(String idx, String imoUrl, String title, String original_price, String sell_price, String company, String code, String reward) {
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
    public int getItemCount() {
        return items.size();
    }

    /**
     * Inflates with attachToRoot false, because RecyclerView attaches the row itself.
     */
    @Override
    public GoodsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).
                inflate(R.layout.listview_spacial_goods_row, parent,
                        false);

        return new GoodsHolder(v);
    }

    /**
     * Looks up its child views once per created row, so binds don't repeat findViewById.
     */
    public class GoodsHolder extends RecyclerView.ViewHolder {
        public LinearLayout background;
        public ImageView image;
        public TextView company, title, price, selPrice;

        public GoodsHolder(View itemView) {
            super(itemView);
            image = (ImageView)itemView.findViewById(R.id.iv_imgurl);
            company = (TextView)itemView.findViewById(R.id.tv_mcoupon_company);
            title = (TextView)itemView.findViewById(R.id.tv_mcoupon_title);
            price = (TextView)itemView.findViewById(R.id.tv_mcoupon_price);
            selPrice = (TextView)itemView.findViewById(R.id.tv_mcoupon_selprice);
            background = (LinearLayout)itemView.findViewById(R.id.ll_spacial_goods_back);
        }
    }
}
