/*
 * Shows a scrolling list of shops. Each row has the shop's logo, name, on-shelf count text and a
 * grid of up to six goods with prices. onBindViewHolder copies the shop's goods into a fresh list
 * and hands it to bindShopItem. bindShopItem picks one of six prepared layout groups from the
 * shop's upcount string and fills it, while setGoodsClickListeners picks a group from the goods
 * list size and wires each image to openGoodsDetail for the matching good. The enter button and
 * each goods image start other activities through the adapter's Context. The shop list is held by
 * reference, so the caller owns it and must notify the adapter after changing it.
 */
package com.belvalor.ddmp.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.MicroShopMarketShopList;
import com.belvalor.ddmp.bean.SupportGoodsListBean;
import com.belvalor.ddmp.view.activity.WebActivity;
import com.belvalor.ddmp.view.activity.microShop.SelfGoodsDetailActivity;

import java.util.ArrayList;

import unnamed.AutoLayoutHelper;
import unnamed.ImageLoadUtils;
import unnamed.TextHelper;

//微店市场适配器
public class MicroShopMarketAdapter extends RecyclerView.Adapter {

    /**
     * Used to get the inflater, load images, read the screen width and start the web and goods
     * detail activities.
     */
    private Context context;
    /**
     * The same list object the caller passed in, not a copy. getItemCount and onBindViewHolder
     * both read it directly.
     */
    private ArrayList<MicroShopMarketShopList> shops;
    /**
     * Created once from context in the constructor and reused for every row.
     */
    private LayoutInflater inflater;

    /**
     * context is used at once to obtain the inflater, so it has to be ready when the adapter is
     * built.
     */
    public MicroShopMarketAdapter(Context context, ArrayList<MicroShopMarketShopList> mshops) {
        this.context = context;
        shops = mshops;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates the row with parent supplying layout params but attachToRoot false, because
        // RecyclerView attaches the view itself. Every row uses this one layout whatever viewType
        // is.
        return new ViewHolder(inflater.inflate(2131493458, parent, false));
    }

    /**
     * Runs for each position as rows come into view, often on a holder recycled from another shop,
     * so the state it sets has to overwrite what the earlier shop left on the same views.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // position ranges from 0 to shops.size() - 1, as reported by getItemCount.
        final MicroShopMarketShopList shop = shops.get(position);
        ViewHolder hd = (ViewHolder) holder;
        // A new list is built on each bind and declared final so the click listeners can capture
        // it. Later structural changes to the shop's own goods list do not reach those listeners.
        // shop.getGoods() must not be null, since ArrayList.addAll throws NullPointerException on
        // null.
        final ArrayList<SupportGoodsListBean> goods = new ArrayList<>();
        goods.clear();
        goods.addAll(shop.getGoods());
        // The layout group is picked from the upcount string and the click group from
        // goods.size(). A shop whose count and list agree gets its images and listeners on the
        // same group.
        bindShopItem(hd, shop, goods);
        setGoodsClickListeners(hd, goods);


        // The enter listener is replaced on every bind. The anonymous listener captures this row's
        // shop, so a recycled holder opens the shop it currently shows.
        hd.enter_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WebActivity.class);
                Bundle bundle = new Bundle();
                // The shop URL goes in twice, as the page to load and as the share link, and the
                // name twice, as page title and share title. The logo is the share image, and
                // tabid is a fixed 3 for every shop.
                bundle.putString("url", shop.getShop_url());
                bundle.putString("title", shop.getName());
                bundle.putInt("tabid", 3);
                bundle.putString("share_title", shop.getName());
                bundle.putString("share_img", shop.getLogo());
                bundle.putString("share_url", shop.getShop_url());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

    }//end onbind

    /**
     * Builds a Bundle from one good and starts SelfGoodsDetailActivity with it. goods_url_share
     * fills both url and shareurl, gopenid becomes gid, and is_team is always an empty string.
     * price is passed as the raw string, without the currency sign added in the list.
     */
    private void openGoodsDetail(SupportGoodsListBean bean) {
        Bundle goodsbundle = new Bundle();
        Intent goodsintent = new Intent(context, SelfGoodsDetailActivity.class);
        goodsbundle.putString("url", bean.getGoods_url_share());
        goodsbundle.putString("gid", bean.getGopenid());
        goodsbundle.putString("is_team", "");
        goodsbundle.putString("title", bean.getTitle());
        goodsbundle.putString("img", bean.getImg());
        goodsbundle.putString("price", bean.getPrice());
        goodsbundle.putString("shareurl", bean.getGoods_url_share());
        goodsintent.putExtras(goodsbundle);
        context.startActivity(goodsintent);
    }

