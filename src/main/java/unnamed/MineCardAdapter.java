/*
 * Shows a contact-card list that mixes pinyin letter headers, card rows and an optional trailing
 * row with the total contact count. getCount adds one slot for that trailing row when showMore is
 * true and the list is not empty, and getView recognises it by a position equal to cards.size().
 * Card rows send chat, dynamic and phone clicks to the MineCardListener, or show a toast instead
 * when the card is blacked. setShowMore and setShowLastDivider change display state and call
 * notifyDataSetChanged so the list redraws.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvalor.ddmp.bean.MineCardDataBean;

import java.util.List;

public class MineCardAdapter extends BaseAdapter {

    private Context context;
    /**
     * True by default, so a new adapter appends the total row until setShowMore(false) is called.
     */
    private boolean showMore = true;
    private MineCardListener listener;
    private List<MineCardDataBean> cards;

    /**
     * When false, the last card row hides its divider. The total row, if present, is counted
     * separately from the cards.
     */
    private boolean showLastDivider;

    public MineCardAdapter(Context context, List<MineCardDataBean> cards) {
        this.context = context;
        this.cards = cards;
        showLastDivider = false;
    }

    public void setOnMineCardListener(MineCardListener listener) {
        this.listener = listener;
    }

    /**
     * Example: 5 cards give 6 rows with showMore and 5 without. An empty or null list gives 0
     * either way, so no total row appears without cards.
     */
    @Override
    public int getCount() {
        if (ListUtils.safeSize(cards) != 0) {
            if (showMore) {
                return ListUtils.safeSize(cards) + 1;
            } else {
                return ListUtils.safeSize(cards);
            }
        } else {
            return 0;
        }
    }

    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
        notifyDataSetChanged();
    }

    public void setShowLastDivider(boolean showDivider) {
        this.showLastDivider = showDivider;
        notifyDataSetChanged();
    }

    /**
     * Positions past the cards, such as the trailing total row, return null.
     */
    @Override
    public Object getItem(int i) {
        if (i < cards.size()) {
            return cards.get(i);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        MineCardViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(2131493347, viewGroup, false);
            holder = new MineCardViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (MineCardViewHolder) view.getTag();
        }

        //末尾显示联系人总数
        if ((position == cards.size() && showMore)) {

            // The extra slot at position cards.size() shows the total stored in the last card,
            // read at position - 1.
            holder.totalText.setVisibility(View.VISIBLE);
            holder.cardLayout.setVisibility(View.GONE);
            holder.nameOnlyText.setVisibility(View.GONE);

            // The colour span runs from just after 有 up to 位, covering the number. For 共有12位联系人,
            // indexOf("有") + 1 is 2 and indexOf("位") is 4, so "12" is coloured.
            String text = "共有" + cards.get(position - 1).getTotal() + "位联系人";
            holder.totalText.setText(SpannableBuilder.of(text)
                    .setColor(Color.parseColor("#ca9b59"), text.indexOf("有") + 1, text.indexOf("位")).build());
            holder.totalText.setOnClickListener(null);
        } else {
            final MineCardDataBean card = cards.get(position);

            // Letter-header beans show only the name text, which holds the initial, and hide the
            // divider.
            if (card.isOnlyPinyin()) {
                //当前显示首字母
                holder.totalText.setVisibility(View.GONE);
                holder.cardLayout.setVisibility(View.GONE);
                holder.nameOnlyText.setVisibility(View.VISIBLE);
                holder.nameOnlyText.setText(card.getCardName());
                holder.nameOnlyText.setOnClickListener(null);
                holder.divider.setVisibility(View.INVISIBLE);

            } else {
                //显示名片
                holder.totalText.setVisibility(View.GONE);
                holder.cardLayout.setVisibility(View.VISIBLE);
                holder.nameOnlyText.setVisibility(View.GONE);

                ImageLoader2.getInstance()
                        .loadCircleImage(context, card.getCardHeadPic(),
                                holder.avatar, 2131558922);

                //是否企业认证
                if ("true".equals(card.getIsCompany())) {
                    holder.authIcon.setVisibility(View.VISIBLE);
                } else if ("true".equals(card.getCardIsAuth())) {
                    holder.authIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.authIcon.setVisibility(View.INVISIBLE);
                }

                //是否VIP
                if ("true".equals(card.getCardIsVIP())) {
                    holder.vipIcon.setVisibility(View.GONE);
                } else {
                    holder.vipIcon.setVisibility(View.GONE);
                }

                holder.positionText.setText(card.getCardPosition());
                holder.nameText.setText(card.getCardName());
                holder.companyText.setText(card.getCardCompany());


                // Each handler captures this position's card as a final local and is reset on
                // every bind, so a recycled row acts on the card it currently shows.
                holder.chatLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {

                        if (listener != null) {
                            // A card whose blacked flag equals "1" gets a toast instead of the
                            // callback. The check runs only when a listener is set.
                            if(card.getIsBlacked().equals("1")){
                                Toast.makeText(context,"暂时无法给Ta发送消息",Toast.LENGTH_SHORT).show();
                            }else {
                                listener.onUserClick(card.getUserId());
                            }
                        }
                    }
                });

                holder.dynamicLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            if(card.getIsBlacked().equals("1")){
                                Toast.makeText(context,"暂时无法访问Ta的动态圈",Toast.LENGTH_SHORT).show();
                            }else {
                                listener.onDynamicClick(card.getCardId() + "");
                            }
                        }
                    }
                });

                // Paper-sourced cards hide both the chat and dynamic buttons, and any other source
                // shows them.
                if ("paper".equals(card.getCardSrc())) {
                    holder.chatLayout.setVisibility(View.GONE);
                    holder.dynamicLayout.setVisibility(View.GONE);
                } else {
                    holder.chatLayout.setVisibility(View.VISIBLE);
                    holder.dynamicLayout.setVisibility(View.VISIBLE);
                }

                // This runs after the paper check, so on the logged-in user's own card (login uid
                // equal to the card's userId) chat is hidden even when the paper branch set it
                // VISIBLE.
                if (AppPrefs.getInstance(context).getLoginBean().getDangdang().getUid().equals(card.getUserId())) {
                    holder.chatLayout.setVisibility(View.GONE);
                }

                // An empty or null phone hides the phone button. Otherwise a handler is attached
                // that passes the phone to onPhoneClick.
                if (TextUtils.isEmpty(card.getCardPhone())) {
                    holder.phoneLayout.setVisibility(View.GONE);
                } else {
                    holder.phoneLayout.setVisibility(View.VISIBLE);
                    holder.phoneLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (listener != null) {
                                if(card.getIsBlacked().equals("1")){
                                    Toast.makeText(context,"暂时无法访问Ta的电话",Toast.LENGTH_SHORT).show();
                                }else {
                                    listener.onPhoneClick(card.getCardPhone());
                                }
                            }
                        }
                    });
                }

                // The last card hides its divider unless setShowLastDivider(true) was called. With
                // showMore, the total row after it sits at index cards.size() and never reaches
                // this branch.
                if (cards.size() - 1 == position && !showLastDivider) {
                    holder.divider.setVisibility(View.INVISIBLE);
                } else {
                    holder.divider.setVisibility(View.VISIBLE);
                }

            }

        }

        return view;
    }

    /**
     * Callbacks from card-row buttons. Each one receives a string: the user id, the phone number,
     * or the card id turned into text.
     */
    public interface MineCardListener {

        void onUserClick(String userId);

        void onPhoneClick(String phone);

        void onDynamicClick(String id);
    }


    /**
     * Caches the views of all three row forms in the shared layout, since getView switches forms
     * only by visibility.
     */
    class MineCardViewHolder {
        TextView totalText;

        TextView nameOnlyText;

        LinearLayout cardLayout;
        ImageView avatar;
        ImageView vipIcon;
        ImageView authIcon;
        TextView nameText;
        TextView positionText;
        TextView companyText;
        RelativeLayout phoneLayout;
        RelativeLayout chatLayout;
        RelativeLayout dynamicLayout;
        View divider;

        MineCardViewHolder(View view) {
            totalText = (TextView) view.findViewById(2131297539);
            nameOnlyText = (TextView) view.findViewById(2131297536);
            cardLayout = (LinearLayout) view.findViewById(2131297530);
            avatar = (ImageView) view.findViewById(2131297529);
            vipIcon = (ImageView) view.findViewById(2131297528);
            authIcon = (ImageView) view.findViewById(2131297527);
            nameText = (TextView) view.findViewById(2131297538);
            positionText = (TextView) view.findViewById(2131297537);
            companyText = (TextView) view.findViewById(2131297535);
            phoneLayout = (RelativeLayout) view.findViewById(2131297532);
            chatLayout = (RelativeLayout) view.findViewById(2131297534);
            dynamicLayout = (RelativeLayout) view.findViewById(2131297533);
            divider = view.findViewById(2131297540);
        }
    }
}
