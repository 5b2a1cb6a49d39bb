/*
 * Binds a list of BankCard objects to rows of a BaseAdapter, reusing recycled rows through a
 * BankCardHolder kept in the view tag. Each bind writes the card info, an optional description,
 * the card name, the bank name and a card-type label. It resets every visibility and the info
 * gravity, so a recycled row carries nothing over from its previous card. The showCardName flag,
 * fixed at construction, shows or hides the name field on all rows alike.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.BankCard;

import java.util.ArrayList;

/**
 * 银行卡列表页面
 */
public class BankCardAdapter2 extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private boolean showCardName;
    private ArrayList<BankCard> cards;

    public BankCardAdapter2(Context context, ArrayList<BankCard> cards, boolean showCardName) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.showCardName = showCardName;
        this.cards = cards;
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        BankCardHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_bank_card2, null);
            holder = new BankCardHolder();
            holder.cardInfo = (TextView) view.findViewById(R.id.txt_no);
            // The layout's own gravity for the card-info text is saved once per row, so a later
            // bind can restore it after a card without a description has switched it to
            // CENTER_VERTICAL.
            holder.cardInfoGravity = holder.cardInfo.getGravity();
            holder.desc = (TextView) view.findViewById(R.id.txt_desc);
            holder.cardName = (TextView) view.findViewById(R.id.txt_name);
            holder.bankName = (TextView) view.findViewById(R.id.txt_bank_name);
            holder.cardType = (TextView) view.findViewById(R.id.txt_card_type);
            view.setTag(holder);
        } else {
            holder = (BankCardHolder)view.getTag();
        }

        final BankCard card = cards.get(i);
        String cardInfo = card.getCard_info();
        holder.cardInfo.setText(cardInfo);
        // A card with a description shows it and keeps the saved gravity. An empty description
        // hides the field entirely (GONE, so it takes no space) and centres the info text
        // vertically instead.
        if (!card.getDesc().isEmpty()) {
            holder.desc.setVisibility(View.VISIBLE);
            holder.desc.setText(card.getDesc());
            holder.cardInfo.setGravity(holder.cardInfoGravity);
        } else {
            holder.desc.setVisibility(View.GONE);
            holder.cardInfo.setGravity(Gravity.CENTER_VERTICAL);
        }
        if (showCardName) {
            holder.cardName.setVisibility(View.VISIBLE);
        } else {
            holder.cardName.setVisibility(View.GONE);
        }
        holder.cardName.setText(card.getCard_name());
        holder.bankName.setText(card.getBank_name());
        // Only a card type of exactly "1" gets the check_card label; any other value falls to
        // credit_card.
        if (card.getCard_type().equals("1")) {
            holder.cardType.setText(R.string.check_card);
        } else {
            holder.cardType.setText(R.string.credit_card);
        }

        return view;
    }

    class BankCardHolder {
        TextView cardInfo;
        int cardInfoGravity;
        TextView desc;
        TextView cardName;
        TextView bankName;
        TextView cardType;
    }
}