    //商品的监听事件
    private void setGoodsClickListeners(ViewHolder hd, final ArrayList<SupportGoodsListBean> goods) {
        // Only the group whose size equals goods.size() gets listeners. Each listener captures
        // goods and a fixed index; for example, with four goods, tapping four_iv3 opens
        // goods.get(2).
        switch (goods.size()) {
            case 1:
                hd.one_iv1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openGoodsDetail(goods.get(0));
                    }
                });
                break;
            case 2:
                hd.two_iv1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openGoodsDetail(goods.get(0));
                    }
                });
                hd.two_iv2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openGoodsDetail(goods.get(1));
                    }
                });
                break;
            case 3:
                hd.three_iv1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openGoodsDetail(goods.get(0));
                    }
                });
                hd.three_iv2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openGoodsDetail(goods.get(1));
                    }
                });
                hd.three_iv3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openGoodsDetail(goods.get(2));
                    }
                });
                break;
            case 4:
                hd.four_iv1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openGoodsDetail(goods.get(0));
                    }
                });
                hd.four_iv2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openGoodsDetail(goods.get(1));
                    }
                });
                hd.four_iv3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openGoodsDetail(goods.get(2));
                    }
                });
                hd.four_iv4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openGoodsDetail(goods.get(3));
                    }
                });
                break;
            case 5:
                hd.five_iv1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openGoodsDetail(goods.get(0));
                    }
                });
                hd.five_iv2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openGoodsDetail(goods.get(1));
                    }
                });
                hd.five_iv3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openGoodsDetail(goods.get(2));
                    }
                });
                hd.five_iv4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openGoodsDetail(goods.get(3));
                    }
                });
                hd.five_iv5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openGoodsDetail(goods.get(4));
                    }
                });
                break;
            case 6:
                hd.six_iv1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openGoodsDetail(goods.get(0));
                    }
                });
                hd.six_iv2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openGoodsDetail(goods.get(1));
                    }
                });
                hd.six_iv3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openGoodsDetail(goods.get(2));
                    }
                });
                hd.six_iv4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openGoodsDetail(goods.get(3));
                    }
                });
                hd.six_iv5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openGoodsDetail(goods.get(4));
                    }
                });
                hd.six_iv6.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openGoodsDetail(goods.get(5));
                    }
                });
                break;
            // Reached for an empty list or for more than six goods. No listener is set on this
            // bind, so the images keep whatever listeners an earlier bind of the same holder gave
            // them.
            default:
                break;
        }
    }

    //绑定商铺信息
    private void bindShopItem(ViewHolder hd, MicroShopMarketShopList shop, ArrayList<SupportGoodsListBean> goods) {
        // The logo load gets a placeholder resource id along with the logo URL and the target
        // view.
        ImageLoadUtils.loadImageWithPlaceholder(context, 2131558781, shop.getLogo(), hd.head_iv);
        hd.name_tv.setText(shop.getName());
        // The count text is built from the upcount string as it is. For example, upcount "4" gives
        // 已上架4件商品, which is then passed through TextHelper.highlightDigits before display.
        String numStr = "已上架" + shop.getUpcount() + "件商品";
        hd.num_tv.setText(TextHelper.highlightDigits(numStr));
        // Screen width in pixels, read on each bind. Grid sizes below are integer fractions of it:
        // 1080 gives 540 for halves and 360 for thirds, and 1081 also gives 540 and 360 because
        // integer division truncates.
        int screenwidth = context.getResources().getDisplayMetrics().widthPixels;
        // Switches on the upcount string, not on goods.size(), and a null upcount would throw
        // NullPointerException in a string switch. Each case sets the visibility of all six groups
        // explicitly, so a recycled row never shows a group left visible by a previous shop.
        switch (shop.getUpcount()) {
            // Each numbered case n reads goods 0 through n - 1. goods must hold at least n items,
            // or get throws IndexOutOfBoundsException.
            case "1":
                hd.one_ll.setVisibility(View.VISIBLE);
                hd.two_ll.setVisibility(View.GONE);
                hd.three_ll.setVisibility(View.GONE);
                hd.four_ll.setVisibility(View.GONE);
                hd.five_ll.setVisibility(View.GONE);
                hd.six_ll.setVisibility(View.GONE);
                // The single image is requested at a fixed 680 by 680 rather than a fraction of
                // the screen width.
                ImageLoadUtils.loadImageResized(context, goods.get(0).getImg(), 680, 680, hd.one_iv1);
                hd.one_tv1.setText("￥" + goods.get(0).getPrice());
                break;
            case "2":
                hd.one_ll.setVisibility(View.GONE);
                hd.two_ll.setVisibility(View.VISIBLE);
                hd.three_ll.setVisibility(View.GONE);
                hd.four_ll.setVisibility(View.GONE);
                hd.five_ll.setVisibility(View.GONE);
                hd.six_ll.setVisibility(View.GONE);
                // Two goods side by side, each requested at half the screen width, for example 540
                // on a 1080-pixel screen.
                ImageLoadUtils.loadImageResized(context, goods.get(0).getImg(), screenwidth / 2, screenwidth / 2, hd.two_iv1);
                ImageLoadUtils.loadImageResized(context, goods.get(1).getImg(), screenwidth / 2, screenwidth / 2, hd.two_iv2);
                hd.two_tv1.setText("￥" + goods.get(0).getPrice());
                hd.two_tv2.setText("￥" + goods.get(1).getPrice());
                break;
            case "3":
                hd.one_ll.setVisibility(View.GONE);
                hd.two_ll.setVisibility(View.GONE);
                hd.three_ll.setVisibility(View.VISIBLE);
                hd.four_ll.setVisibility(View.GONE);
                hd.five_ll.setVisibility(View.GONE);
                hd.six_ll.setVisibility(View.GONE);
                // Three goods use fixed sizes that do not depend on the screen: the first two at
                // 199 and the third at 466.
                ImageLoadUtils.loadImageResized(context, goods.get(0).getImg(), 199, 199, hd.three_iv1);
                ImageLoadUtils.loadImageResized(context, goods.get(1).getImg(), 199, 199, hd.three_iv2);
                ImageLoadUtils.loadImageResized(context, goods.get(2).getImg(), 466, 466, hd.three_iv3);
                hd.three_tv1.setText("￥" + goods.get(0).getPrice());
                hd.three_tv2.setText("￥" + goods.get(1).getPrice());
                hd.three_tv3.setText("￥" + goods.get(2).getPrice());
                break;
            case "4":
                hd.one_ll.setVisibility(View.GONE);
                hd.two_ll.setVisibility(View.GONE);
                hd.three_ll.setVisibility(View.GONE);
                hd.four_ll.setVisibility(View.VISIBLE);
                hd.five_ll.setVisibility(View.GONE);
                hd.six_ll.setVisibility(View.GONE);
                // All four goods are requested at a fixed 332.
                ImageLoadUtils.loadImageResized(context, goods.get(0).getImg(), 332, 332, hd.four_iv1);
                ImageLoadUtils.loadImageResized(context, goods.get(1).getImg(), 332, 332, hd.four_iv2);
                ImageLoadUtils.loadImageResized(context, goods.get(2).getImg(), 332, 332, hd.four_iv3);
                ImageLoadUtils.loadImageResized(context, goods.get(3).getImg(), 332, 332, hd.four_iv4);
                hd.four_tv1.setText("￥" + goods.get(0).getPrice());
                hd.four_tv2.setText("￥" + goods.get(1).getPrice());
                hd.four_tv3.setText("￥" + goods.get(2).getPrice());
                hd.four_tv4.setText("￥" + goods.get(3).getPrice());
                break;
            case "5":
                hd.one_ll.setVisibility(View.GONE);
                hd.two_ll.setVisibility(View.GONE);
                hd.three_ll.setVisibility(View.GONE);
                hd.four_ll.setVisibility(View.GONE);
                hd.five_ll.setVisibility(View.VISIBLE);
                hd.six_ll.setVisibility(View.GONE);
                // Five goods mix sizes: the first two at half the width and the last three at a
                // third, for example 540 and 360 on a 1080-pixel screen.
                ImageLoadUtils.loadImageResized(context, goods.get(0).getImg(), screenwidth / 2, screenwidth / 2, hd.five_iv1);
                ImageLoadUtils.loadImageResized(context, goods.get(1).getImg(), screenwidth / 2, screenwidth / 2, hd.five_iv2);
                ImageLoadUtils.loadImageResized(context, goods.get(2).getImg(), screenwidth / 3, screenwidth / 3, hd.five_iv3);
                ImageLoadUtils.loadImageResized(context, goods.get(3).getImg(), screenwidth / 3, screenwidth / 3, hd.five_iv4);
                ImageLoadUtils.loadImageResized(context, goods.get(4).getImg(), screenwidth / 3, screenwidth / 3, hd.five_iv5);
                hd.five_tv1.setText("￥" + goods.get(0).getPrice());
                hd.five_tv2.setText("￥" + goods.get(1).getPrice());
                hd.five_tv3.setText("￥" + goods.get(2).getPrice());
                hd.five_tv4.setText("￥" + goods.get(3).getPrice());
                hd.five_tv5.setText("￥" + goods.get(4).getPrice());
                break;
            case "6":
                hd.one_ll.setVisibility(View.GONE);
                hd.two_ll.setVisibility(View.GONE);
                hd.three_ll.setVisibility(View.GONE);
                hd.four_ll.setVisibility(View.GONE);
                hd.five_ll.setVisibility(View.GONE);
                hd.six_ll.setVisibility(View.VISIBLE);
                // All six goods are requested at a third of the screen width.
                ImageLoadUtils.loadImageResized(context, goods.get(0).getImg(), screenwidth / 3, screenwidth / 3, hd.six_iv1);
                ImageLoadUtils.loadImageResized(context, goods.get(1).getImg(), screenwidth / 3, screenwidth / 3, hd.six_iv2);
                ImageLoadUtils.loadImageResized(context, goods.get(2).getImg(), screenwidth / 3, screenwidth / 3, hd.six_iv3);
                ImageLoadUtils.loadImageResized(context, goods.get(3).getImg(), screenwidth / 3, screenwidth / 3, hd.six_iv4);
                ImageLoadUtils.loadImageResized(context, goods.get(4).getImg(), screenwidth / 3, screenwidth / 3, hd.six_iv5);
                ImageLoadUtils.loadImageResized(context, goods.get(5).getImg(), screenwidth / 3, screenwidth / 3, hd.six_iv6);
                hd.six_tv1.setText("￥" + goods.get(0).getPrice());
                hd.six_tv2.setText("￥" + goods.get(1).getPrice());
                hd.six_tv3.setText("￥" + goods.get(2).getPrice());
                hd.six_tv4.setText("￥" + goods.get(3).getPrice());
                hd.six_tv5.setText("￥" + goods.get(4).getPrice());
                hd.six_tv6.setText("￥" + goods.get(5).getPrice());
                break;
            // Any upcount other than "1" to "6", such as "0" or "7", falls back to the six-image
            // grid. That grid reads goods 0 to 5, so with fewer than six items every group is hidden.
            default:
                hd.one_ll.setVisibility(View.GONE);
                hd.two_ll.setVisibility(View.GONE);
                hd.three_ll.setVisibility(View.GONE);
                hd.four_ll.setVisibility(View.GONE);
                hd.five_ll.setVisibility(View.GONE);
                // Checking the size first keeps the get calls below from reading past the end of
                // the list.
                if (goods.size() < 6) {
                    hd.six_ll.setVisibility(View.GONE);
                    break;
                }
                // Shown only with six or more goods, and goods after the sixth are not displayed.
                // For example, upcount "8" with eight goods shows the first six, while
                // setGoodsClickListeners, seeing size 8, wires none of them.
                hd.six_ll.setVisibility(View.VISIBLE);
                ImageLoadUtils.loadImageResized(context, goods.get(0).getImg(), screenwidth / 3, screenwidth / 3, hd.six_iv1);
                ImageLoadUtils.loadImageResized(context, goods.get(1).getImg(), screenwidth / 3, screenwidth / 3, hd.six_iv2);
                ImageLoadUtils.loadImageResized(context, goods.get(2).getImg(), screenwidth / 3, screenwidth / 3, hd.six_iv3);
                ImageLoadUtils.loadImageResized(context, goods.get(3).getImg(), screenwidth / 3, screenwidth / 3, hd.six_iv4);
                ImageLoadUtils.loadImageResized(context, goods.get(4).getImg(), screenwidth / 3, screenwidth / 3, hd.six_iv5);
                ImageLoadUtils.loadImageResized(context, goods.get(5).getImg(), screenwidth / 3, screenwidth / 3, hd.six_iv6);
                hd.six_tv1.setText("￥" + goods.get(0).getPrice());
                hd.six_tv2.setText("￥" + goods.get(1).getPrice());
                hd.six_tv3.setText("￥" + goods.get(2).getPrice());
                hd.six_tv4.setText("￥" + goods.get(3).getPrice());
                hd.six_tv5.setText("￥" + goods.get(4).getPrice());
                hd.six_tv6.setText("￥" + goods.get(5).getPrice());
                break;
        }
    }


    /**
     * The row count follows the held list directly, so it changes as soon as the caller's list
     * does.
     */
    @Override
    public int getItemCount() {
        return shops.size();
    }


    /**
     * Holds the header views plus six alternative goods groups, and bindShopItem alone decides
     * which group is visible. The fields are package-private so the binding class in this package
     * can assign them directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        //头像
        @BindView(R.id.head_iv)
        ImageView head_iv;
        //店铺名和数量
        @BindView(R.id.name_tv)
        TextView name_tv;
        @BindView(R.id.num_tv)
        TextView num_tv;
        //进入店铺
        @BindView(R.id.enter_tv)
        TextView enter_tv;

        //一张图的情况
        @BindView(R.id.one_ll)
        LinearLayout one_ll;
        @BindView(R.id.one_iv1)
        ImageView one_iv1;
        @BindView(R.id.one_tv1)
        TextView one_tv1;

        //两张图片的情况
        @BindView(R.id.two_ll)
        LinearLayout two_ll;
        @BindView(R.id.two_iv1)
        ImageView two_iv1;
        @BindView(R.id.two_iv2)
        ImageView two_iv2;
        @BindView(R.id.two_tv1)
        TextView two_tv1;
        @BindView(R.id.two_tv2)
        TextView two_tv2;

        //三张图片的情况
        @BindView(R.id.three_ll)
        LinearLayout three_ll;
        @BindView(R.id.three_iv1)
        ImageView three_iv1;
        @BindView(R.id.three_iv2)
        ImageView three_iv2;
        @BindView(R.id.three_iv3)
        ImageView three_iv3;
        @BindView(R.id.three_tv1)
        TextView three_tv1;
        @BindView(R.id.three_tv2)
        TextView three_tv2;
        @BindView(R.id.three_tv3)
        TextView three_tv3;

        //四张图片的情况
        @BindView(R.id.four_ll)
        LinearLayout four_ll;
        @BindView(R.id.four_iv1)
        ImageView four_iv1;
        @BindView(R.id.four_iv2)
        ImageView four_iv2;
        @BindView(R.id.four_iv3)
        ImageView four_iv3;
        @BindView(R.id.four_iv4)
        ImageView four_iv4;
        @BindView(R.id.four_tv1)
        TextView four_tv1;
        @BindView(R.id.four_tv2)
        TextView four_tv2;
        @BindView(R.id.four_tv3)
        TextView four_tv3;
        @BindView(R.id.four_tv4)
        TextView four_tv4;

        //五张图片的情况
        @BindView(R.id.five_ll)
        LinearLayout five_ll;
        @BindView(R.id.five_iv1)
        ImageView five_iv1;
        @BindView(R.id.five_iv2)
        ImageView five_iv2;
        @BindView(R.id.five_iv3)
        ImageView five_iv3;
        @BindView(R.id.five_iv4)
        ImageView five_iv4;
        @BindView(R.id.five_iv5)
        ImageView five_iv5;
        @BindView(R.id.five_tv1)
        TextView five_tv1;
        @BindView(R.id.five_tv2)
        TextView five_tv2;
        @BindView(R.id.five_tv3)
        TextView five_tv3;
        @BindView(R.id.five_tv4)
        TextView five_tv4;
        @BindView(R.id.five_tv5)
        TextView five_tv5;

        //六张图片的情况
        @BindView(R.id.six_ll)
        LinearLayout six_ll;
        @BindView(R.id.six_iv1)
        ImageView six_iv1;
        @BindView(R.id.six_iv2)
        ImageView six_iv2;
        @BindView(R.id.six_iv3)
        ImageView six_iv3;
        @BindView(R.id.six_iv4)
        ImageView six_iv4;
        @BindView(R.id.six_iv5)
        ImageView six_iv5;
        @BindView(R.id.six_iv6)
        ImageView six_iv6;
        @BindView(R.id.six_tv1)
        TextView six_tv1;
        @BindView(R.id.six_tv2)
        TextView six_tv2;
        @BindView(R.id.six_tv3)
        TextView six_tv3;
        @BindView(R.id.six_tv4)
        TextView six_tv4;
        @BindView(R.id.six_tv5)
        TextView six_tv5;
        @BindView(R.id.six_tv6)
        TextView six_tv6;

        /**
         * Created only from onCreateViewHolder, with the freshly inflated row.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            // Fills every BindView field through the generated binding and throws if the row
            // layout lacks any of the ids. The returned Unbinder is not kept.
            ButterKnife.bind(this, itemView);
            // Runs once when the holder is created, not on each bind, so any change it makes to
            // the row view carries over to every shop later shown in this recycled holder.
            AutoLayoutHelper.getInstance().adaptView(itemView);
        }
    }

}
