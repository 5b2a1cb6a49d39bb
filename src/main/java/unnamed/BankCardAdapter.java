/*
 * Shows a list of BankCard entries with the bank icon, bank name, card type and card info, and
 * optionally the card name. getView recycles rows through a CardViewHolder and loads the icon with
 * a fallback image. On each bind, showCardName decides whether the name line is shown.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.BankCard;

import java.util.ArrayList;

public class BankCardAdapter extends BaseAdapter {
	
	/**
	 * The constructor replaces this initial empty list with its own argument.
	 */
	private ArrayList<BankCard> cards = new ArrayList<BankCard>();
	private Context context;
	private boolean showCardName;
	private LayoutInflater inflater;

	public BankCardAdapter(Context context, ArrayList<BankCard> cards, boolean showCardName) {
		this.context = context;
		this.cards = cards;
		this.showCardName = showCardName;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return cards.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CardViewHolder holder;
		if (convertView == null) {
			holder = new CardViewHolder();
			convertView = inflater.inflate(R.layout.item_bank_card, parent, false);
			holder.iconView = (ImageView) convertView.findViewById(R.id.icon);
			holder.bankName = (TextView) convertView.findViewById(R.id.bank_name);
			holder.typeDesc = (TextView) convertView.findViewById(R.id.card_type);
			holder.cardInfo = (TextView) convertView.findViewById(R.id.card_info);
			holder.cardName = (TextView) convertView.findViewById(R.id.label_name);
			convertView.setTag(holder);
		} else {
			holder = (CardViewHolder) convertView.getTag();
		}
		BankCard card = cards.get(position);
		holder.typeDesc.setText(card.getType_desc());
		holder.bankName.setText(card.getBank_name());
		holder.cardInfo.setText(card.getCard_info());
		// Visibility is set in both branches because a recycled row may still carry the other
		// state. GONE also removes the line's space from the layout.
		if (showCardName) {
			holder.cardName.setVisibility(View.VISIBLE);
			holder.cardName.setText(card.getCard_name());
		} else {
			holder.cardName.setVisibility(View.GONE);
		}
		// The same default logo is passed for both image slots, so a missing icon and a failed
		// load both show it.
		ImageLoadUtils.loadImageWithFallback(context, card.getIcon(), holder.iconView,
				R.mipmap.logo_default, R.mipmap.logo_default);
		return convertView;
	}
	
	class CardViewHolder {
		ImageView iconView;
		TextView bankName;
		TextView typeDesc;
		TextView cardInfo;
		TextView cardName;
	}

	/**
	 * Changes only rows bound after the call. The caller must call notifyDataSetChanged for rows
	 * already on screen to pick up the new setting.
	 */
	public void setShowCardName(boolean showCardName) {
		this.showCardName = showCardName;
	}
}
